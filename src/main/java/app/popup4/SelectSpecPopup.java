/*
 * Shows a vertically sliding popup where the user picks a product SKU and a quantity, then posts
 * the choice on EventBus instead of acting on it. bindProduct must run before prepareForBuy: it
 * stores the product and fills the list the adapter shows, while prepareForBuy sets cart-or-buy
 * mode and refreshes prices. SKU taps, the plus and minus buttons and validation all change the
 * shared buyCount, which in turn decides whether the points-exchange views appear.
 */
package app.popup4;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.shop.adapter.SelectSpecAdapter;
import com.lanvilix.zhenlian.module.shop.bean.AddCarBuyEventBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean.ListBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean.ListBean.TproductSkuListBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

@SuppressWarnings("ALL")
public class SelectSpecPopup extends BasePopupWindow implements View.OnClickListener {

	private RecyclerView specRecycler;
	private TextView priceText;
	private TextView vipPriceText;
	private ImageView thumbImage;
	private TextView titleText;
	public Context context;
	private TextView buyActionText;
	private TextView quotaText;
	private TextView integralText;
	private TextView buyIntegralText;
	private TextView buyIntegralLackText;
	private EditText numberInput;
	private TextView subButton;
	private TextView addButton;
	private View contentView;
	/**
	 * Kept at 1 or more by the minus button; validateBuyCount overwrites it from the input text
	 * and may clamp it to stock or remaining quota.
	 */
	public int buyCount = 1;
	/**
	 * True for direct purchase, false for add-to-cart; the points-exchange and points-shortage
	 * views can only become visible when it is true.
	 */
	public boolean buyRightAway = false;
	public ListBean product;
	/**
	 * Same list instance the adapter displays, so it is refilled in place rather than replaced.
	 */
	public List<TproductSkuListBean> selectedSkus = new ArrayList<>();
	public SelectSpecAdapter specAdapter;

	public SelectSpecPopup(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	@Override
	public Animation onCreateShowAnimation() {
		// Moves the popup vertically from an offset of 1 to 0 over 500 ms; the dismiss animation
		// runs the reverse.
		return getTranslateVerticalAnimation(1f, 0f, 500);
	}

	@Override
	public Animation onCreateDismissAnimation() {
		return getTranslateVerticalAnimation(0f, 1f, 500);
	}

	@Override
	public View onCreateContentView() {
		return createPopupById(R.layout.view_popup_select_goods_spec);
	}


	private void initViews() {
		specRecycler = findViewById(R.id.recyclerView);
		priceText = findViewById(R.id.tv_price);
		vipPriceText = findViewById(R.id.tv_vip_price);
		thumbImage = findViewById(R.id.iv_thumb);
		titleText = findViewById(R.id.tv_title);
		buyActionText = findViewById(R.id.tv_check);
		quotaText = findViewById(R.id.tv_quota_count);
		buyIntegralLackText = findViewById(R.id.tv_buy_integral_lack);
		buyIntegralText = findViewById(R.id.tv_buy_integral);
		integralText = findViewById(R.id.tv_integral);
		numberInput = findViewById(R.id.tv_num);
		subButton = findViewById(R.id.tv_sub);
		addButton = findViewById(R.id.tv_add);

		subButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		findViewById(R.id.tv_check).setOnClickListener(this);
		findViewById(R.id.tv_buy_integral).setOnClickListener(this);
		findViewById(R.id.iv_close).setOnClickListener(this);


		//规格相关
		specAdapter = new SelectSpecAdapter(R.layout.item_popup_select_spec, selectedSkus);
		// Selects the tapped position first, because updateIntegralVisibility reads the adapter's
		// selected index, then refreshes thumbnail, prices and points views for that SKU.
		specAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				specAdapter.setSelectedIndex(position);
				updateThumb(position);
				updatePriceInfo(specAdapter.getItem(position));
				updateIntegralVisibility();

			}
		});
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        specRecycler.setLayoutManager(flowLayoutManager);
        specRecycler.setAdapter(specAdapter);
	}
	/**
	 * Quota text is blank when the quota is 0; a quota of 5 with 2 already bought shows both
	 * numbers, and with 0 bought shows only the limit.
	 */
	public void bindProduct(ListBean shopListBean){
		product=shopListBean;
		updateThumb(0);
		if (shopListBean.getQuotaCount() != 0) {
			if (shopListBean.getOldPayCount() != 0) {
				quotaText.setText(String.format("限购%s件,已购%s件", shopListBean.getQuotaCount(), shopListBean.getOldPayCount()));
			} else {
				quotaText.setText(String.format("限购%s件", shopListBean.getQuotaCount()));
			}
		} else {
			quotaText.setText("");

		}
		titleText.setText(shopListBean.getProductName());
		// clear and addAll keep the adapter's list reference, and notifyDataSetChanged then
		// redraws it.
		selectedSkus.clear();
		selectedSkus.addAll(shopListBean.getTproductSkuList());
		specAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows the first comma-separated picture of the SKU at position, falling back to the
	 * product's first picture when the SKU list is absent, the position is past its end or the SKU
	 * has no pictures; with neither, the image is left unchanged.
	 */
	private void updateThumb(int position) {
		if (product.getTproductSkuList() != null  && position<product.getTproductSkuList().size() &&product.getTproductSkuList().get(position).getPicList().length()>0) {
			AppUtils2.loadCenterImage(thumbImage, product.getTproductSkuList().get(position).getPicList().split(",")[0]);
		} else if (!TextUtils.isEmpty(product.getPicList())){
			AppUtils2.loadCenterImage(thumbImage, product.getPicList().split(",")[0]);
		}
	}

	/**
	 * The points button is offered here only in direct-purchase mode and for a nonzero point
	 * price; whether the user can afford it is checked in updateIntegralVisibility.
	 */
	private void updatePriceInfo(TproductSkuListBean item) {
		priceText.setText("￥ " + item.getPrice());
		vipPriceText.setText("￥ " + item.getVipPrice());
		if (item.getPayIntegral() != 0) {
			integralText.setText(item.getPayIntegral() + "积分");
			if(buyRightAway){
				buyIntegralText.setVisibility(View.VISIBLE);
			}else {
				buyIntegralText.setVisibility(View.GONE);
			}

		} else {
			integralText.setText("");
			buyIntegralText.setVisibility(View.GONE);
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close:
				dismiss();
				break;
			case R.id.tv_check://加入购物车/购买
				if (validateBuyCount()) {
					dismiss();
					// The popup closes, then posts type 0 for cart or purchase; the points button
					// posts type 1, both with the count and selected SKU index under event code
					// 604.
					AddCarBuyEventBean addCarBuyEventBean = new AddCarBuyEventBean(0, buyCount, specAdapter.getSelectedIndex());
					EventBus.getDefault().post(new EventCenter<>(604, addCarBuyEventBean));
				}
				break;
			case R.id.tv_buy_integral://积分兑换
                if (validateBuyCount()) {
                    dismiss();
                    EventBus.getDefault().post(new EventCenter<>(604, new AddCarBuyEventBean(1, buyCount, specAdapter.getSelectedIndex())));
                }
                break;
			case R.id.tv_sub:
				// Stops at 1, so this button never takes buyCount below it.
				if (buyCount == 1) {
					return;
				}
                buyCount--;
                numberInput.setText(buyCount + "");
				updateIntegralVisibility();
				break;
			case R.id.tv_add:
				buyCount++;
				numberInput.setText(buyCount + "");
				// Validation may clamp buyCount, so the field is rewritten afterwards: with stock
				// 5 and count 5, plus makes 6, the check clamps back to 5 with a toast, and the
				// field shows 5.
				validateBuyCount();
                numberInput.setText(buyCount + "");
				updateIntegralVisibility();
                break;
			default:
				break;
		}
	}

	/**
	 * Returns true only when the typed count fits stock and remaining quota; a stock or quota of 0
	 * skips that check. Reads the input field rather than buyCount, so typed edits are honoured.
	 */
	private boolean validateBuyCount() {
		String numStr = numberInput.getText().toString();
		if ("".equals(numStr)) {
			ToastUtils.show(context, "请输入购买数量！");
			return false;
		}
		buyCount = Integer.parseInt(numStr);

		if (product.getStock() != 0 && buyCount > product.getStock()) {
			buyCount = product.getStock();
			ToastUtils.show(context, String.format("库存不足，最多只能购买%s件", product.getStock()));
			return false;
		}
		// Remaining quota is the limit minus what was already bought: limit 3 with 1 bought allows
		// at most 2, and buyCount is clamped to 2.
		if (product.getQuotaCount() != 0 && buyCount > product.getQuotaCount() - product.getOldPayCount()) {
			buyCount = product.getQuotaCount() - product.getOldPayCount();
			if (product.getOldPayCount() != 0) {
				ToastUtils.show(context, String.format("本商品限购%s件,您之前已购买%s件", product.getQuotaCount(), product.getOldPayCount()));
			} else {
				ToastUtils.show(context, String.format("本商品限购%s件", product.getQuotaCount()));
			}
			return false;
		}
		return true;
	}

	private void updateIntegralVisibility() {
		TproductSkuListBean item = specAdapter.getItem(specAdapter.getSelectedIndex());
		if (item.getPayIntegral() != 0) {
			// Compares total point cost with the user's balance: 100 points each times 3 is 300,
			// so a balance of 250 hides the exchange button and, in direct-purchase mode, shows
			// the shortage notice.
			if (item.getPayIntegral() * buyCount <= UserManager.getInstance().getUserInfo().getIntegral()) {
				if(buyRightAway){
					buyIntegralText.setVisibility(View.VISIBLE);
				}else {
					buyIntegralText.setVisibility(View.GONE);
				}
				buyIntegralLackText.setVisibility(View.GONE);
			} else {
				if(buyRightAway){
					buyIntegralLackText.setVisibility(View.VISIBLE);
				}else {
					buyIntegralLackText.setVisibility(View.GONE);
				}
				buyIntegralText.setVisibility(View.GONE);

			}
		} else {
			buyIntegralLackText.setVisibility(View.GONE);
			buyIntegralText.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否是直接购买
	 */
	public boolean isBuyRightAway() {
		return buyRightAway;
	}

	/**
	 * Without a bound product it toasts and closes. Otherwise it switches the action label between
	 * direct purchase and add to cart, then shows prices and points views for the currently
	 * selected SKU.
	 */
	public void prepareForBuy(boolean buyRightAway) {
		if(product==null){
			ToastUtils.show(context,"请稍等！");
			dismiss();
			return;
		}
		 this.buyRightAway=buyRightAway;
		if(buyRightAway){
			buyActionText.setText("直接购买");
		}else {
			buyActionText.setText("加入购物车");
		}
        // Prices follow the spec that is currently selected.
        updatePriceInfo(product.getTproductSkuList().get(specAdapter.getSelectedIndex()));
        updateIntegralVisibility();
	}

	@Override
	public void dismiss(){
		super.dismiss();
	}
}

/*
 * Bottom popup for choosing a product spec (SKU) and quantity, then posting an add-to-cart or
 * points-purchase event on the app bus. The constructor binds the views and the spec list.
 * `setPopupView` must be called first to load a product; `setBuyRightAway` then sets the button
 * mode and fills price and points from the first SKU. Spec clicks, the +/- buttons and
 * `setIntegralBuy` share the `num` quantity, the selected adapter index and `shopListBean`.
 * `bugNumCheck` validates `num` against stock and the purchase limit before either confirm button
 * dismisses the popup and posts.
 */
package com.lanvilix.zhenlian.module.shop.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.shop.adapter.SelectSpecAdapter;
import com.lanvilix.zhenlian.module.shop.bean.AddCarBuyEventBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.event.BusProvider;

import razerdp.basepopup.BasePopupWindow;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

public class SelectGoodsSpecBottomPopup extends BasePopupWindow implements View.OnClickListener {
    private View popupView;
    private RecyclerView recyclerView;
    private TextView tv_quota_count,tv_price, tv_vip_price, tv_title, tv_check,tv_buy_integral_lack, tv_buy_integral,tv_integral;
    private ImageView iv_thumb;
    private EditText tv_num;
    private TextView tv_sub, tv_add;
    Context mContext;

    /**
     * Field initializers run after `super(context)` returns and before `bindEvent()`, so `mList`
     * already exists when the adapter is built.
     */
    public SelectGoodsSpecBottomPopup(Context context) {
        super(context);
        this.mContext = context;
        bindEvent();

    }

    /**
     * Slides the popup vertically from offset 1 to 0 over 500 ms; dismiss uses the reverse, 0 to
     * 1.
     */
    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_select_goods_spec);
    }

    /**
     * Looks up every view in the inflated layout, wires the buttons to `onClick`, and attaches the
     * spec adapter backed by the shared `mList` in a flow layout.
     */
    private void bindEvent() {
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        tv_price = (TextView)findViewById(R.id.tv_price);
        tv_vip_price = (TextView)findViewById(R.id.tv_vip_price);
        iv_thumb = (ImageView)findViewById(R.id.iv_thumb);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_check = (TextView)findViewById(R.id.tv_check);
        tv_quota_count = (TextView)findViewById(R.id.tv_quota_count);
        tv_buy_integral_lack = (TextView)findViewById(R.id.tv_buy_integral_lack);
        tv_buy_integral = (TextView)findViewById(R.id.tv_buy_integral);
        tv_integral = (TextView)findViewById(R.id.tv_integral);
        tv_num = (EditText)findViewById(R.id.tv_num);
        tv_sub = (TextView)findViewById(R.id.tv_sub);
        tv_add = (TextView)findViewById(R.id.tv_add);
        tv_sub.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        findViewById(R.id.tv_check).setOnClickListener(this);
        findViewById(R.id.tv_buy_integral).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        selectSpecAdapter = new SelectSpecAdapter(R.layout.item_popup_select_spec, mList);
        // Selection is set first because `setIntegralBuy` reads the adapter's selected index to
        // pick the SKU.
        selectSpecAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectSpecAdapter.setSelectedIndex(position);
                showGoodsSkuImg(position);
                setPrice(selectSpecAdapter.getItem(position));
                setIntegralBuy();
            }
        });
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        recyclerView.setLayoutManager(flowLayoutManager);
        recyclerView.setAdapter(selectSpecAdapter);
    }

    /**
     * Quantity starts at 1 and is reset to 1 when the popup is reused for another product.
     */
    int num = 1;
    boolean buyRightAway  = false;
    List<ShopRootBean.ListBean.TproductSkuListBean> mList = new ArrayList<>();
    SelectSpecAdapter selectSpecAdapter;
    ShopRootBean.ListBean shopListBean;
    /**
     * Resets the popup for a new product: limit text, title, SKU list, quantity back to 1 and
     * selection back to index 0. Prices are not set here; `setBuyRightAway` or a spec click fills
     * them.
     */
    public void setPopupView(ShopRootBean.ListBean shopListBean) {
        this.shopListBean = shopListBean;
        showGoodsSkuImg(0);
        // A quota of 0 means no limit, and the label is cleared; a nonzero quota shows the limit,
        // plus the count already bought when that is nonzero.
        if (shopListBean.getQuotaCount()!=0){
            if (shopListBean.getOldPayCount() != 0) {
                tv_quota_count.setText(String.format("限购%s件,已购%s件", shopListBean.getQuotaCount(), shopListBean.getOldPayCount()));
            } else {
                tv_quota_count.setText(String.format("限购%s件", shopListBean.getQuotaCount()));
            }
        }else{
            tv_quota_count.setText("");
        }

        tv_title.setText(shopListBean.getProductName());
        // Clearing and refilling the same list keeps the adapter's backing list, so
        // `notifyDataSetChanged` is enough to refresh it.
        mList.clear();
        mList.addAll(shopListBean.getTproductSkuList());
        num = 1;
        tv_num.setText(""+num);
        selectSpecAdapter.setSelectedIndex(0);
        selectSpecAdapter.notifyDataSetChanged();

    }

    /**
     * Uses the first comma-separated picture of the SKU at `position` when the SKU list is
     * present, the index is in range and its picture list is non-empty. Otherwise it falls back to
     * the product's first picture. If that is empty too, the image is left unchanged.
     */
    private void showGoodsSkuImg(int position){
        if (shopListBean.getTproductSkuList()!=null && position < shopListBean.getTproductSkuList().size()
                && shopListBean.getTproductSkuList().get(position).getPicList().length()>0){
            AppUtils2.loadCenterImage(iv_thumb,shopListBean.getTproductSkuList().get(position).getPicList().split(",")[0]);
        }else{
            if (!TextUtils.isEmpty(shopListBean.getPicList()))
                AppUtils2.loadCenterImage(iv_thumb,shopListBean.getPicList().split(",")[0]);
        }
    }

    /**
     * Shows the SKU's price and VIP price with a "￥ " prefix. When the SKU has a points price,
     * that is shown too, and the points-buy button is visible only in direct-buy mode.
     */
    private void  setPrice(ShopRootBean.ListBean.TproductSkuListBean tproductSkuListBean){
        tv_price.setText("￥ "+ tproductSkuListBean.getPrice());
        tv_vip_price.setText("￥ "+ tproductSkuListBean.getVipPrice());
        if (tproductSkuListBean.getPayIntegral()!=0){
            tv_integral.setText(tproductSkuListBean.getPayIntegral()+"积分");
            if (buyRightAway) {
                tv_buy_integral.setVisibility(View.VISIBLE);
            }else{
                tv_buy_integral.setVisibility(View.GONE);
            }
        }else{
            tv_integral.setText("");
            tv_buy_integral.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_sub:
                // The quantity never drops below 1, so no stock or limit check is needed on
                // decrement.
                if (num==1) return;
                num = num-1;
                tv_num.setText(""+num);
                setIntegralBuy();
                break;

            case R.id.tv_add:
                // The text is rewritten after `bugNumCheck` because the check may clamp `num`. For
                // example, with stock 3 and `num` 3, pressing + gives 4, which is clamped back to
                // 3 and shown.
                num = num+1;
                tv_num.setText(""+num);
                bugNumCheck();
                tv_num.setText(""+num);
                setIntegralBuy();
                break;
            // Both confirm buttons post the same event code. The first constructor argument is 0
            // here and 1 for the points purchase, followed by the quantity and the selected SKU
            // index.
            case R.id.tv_check:
                if (bugNumCheck()){
                    dismiss();
                    AddCarBuyEventBean addCarBuyEventBean = new AddCarBuyEventBean(0,num,selectSpecAdapter.getSelectedIndex());
                    BusProvider.getBus().post(new EventCenter(604, addCarBuyEventBean));
                }
                break;
            case R.id.tv_buy_integral:
                if (bugNumCheck()){
                    dismiss();
                    BusProvider.getBus().post(new EventCenter(604, new AddCarBuyEventBean(1,num,selectSpecAdapter.getSelectedIndex())));
                }
                break;
        }
    }

    /**
     * Reads the quantity from the edit field into `num` and returns true only if it passes every
     * check. Empty text or a value below 1 shows a prompt. A nonzero stock that is exceeded clamps
     * `num` to the stock. A nonzero quota exceeded by `num` clamps it to quota minus already
     * bought; for example, quota 5 with 3 bought and `num` 4 becomes 2. Each failure shows a toast
     * and returns false.
     */
    private boolean bugNumCheck(){
        String price = tv_num.getText().toString();
        if ("".equals(price)){
            ToastUtils.showLong(mContext,"请输入购买数量！");
            return false;
        }
        num = Integer.parseInt(price);
        if (num < 1){
            ToastUtils.showLong(mContext,"请输入购买数量！");
            return false;
        }
        if (shopListBean.getStock()!=0 && num>shopListBean.getStock()){
            num = shopListBean.getStock();
            ToastUtils.showLong(mContext,String.format("库存不足，最多只能购买%s件", shopListBean.getStock()));
            return false;
        }
        if (shopListBean.getQuotaCount() != 0 && num > (shopListBean.getQuotaCount() - shopListBean.getOldPayCount())) {
            num = shopListBean.getQuotaCount() - shopListBean.getOldPayCount();
            if (shopListBean.getOldPayCount() != 0) {
                ToastUtils.showLong(mContext, String.format("本商品限购%s件,您之前已购买%s件", shopListBean.getQuotaCount(), shopListBean.getOldPayCount()));
            } else {
                ToastUtils.showLong(mContext, String.format("本商品限购%s件", shopListBean.getQuotaCount()));
            }
            return false;
        }
        return true;
    }

    /**
     * Toggles the points-buy button and the "not enough points" label for the selected SKU. The
     * total is points per item times `num`, compared with the logged-in user's points; for
     * example, 100 × 3 = 300 against 250 shows the lack label. Either view is visible only in
     * direct-buy mode, and both are hidden when the SKU has no points price.
     */
    private void setIntegralBuy(){
        //设置积分购买
        ShopRootBean.ListBean.TproductSkuListBean tp = selectSpecAdapter.getItem(selectSpecAdapter.getSelectedIndex());
        if (tp.getPayIntegral() !=0){
            if (tp.getPayIntegral()*num <= UserManager.getInstance().getUserInfo().getIntegral()) {
                if (buyRightAway) {
                    tv_buy_integral.setVisibility(View.VISIBLE);
                } else {
                    tv_buy_integral.setVisibility(View.GONE);
                }
                tv_buy_integral_lack.setVisibility(View.GONE);
            }else{
                if (buyRightAway){
                    tv_buy_integral_lack.setVisibility(View.VISIBLE);
                }else{
                    tv_buy_integral_lack.setVisibility(View.GONE);
                }
                tv_buy_integral.setVisibility(View.GONE);
            }
        }else{
            tv_buy_integral_lack.setVisibility(View.GONE);
            tv_buy_integral.setVisibility(View.GONE);
        }
    }

    public boolean isBuyRightAway() {
        return buyRightAway;
    }

    /**
     * Must follow `setPopupView`, since it reads the first SKU of `shopListBean`. It switches the
     * confirm label between direct-buy and add-to-cart wording, then refreshes price and points
     * visibility for SKU 0.
     */
    public void setBuyRightAway(boolean buyRightAway) {
        this.buyRightAway = buyRightAway;
        if (buyRightAway){
            tv_check.setText("直接购买");
        }else{
            tv_check.setText("加入购物车");
        }

        setPrice(shopListBean.getTproductSkuList().get(0));
        setIntegralBuy();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}

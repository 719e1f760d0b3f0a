/*
 * Shows coupons in a vertical grid inside a bottom popup, lets the user tick one, and on confirm
 * hands the chosen id and bean to a listener before dismissing. The coupons list is the same
 * instance the adapter was built with, so setCoupons refills it in place. Selection lives in
 * selectedId and selectedCoupon, which setSelectedId, row clicks and row binding all update. Each
 * update triggers a full rebind that redraws the check marks.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CouponPopup extends BasePopupWindow {
    public Context context;

    private TextView confirmView;
    private ImageView closeView;
    private TextView titleView;
    private RecyclerView recyclerView;
    public BaseAdapter adapter;

    public int spanCount = 4;
    public CouponSelectListener listener;

    /**
     * The adapter keeps this exact list, so it must be mutated rather than reassigned, or the
     * adapter would keep showing the old list.
     */
    public List<CouponBean> coupons = new ArrayList<>();

    public List<CouponBean> getCoupons() {
        return coupons;
    }

    /**
     * Clears and copies into the shared list, then rebinds; the adapter already exists because the
     * constructor builds it.
     */
    public void setCoupons(List<CouponBean> tList) {
        this.coupons.clear();
        this.coupons.addAll(tList);
        adapter.notifyDataSetChanged();
    }


    /**
     * -1 with a null bean means nothing is chosen; confirming in that state reports (-1, null) to
     * the listener.
     */
    public CouponBean selectedCoupon = null;
    public int selectedId = -1;

    public void setListener(CouponSelectListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public interface CouponSelectListener {
        void onCouponSelected(int id, CouponBean bean);
    }

    public CouponPopup(Context context) {
        // Defaults to a single column, not the field's initial 4.
        this(context, 1);
    }

    public CouponPopup(Context context, int rvSpanCount) {
        super(context);

        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        // spanCount must be set before initViews, which reads it to build the grid layout manager.
        this.spanCount = rvSpanCount;
        initViews();
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        confirmView = findViewById(R.id.tv_confirm);
        titleView = findViewById(R.id.tv_title);
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(context, spanCount);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.addItemDecoration(new DeflateItemDecoration(LinearLayoutManager.VERTICAL, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BaseAdapter<CouponBean, BaseViewHolder>(R.layout.item_select_common, coupons) {
            @Override
            public void convert(BaseViewHolder helper, CouponBean item) {
                ImageView checkBox = helper.getView(R.id.checkBox);
                TextView name = helper.getView(R.id.tv_name);
                // Ticks every row whose id equals selectedId, so if two coupons share an id, both
                // show as checked.
                if (selectedId == item.getId()) {
                    // When the id comes from setSelectedId(), the matching bean has already been
                    // looked up there; binding its row sets the same bean again.
                    selectedCoupon = item;
                    checkBox.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                    name.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
                } else {
                    checkBox.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                    name.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_666));
                }
                // For a use type of "Full" and name "Gift", the row reads "Gift  [Full]".
                StringBuffer des = new StringBuffer("  ").append("[").append(item.getTcoupon().getAppShowUseType()).append("]");
                // entries with id 0 are shown without the use-type suffix
                if (item.getId() == 0) {
                    des.delete(0, des.length());
                }
                name.setText(item.getTcoupon().getName() + des);
                helper.getView(R.id.iv_function).setVisibility(View.GONE);
                // Registers the row root for child clicks so the listener below receives taps on
                // the whole row.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Stores both the bean and its id, then rebinds all rows so the check mark
                        // moves to the tapped row.
                        selectedCoupon = coupons.get(position);
                        selectedId = coupons.get(position).getId();
                        CouponPopup.this.adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        // Attaches the adapter's empty view before the adapter is set on the list.
        AppUtils2.setEmptyView(context, adapter);
        recyclerView.setAdapter(adapter);
    }

    private void notifyCouponSelected() {
        // With no listener set, confirm only dismisses the popup.
        if (listener != null) {
            listener.onCouponSelected(selectedId, selectedCoupon);
        }
        dismiss();
    }

    private void confirm() {
        notifyCouponSelected();
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides the content in vertically over 500 ms; the dismiss animation below reverses the
        // direction.
        return getTranslateVerticalAnimation(1.0f, 0.0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_coupon);
    }

    /**
     * Looks the id up in the current coupons; if no coupon has that id, selectedCoupon stays null
     * and no row is ticked. If coupons holding that id are set later, binding their rows fills
     * selectedCoupon in.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        selectedCoupon = null;
        for (CouponBean coupon : coupons) {
            if (coupon.getId() == selectedId) {
                selectedCoupon = coupon;
                break;
            }
        }
        refreshAdapter();
    }

    /**
     * Uses the view found in initViews, so it can be called any time after construction.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
}

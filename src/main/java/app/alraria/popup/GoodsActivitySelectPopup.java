/*
 * Shows a bottom popup with a grid of goods activities, where tapping a usable row selects it by
 * id and the confirm button hands that id and its activity to a listener. The rows come from the
 * activities field, which setActivities refills in place. selectedId alone decides which row is
 * highlighted, and selectedActivity is looked up from it by syncSelectedActivity, by row binding
 * and by taps. Closing with the close button or an outside touch dismisses without calling the
 * listener.
 */
package app.alraria.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * 商品可用活动选择弹窗（通用）
 */
public class GoodsActivitySelectPopup extends BasePopupWindow {

    private TextView titleView;
    private TextView confirmButton;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    /**
     * Built in initViews on the activities list and rebound with notifyDataSetChanged after every
     * change to that list or to selectedId.
     */
    public BaseAdapter adapter;

    /**
     * The constructor always replaces this 4 before initViews reads it, so the one-argument
     * constructor gives a single-column grid.
     */
    public int spanCount = 4;
    public List<MedGoodsActivityInfo> activities = new ArrayList<>();
    public MedGoodsActivityInfo selectedActivity = null;
    /**
     * Stays -1 until setActivities finds a flagged row, setSelectedId is called or a row is
     * tapped; confirm then reports -1 with a null activity when no row has that id.
     */
    public long selectedId = -1;
    public Context context;
    public GoodsActivitySelectListener selectListener;

    public void setSelectListener(GoodsActivitySelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public GoodsActivitySelectPopup(Context context) {
        this(context, 1);
    }

    /**
     * spanCount and context are assigned before initViews, since the grid layout manager there is
     * built from both.
     */
    public GoodsActivitySelectPopup(Context context, int spanCount) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        this.spanCount = spanCount;
        initViews();
    }

    public List<MedGoodsActivityInfo> getActivities() {
        return activities;
    }

    /**
     * Cleared and refilled in place because the adapter was given this same list object in
     * initViews. Only the first row flagged isAppSelected sets selectedId; if none is flagged, the
     * earlier selectedId is kept and looked up again, e.g. an id 7 chosen earlier stays selected
     * if the new list still holds id 7.
     */
    public void setActivities(List<MedGoodsActivityInfo> activities) {
        this.activities.clear();
        this.activities.addAll(activities);
        // 设置已选择的可用活动
        for (MedGoodsActivityInfo activity : this.activities) {
            if (activity.isAppSelected()) {
                this.selectedId = activity.getId();
                break;
            }
        }
        syncSelectedActivity();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Linear search by id; leaves selectedActivity null when no row carries selectedId, as with
     * the -1 start value.
     */
    private void syncSelectedActivity() {
        selectedActivity = null;
        for (MedGoodsActivityInfo activity : activities) {
            if (activity.getId() == selectedId) {
                selectedActivity = activity;
                break;
            }
        }
    }

    public void refresh() {
        this.adapter.notifyDataSetChanged();
    }

    private void initViews() {
        this.confirmButton = findViewById(R.id.tv_confirm);
        this.titleView = findViewById(R.id.tv_title);
        this.closeButton = findViewById(R.id.iv_close);
        this.closeButton.setOnClickListener(v -> dismiss());
        this.confirmButton.setOnClickListener(v -> confirm());
        this.recyclerView = findViewById(R.id.recyclerView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, spanCount);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DeflateItemDecoration(LinearLayoutManager.VERTICAL, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        recyclerView.setLayoutManager(manager);
        adapter = new BaseAdapter<MedGoodsActivityInfo, BaseViewHolder>(R.layout.item_select_common, activities) {
            @Override
            public void convert(BaseViewHolder helper, MedGoodsActivityInfo item) {
                ImageView checkBox = helper.getView(R.id.checkBox);
                TextView nameTextView = helper.getView(R.id.tv_name);
                // selectedActivity is also filled here, while the row binds; setSelectedId and
                // setActivities resolve it from the list up front.
                if (selectedId == item.getId()) {
                    selectedActivity = item;
                    // 选中
                    checkBox.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                    nameTextView.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                } else {
                    // 未选中
                    if (item.isAppCanUsable()) {
                        // 可用
                        nameTextView.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
                    } else {
                        // 不可用
                        nameTextView.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_999));
                    }
                    // Unticked rows share this icon, so only the text color, darker for usable and
                    // lighter for unusable activities, shows which rows a tap can select.
                    checkBox.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                }
                nameTextView.setText(item.getAppShowActiviyName());
                helper.getView(R.id.iv_function).setVisibility(View.GONE);
                // Registered on the row root so the child-click listener below receives taps with
                // the row position.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_item_root) {
                // position indexes activities directly; an unusable row leaves the current
                // selection as it was and only shows the notice.
                MedGoodsActivityInfo bean = activities.get(position);
                if (bean.isAppCanUsable()) {
                    selectedActivity = activities.get(position);
                    selectedId = activities.get(position).getId();
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showNotice(context, "该店铺商品没有满足活动条件");
                }
            }
        });
        AppUtils2.setEmptyView(context, adapter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The listener is optional and the popup is dismissed either way, so confirm always closes it.
     */
    private void deliverSelection() {
        if (selectListener != null) {
            selectListener.onSelect(selectedId, selectedActivity);
        }
        dismiss();
    }

    private void confirm() {
        deliverSelection();
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return this.createPopupById(R.layout.view_popup_bottom_select_coupon);
    }

    /**
     * Changes the highlight and resolves selectedActivity from the list, or null if no row
     * matches.
     */
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        syncSelectedActivity();
        refresh();
    }

    /**
     * titleView is found in initViews, which the constructor runs, so this works any time after
     * construction.
     */
    public void setTitleText(String titleStr) {
        this.titleView.setText(titleStr);
    }

    /**
     * activityInfo is null when selectedId matches no row, including the -1 start value.
     */
    public interface GoodsActivitySelectListener {
        void onSelect(long id, MedGoodsActivityInfo activityInfo);
    }
}

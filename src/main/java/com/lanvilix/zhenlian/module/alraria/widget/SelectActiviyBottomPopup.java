/*
 * Shows a popup that slides up from the bottom and lists activity entries in a grid, where the
 * user picks one usable entry. setDate copies the caller's entries into the shared list and
 * preselects the first entry flagged as selected. A tap on a usable row moves the selection and
 * repaints the grid, while a tap on an unusable row only shows a toast. The selection is kept in
 * itemId, and itembean is filled in when the row with that id is bound. The confirm button passes
 * both values to the registered listener and then dismisses the popup.
 */
package com.lanvilix.zhenlian.module.alraria.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectActiviyBottomPopup extends BasePopupWindow {

    BaseAdapter mAdapter;
    private RecyclerView recyclerView;//活动列表
    private TextView tv_confirm;//确定
    private TextView tv_title;//标题
    private ImageView iv_close;//关闭

    /**
     * Both constructors assign this before bindEvent builds the grid, so the initial 4 is always
     * replaced; the one-argument constructor passes 1.
     */
    int spanCount = 4;
    List<MedGoodsActivityInfo> list = new ArrayList<>();
    /**
     * Set when a usable row is tapped, or when convert binds the row whose id equals itemId.
     */
    MedGoodsActivityInfo itembean = null;
    /**
     * Starts at -1; setDate keeps the previous value when no entry is flagged as selected.
     */
    long itemId = -1;

    onItemClickListener onItemClickListener;

    Context mContext;

    public interface onItemClickListener {
        void onPopupItemClick(long itemId, MedGoodsActivityInfo itemBean);
    }

    public void setOnItemClickListener(SelectActiviyBottomPopup.onItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public SelectActiviyBottomPopup(Context context) {
        this(context,1);
    }

    /**
     * mContext and spanCount must be assigned before bindEvent, because bindEvent reads both to
     * build the grid layout manager and its divider.
     */
    public SelectActiviyBottomPopup(Context context,int spanCount) {
        super(context);
        this.setAllowDismissWhenTouchOutside(true);
        mContext = context;
        this.spanCount = spanCount;
        bindEvent();
    }

    public List<MedGoodsActivityInfo> getList(){
        return list;
    }
    /**
     * Replaces the contents of the shared list in place, not the reference, because the adapter
     * was built around that same list object. Example: for entries with ids 5, 8 and 9 where 8 and
     * 9 are flagged as selected, itemId becomes 8, because the loop stops at the first match.
     */
    public void setDate(List<MedGoodsActivityInfo> list){
        this.list.clear();
        this.list.addAll(list);
        for (MedGoodsActivityInfo info : this.list) {
            if(info.isAppSelected()){
                itemId = info.getId();
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(){
        mAdapter.notifyDataSetChanged();
    }


    private void bindEvent() {
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_title = findViewById(R.id.tv_title);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext,
                spanCount);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        recyclerView.setLayoutManager(manager);

        (mAdapter = new BaseAdapter<MedGoodsActivityInfo, BaseViewHolder>(R.layout.item_pay_way, list) {
            @Override
            protected void convert(BaseViewHolder holder, MedGoodsActivityInfo itembean) {
                ImageView checkBox = holder.getView(R.id.checkBox);
                TextView tv_name = holder.getView(R.id.tv_name);
                // The selection is matched by id, not by position, so the highlight follows the
                // entry even after setDate reorders the list.
                if (itemId == itembean.getId()) {
                    SelectActiviyBottomPopup.this.itembean = itembean;
                    checkBox.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                    tv_name.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                } else {
                    // Unselected rows that are not usable get the lighter text colour, which
                    // matches the tap handler below that refuses them.
                    if(itembean.isAppCanUsable()){
                        tv_name.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                    }else {
                        tv_name.setTextColor(APPUtil.getColor(mContext,R.color.text_color_999));
                    }
                    checkBox.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                }
                tv_name.setText(itembean.getAppShowActiviyName());
                holder.getView(R.id.iv_function).setVisibility(View.GONE);
                // Registers the row root for child clicks; this is what routes taps to the
                // listener below.
                holder.addOnClickListener(R.id.ll_item_root);
            }

        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // Only usable entries can become the selection. For any other entry the
                    // selection stays unchanged and a long toast says the goods do not meet the
                    // activity condition.
                    if(list.get(position).isAppCanUsable()){
                        itembean = list.get(position);
                        itemId = list.get(position).getId();
                        mAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.showLong(mContext,"该店铺商品没有满足活动条件");
                    }
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Fires even when no choice was ever made, and then passes -1 and a null itembean. It always
     * dismisses afterwards.
     */
    private void selectConfirm() {
        if (onItemClickListener != null) {
            onItemClickListener.onPopupItemClick(itemId, itembean);
        }
        dismiss();
    }


    private void ok() {
        selectConfirm();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the popup in from offset 1 to 0 over 500 ms; the dismiss animation below reverses
        // this.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_coupon);
    }


    /**
     * The value is matched against each entry's id during binding, not against a list position.
     */
    public void setSelectItem(long index) {
        this.itemId = index;
        notifyDataSetChanged();
    }

    /**
     * Works only after construction, because tv_title is looked up in bindEvent.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }
}

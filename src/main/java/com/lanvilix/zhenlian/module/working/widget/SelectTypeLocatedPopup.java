/*
 * A full-width popup shows a four-column grid of TypeInfo entries and reports the one the user
 * taps. It slides down from 350dp above its position when shown and slides back up when dismissed.
 * setDate fills the shared list that the adapter was built around, and setSelectItem moves the
 * highlighted cell. A tap on an item's root view highlights it and hands the item to the
 * registered listener. If no listener is set, it posts an EventCenter with code 528 instead, and
 * the popup then closes.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterKeshi;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.DimensUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectTypeLocatedPopup extends BasePopupWindow {

    private RecyclerView recyclerView;
    /**
     * The list is filled in place and never reassigned, so it stays the same object that bindEvent
     * gave to the adapter.
     */
    List<TypeInfo> list = new ArrayList<>();
    AdapterKeshi mAdapter;
    onItemClickListener onItemClickListener;

    public void setOnItemClickListener(SelectTypeLocatedPopup.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<TypeInfo> getList() {
        return list;
    }

    /**
     * Clears and refills the list before one full refresh. Passing the popup's own getList()
     * result empties it, because clear() runs before addAll copies anything.
     */
    public void setDate(List<TypeInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    Context mContext;
    /**
     * bindEvent comes last because it needs mContext for the layout manager and the adapter's
     * empty view.
     */
    public SelectTypeLocatedPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        mContext = context;
        bindEvent();
    }

    /**
     * Builds the grid around the list field, so the list may still be empty here and is filled
     * later through setDate.
     */
    private void bindEvent() {
        recyclerView = findViewById(R.id.recyclerView);
        FullyGridLayoutManager linearLayoutManager = new FullyGridLayoutManager(mContext, 4);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new AdapterKeshi(R.layout.item_textview_select, list);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the item's root view count. The highlight is set before reporting,
                // and the popup is dismissed whether the listener or the event bus received the
                // item.
                if (view.getId() == R.id.ll_item_root) {
                    mAdapter.setIndex(position);
                    if(null != onItemClickListener){
                        onItemClickListener.onPopupItemClick(list.get(position));
                    }else {
                        APPUtil.post(new EventCenter(528, list.get(position)));
                    }
                    dismiss();
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.setAdapter(mAdapter);
    }


    @Override
    protected Animation onCreateShowAnimation() {

        // 初始化一个 TranslateAnimation 对象
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,                                      // fromXDelta:触发动画前view的X轴位置
                0,                                      // toXDelta:触发动画后view的X轴位置
                -DimensUtils.dipToPx(getContext(), 350),   // fromYDelta：触发动画前view的Y轴位置
                0);                                     // toYDelta：触发动画后view的Y轴位置

        // 动画效果持续时间 单位ms
        translateAnimation.setDuration(450);

        // Tension 1 lets the panel pass its resting point slightly before settling. At 80% of the
        // time the curve is at about 1.024.
        translateAnimation.setInterpolator(new OvershootInterpolator(1));
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,
                0,
                0,
                -DimensUtils.dipToPx(getContext(), 350));
        translateAnimation.setDuration(450);
        // With tension -4 the curve dips slightly below zero early on, about -0.024 at 20% of the
        // time, so the panel eases back before sliding up.
        translateAnimation.setInterpolator(new OvershootInterpolator(-4));
        return translateAnimation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_located);
    }

    /**
     * Only changes the highlight. It does not call the listener, post an event or dismiss.
     */
    public void setSelectItem(int position) {
        mAdapter.setIndex(position);
    }

    public interface onItemClickListener {

        void onPopupItemClick(TypeInfo info);
    }
}

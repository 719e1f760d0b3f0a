/*
 * A drop-down list popup as wide as the screen that slides in from above and marks one row as
 * selected by comparing each item's toString() with selectStr. setDate refills the shared list
 * that the adapter shows, and setSelectStr moves the highlight. Tapping a row stores its text as
 * the selection and reports its index. The index goes to popUpItemListener when one is set;
 * otherwise an EventCenter carrying 504, the text and the index is posted. The popup then
 * dismisses.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class TypeLocatedPopup extends BasePopupWindow {
    BaseAdapter adapter;
    /**
     * This is the adapter's backing list. setDate changes its contents in place, so the adapter
     * keeps pointing at the same object.
     */
    List list = new ArrayList();
    private RecyclerView recyclerView;
    Context mContext;
    private String selectStr;

    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
        // The redraw makes convert re-run the highlight comparison against the new selectStr.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setPopUpItemListener(popUpItemListener popUpItemListener) {
        this.popUpItemListener = popUpItemListener;
    }

    public TypeLocatedPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        mContext = context;
        bindEvent();
    }

    popUpItemListener popUpItemListener;

    /**
     * The items of l are copied into list, so later changes to l do not reach the popup. The
     * adapter already exists at this point because the constructor calls bindEvent.
     */
    public void setDate(List l) {
        list.clear();
        list.addAll(l);
        adapter.notifyDataSetChanged();
    }

    public interface popUpItemListener {
        void popUpItemClick(int type);
    }

    public List getList() {
        return list;
    }

    private void bindEvent() {
        adapter = new BaseAdapter<Object, BaseViewHolder>(R.layout.item_select, list) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                TextView tv_num = helper.getView(R.id.tv_num);
                tv_num.setText(item.toString());
                // Rows are matched by text, so two items with the same toString() are both
                // highlighted. Example: with items "A" and "B" and selectStr "B", row 2 gets
                // main_color and a visible check, and row 1 gets text_color_333. INVISIBLE rather
                // than GONE keeps the check's space, so row layouts stay aligned.
                if (item.toString().equals(selectStr)) {
                    tv_num.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    tv_num.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }

                // Registering ll_item_root is what makes the child-click listener below fire when
                // a row is tapped.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // The selection is stored before the redraw, so the tapped row is highlighted
                    // while the popup dismisses.
                    selectStr = list.get(position).toString();
                    adapter.notifyDataSetChanged();
                    // A registered listener takes precedence; the event is posted only when none
                    // is set.
                    if (popUpItemListener != null) {
                        popUpItemListener.popUpItemClick(position);
                    } else {
                        AppUtils2.postEvent(new EventCenter(504, selectStr, position));
                    }
                    dismiss();
                }
            }
        });

        // The view is looked up in the view_popup_located content that onCreateContentView
        // returns.
        recyclerView = findViewById(R.id.recyclerView);
        AppUtils2.setEmptyView(mContext, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Starts 350 dp above its resting place and moves down to it over 450 ms. Overshoot
        // tension 1 carries it slightly past the end before it settles.
        TranslateAnimation showAnimation = new TranslateAnimation(0, 0,
                -AppUtils2.dpToPx(getContext(), 350), 0);
        showAnimation.setDuration(450);
        showAnimation.setInterpolator(new OvershootInterpolator(1f));
        return showAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation dismissAnimation = new TranslateAnimation(0, 0, 0,
                -AppUtils2.dpToPx(getContext(), 350));
        dismissAnimation.setDuration(450);
        dismissAnimation.setInterpolator(new OvershootInterpolator(-4.0f));
        return dismissAnimation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_located);
    }
}

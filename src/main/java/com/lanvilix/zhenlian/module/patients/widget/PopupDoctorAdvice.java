/*
 * Popup listing text items. Tapping an item's root row posts event 504 with that text and closes
 * the popup. The constructor sizes the window to its content and then builds the list and adapter
 * in bindEvent. setDate supplies the items to show. Show and dismiss use a default fade.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.adapter.LocatedTypeAdapter;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 描述:医嘱弹窗
 */
public class PopupDoctorAdvice extends BasePopupWindow {
    private RecyclerView recyclerView;
    List<String> list = new ArrayList<>();
    LocatedTypeAdapter adapter;
    Context mContext;

    public PopupDoctorAdvice(Context context) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAutoLocatePopup(true).setAlignBackground(false);

        // mContext has to be set before bindEvent, which uses it for the empty view, the layout
        // manager and the divider color.
        this.mContext = context;
        bindEvent();
    }


    /**
     * The passed list replaces the field, so the adapter and the caller then share one list.
     */
    public void setDate(List<String> items) {
        this.list = items;
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
    }

    private void bindEvent() {

        // The adapter starts on the empty field list until setDate supplies items.
        adapter = new LocatedTypeAdapter(R.layout.item_popup_located, list);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // The cast holds because the items are the Strings passed to setDate.
                        String content = (String) adapter.getItem(position);
                        AppUtils2.postEvent(new EventCenter(504, content));
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

        // The recycler comes from the view_popup_located content that onCreateContentView
        // supplies.
        recyclerView = findViewById(R.id.recyclerView);
        AppUtils2.setEmptyView(mContext, adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1,
                AppUtils2.getColor2(mContext, R.color.default_line_color)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }


    @Override
    protected Animation onCreateShowAnimation() {
        // The default alpha animation fades in here; passing false below gives the matching
        // fade-out on dismiss.
        return getDefaultAlphaAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    @Override
    public View onCreateContentView() {

        // This layout holds the recyclerView that bindEvent looks up.
        return createPopupById(R.layout.view_popup_located);
    }

}

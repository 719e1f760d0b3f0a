/*
 * Lists strings in a small popup; a tapped row's string is posted as event 504, and then the popup
 * dismisses itself. The adapter is created in the constructor on an empty list, and setItems later
 * swaps in the entries to show. The popup locates itself automatically without aligning to its
 * background.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.adapter.LocatedTypeAdapter;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import app.util2.AppUtils2;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class LocatedTypePopupAlt extends BasePopupWindow {

    private RecyclerView listView;
    public Context context;

    public LocatedTypePopupAlt(Context context) {
        super(context, -2, -2);
        setAutoLocatePopup(true).setAlignBackground(false);
        this.context = context;
       initViews();
    }


    /**
     * Starts empty so the adapter has a list before setItems runs; setItems replaces this field
     * with the caller's list.
     */
    public List<String> items = new ArrayList<>();

    public LocatedTypeAdapter adapter;

    public void setItems(List<String> supplierBeans) {
        this.items = supplierBeans;
        // The field and the adapter both take the caller's list, and the whole list is then
        // redrawn.
        adapter.setNewData(supplierBeans);
        adapter.notifyDataSetChanged();
    }


    /**
     * 初始化界面
     */
    private void initViews() {
        adapter = new LocatedTypeAdapter(R.layout.item_popup_located, items);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Posts the tapped row's string from the adapter as event 504, then
                        // dismisses the popup.
                        AppUtils2.postEvent(new EventCenter<>(504, (String) adapter.getItem(position)));
                        dismiss();
                        break;
                }
            }
        });

        listView = findViewById(R.id.recyclerView);
        AppUtils2.setEmptyView(context, adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        // Rows are divided by a decoration drawn in the default line color.
        listView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(context, R.color.default_line_color)));
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_located);
    }
}

/*
 * Full-width popup that slides down and shows a four-column grid of TypeInfo entries. Tapping an
 * entry marks it, reports it and closes the popup. Callers load entries with updateItems and may
 * preselect one with selectItem. The chosen item goes to OnKeshiSelectListener when one is set,
 * otherwise it is posted as event 528 carrying that item.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterKeshi;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.ui.DensityHelper;

import razerdp.basepopup.BasePopupWindow;

public class KeshiSelectPopup extends BasePopupWindow {
    public Context context;
    private RecyclerView recyclerView;

    public AdapterKeshi adapter;

    /**
     * This list instance is handed to the adapter, so it must be changed in place, as updateItems
     * does, rather than reassigned.
     */
    public List<TypeInfo> items = new ArrayList<>();


    /**
     * 科室选择监听
     */
    public interface OnKeshiSelectListener{
        /**
         * 选中科室时的回调
         */
        void onKeshiSelected(TypeInfo typeInfo);
    }

    public OnKeshiSelectListener listener;

    public void setOnKeshiSelectListener(final OnKeshiSelectListener onItemClickListener) {
        this.listener = onItemClickListener;
    }


    public KeshiSelectPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        this.context = context;
        initViews();
    }

    public List<TypeInfo> getItems() {
        // Returns the live list the adapter displays, so changes to it affect the grid after the
        // next notify.
        return items;
    }

    public void updateItems(List<TypeInfo>tList) {
        // Clearing and refilling the shared list keeps the adapter on the same data. An empty
        // tList leaves the grid showing its empty view.
        items.clear();
        items.addAll(tList);
        adapter.notifyDataSetChanged();
    }
    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //网格布局管理器
        int spanCount = 4;
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(context, spanCount);
        //纵向排列
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AdapterKeshi(R.layout.item_textview_select, items);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    ((AdapterKeshi) adapter).setSelectedPosition(position);
                    if (listener != null) {
                        listener.onKeshiSelected(items.get(position));
                    } else {
                        // The item is read at tap time, so it reflects the list as last set by
                        // updateItems.
                        AppUtils2.postEvent(new EventCenter<>(528, items.get(position)));
                    }
                    KeshiSelectPopup.this.dismiss();
                }
            }
        });
        AppUtils2.setEmptyView(context, adapter);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public Animation onCreateShowAnimation() {
        // Slides in from 350dp above over 450 ms; the dismiss animation below reverses the path
        // with a negative overshoot tension.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -DensityHelper.dpToPx(350f), 0);
        translateAnimation.setDuration(450);
        translateAnimation.setInterpolator(new OvershootInterpolator(1f));
        return translateAnimation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -DensityHelper.dpToPx(350f));
        translateAnimation.setDuration(450);
        translateAnimation.setInterpolator(new OvershootInterpolator(-4.0f));
        return translateAnimation;
     }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_located);
    }

    public void selectItem(int index) {
        // Only moves the highlighted position; no listener is called and no event is posted.
        adapter.setSelectedPosition(index);
    }
}

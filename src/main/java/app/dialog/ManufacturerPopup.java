/*
 * Single-choice popup that lists strings, highlights the chosen one and reports a tap. The
 * constructor builds the adapter over the shared items list, so setItems changes that list in
 * place for the adapter to see the new rows. Tapping a row stores it as selectedItem and redraws.
 * The choice then goes to the listener if one is set, or is otherwise posted as an EventCenter
 * with code 717 through AppUtils2.postEvent, and the popup dismisses. It spans the screen width
 * and slides down from above when shown and back up when dismissed.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;
import app.ui.DensityHelper;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ManufacturerPopup extends BasePopupWindow {
    /**
     * Compared with each row's displayed text to decide the highlight; while it is null, no row is
     * highlighted, since equals with null is false.
     */
    private String selectedItem;
    public OnSelectListener listener;
    public BaseAdapter adapter;
    /**
     * The adapter is built on this exact list instance, so within this class it is only cleared
     * and refilled, never reassigned.
     */
    public List<String> items = new ArrayList<>();
    private RecyclerView recyclerView;

    public Context context;

    /**
     * 回调接口
     */
    public interface OnSelectListener {
        void onSelect(String item);
    }

    public ManufacturerPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        this.context = context;
        // context must be assigned before initView, which uses it for the empty view, the layout
        // manager and the divider colour.
        initView();
    }

    /**
     * Can be called any time after construction because the adapter already exists; the redraw
     * moves the highlight.
     */
    public void setSelectedItem(String selectStr) {
        this.selectedItem = selectStr;
        adapter.notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener supplierSelectListener) {
        this.listener = supplierSelectListener;
    }

    public void setItems(List<String> purchaseHomeBeans) {
        // A null list empties the popup instead of keeping the previous rows.
        if (purchaseHomeBeans == null) {
            items.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        items.clear();
        items.addAll(purchaseHomeBeans);
        adapter.notifyDataSetChanged();
    }

    public List<String> getItems() {
        return items;
    }

    private void initView() {
        adapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_select, items) {

            @Override
            public void convert(BaseViewHolder helper, String item) {
                String manufacturerName;
                // Null or empty entries display as "未知", and the highlight check below compares
                // against this displayed text, not the raw entry.
                if (TextUtils.isEmpty(item)) {
                    manufacturerName = "未知";
                } else {
                    manufacturerName = item;
                }
                TextView textView = helper.getView(R.id.tv_num);
                textView.setText(manufacturerName);
                // 当前选中项文字高亮
                if (manufacturerName.equals(selectedItem)) {
                    textView.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE); // 显示✅
                } else {
                    textView.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE); // 隐藏✅
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // The raw entry at the tapped position becomes the selection.
                    selectedItem = (String) adapter.getItem(position);
                    adapter.notifyDataSetChanged();
                    // A registered listener takes precedence; event 717 is posted only when none
                    // is set.
                    if (null != listener) {
                        listener.onSelect(selectedItem);
                    } else {
                        AppUtils2.postEvent(new EventCenter<>(717, selectedItem));
                    }
                    // The popup closes after every selection.
                    dismiss();
                }
            }
        });
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        // The empty view is attached before the adapter is set on the list.
        AppUtils2.setEmptyView(context, adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(
                1, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Animation onCreateShowAnimation() {
        // The popup starts 350 dp above its resting place and drops into position over 450 ms with
        // a mild overshoot (tension 1).
        TranslateAnimation showAnimation = new TranslateAnimation(0, 0, -DensityHelper.dpToPx(350), 0);
        showAnimation.setDuration(450);
        showAnimation.setInterpolator(new OvershootInterpolator(1));
        return showAnimation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Dismissal reverses the path, moving up 350 dp over the same 450 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -DensityHelper.dpToPx(350));
        translateAnimation.setDuration(450);
        translateAnimation.setInterpolator(new OvershootInterpolator(-4));
        return translateAnimation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_located_select_manutacturer);
    }
}

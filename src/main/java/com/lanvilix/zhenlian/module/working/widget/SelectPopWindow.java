/*
 * Shows a full-screen-width drop-down list of strings that slides down from above, for picking a
 * single one. initView builds an adapter over the list field, and bindString refills that list.
 * Each row compares its text with selectStr to pick its color and check-mark visibility. Tapping a
 * row stores its text as selectStr, refreshes the rows, passes the position and text to the
 * listener, and closes the popup. Tapping the root layout also closes it.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ScreenUtils;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.DimensUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectPopWindow extends BasePopupWindow implements View.OnClickListener {

    private RecyclerView recyclerView;
    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(SelectPopWindow.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private List<String> list = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * While this is null, no row is highlighted, because equals(null) is false. Every row whose
     * text equals it is highlighted, so duplicate entries light up together.
     */
    private String selectStr;
    private LinearLayout id_ll_root;
    private Context context;

    public SelectPopWindow(Context context) {
        // The WRAP_CONTENT width passed here is replaced by the screen width a few lines below.
        // Only the height stays wrap-content.
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        this.context = context;
        initView();
    }

    /**
     * Only stores the value and triggers no refresh. Rows that are already bound keep their old
     * highlight until bindString or a row tap redraws them.
     */
    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
    }

    public void initView() {
        id_ll_root = (LinearLayout) findViewById(R.id.id_ll_root);
        (adapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_select_center, list) {
            @Override
            protected void convert(BaseViewHolder helper, String filename) {
                TextView num_text = helper.getView(R.id.tv_num);
                num_text.setText(filename);
                // Called on the row text, so list entries must not be null.
                if (filename.equals(selectStr)) {
                    num_text.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    num_text.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                // Registers the row root as the click target, so only taps on ll_item_root reach
                // the child-click listener below.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        })
                .setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The parameter named adapter shadows the field here. Both refer to the same
                // adapter instance.
                selectStr = (String) adapter.getItem(position);
                adapter.notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, selectStr);
                }
                // Closes after the listener has run, so the listener sees the popup still showing.
                dismiss();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.folder_list);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // Sets the list height to 30% of the screen height, for example 600 px on a 2000 px
        // screen. The params object is changed in place before the view is first laid out.
        params.height = (int) (ScreenUtils.getScreenHeight(context) * 0.3);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(context, R.color.gray_bg_t)));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Taps on the root area around the list go to onClick, which closes the popup.
        id_ll_root.setOnClickListener(this);
    }

    /**
     * Copies the entries into the adapter's own list. The caller's list is not kept.
     */
    public void bindString(List<String> arrayList) {
        list.clear();
        list.addAll(arrayList);
        adapter.notifyDataSetChanged();
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.picture_window_folder);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Starts 350 dp above the resting position and drops into place over 450 ms, with a slight
        // overshoot at tension 1.0.
        final TranslateAnimation animation = new TranslateAnimation(0, 0, -DimensUtils.dipToPx(getContext(), 350), 0);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1.0f));
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -DimensUtils.dipToPx(getContext(), 350));
        animation.setDuration(450);
        // With tension -4 the motion starts slowly and then speeds up. At half time (t = 0.5) the
        // interpolated value is 0.25 × (1.5 − 4) + 1 = 0.375, so only about 37% of the 350 dp rise
        // is done. Early values dip slightly below zero, which nudges the view downward first.
        animation.setInterpolator(new OvershootInterpolator(-4));
        return animation;
    }

    public interface onItemClickListener {
        void onItemClick(int position, String selectStr);
    }

    @Override
    public void onClick(View v) {
        // This listener is only attached to id_ll_root, but the id check keeps other views from
        // closing the popup if they are wired to it later.
        if (v.getId() == R.id.id_ll_root) {
            dismiss();
        }
    }
}

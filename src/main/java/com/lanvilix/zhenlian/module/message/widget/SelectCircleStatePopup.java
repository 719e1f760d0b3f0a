/*
 * Full-width dropdown that lets the user pick one circle state from a three-column grid; it slides
 * in from 350 dp above with an overshoot. Tapping a cell only moves the adapter's selected index,
 * and nothing is reported until the confirm button passes that index to the callback. The clean
 * button first resets the index to -1 and then reports it. The constructor wires the views, then
 * the grid, then resets the selection, in that order, because initData uses the adapter that
 * initRV1 creates.
 */
package com.lanvilix.zhenlian.module.message.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.adapter.StringSelectAdapter;
import com.lanvilix.zhenlian.utils.DimensUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectCircleStatePopup extends BasePopupWindow implements View.OnClickListener {
    private TextView tv_confirm;
    private RecyclerView recyclerView1;
    StringSelectAdapter selectAdapter;
    /**
     * Receives the chosen index on confirm or clean; it must be set before either button is
     * tapped, since onClick calls it directly.
     */
    OnCompeleteCallBack mOnCompeleteCallBack;
    List<String> typeList = new ArrayList<>();
    Context mContext;

    public void setmOnCompeleteCallBack(OnCompeleteCallBack mOnCompeleteCallBack) {
        this.mOnCompeleteCallBack = mOnCompeleteCallBack;
    }

    public SelectCircleStatePopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        mContext = context;
        // findView must run before initRV1, which attaches the adapter to recyclerView1.
        findView();
        initRV1();
        initData();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_circle_state);
    }

    public void initData() {
        // -1 means no cell is selected.
        selectAdapter.setIndex(-1);
    }

    private void findView() {
        recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    private void initRV1() {
        // Fixed-size list built from the resource array; it is only read here.
        typeList = Arrays.asList(mContext.getResources().getStringArray(R.array.circle_state_string));
        selectAdapter = new StringSelectAdapter(R.layout.item_textview_select, typeList);
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Only records the tapped index; the result is held until tv_confirm is
                        // tapped.
                        selectAdapter.setIndex(position);
                        break;
                }
            }
        });
        // Three columns, so, for example, index 4 sits in the second row, second column.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView1.setLayoutManager(manager);
        recyclerView1.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                mOnCompeleteCallBack.onSelectResult(selectAdapter.getIndex());
                dismiss();
                break;
            case R.id.tv_clean:
                // Clean resets the index to -1 before reporting, so the callback receives -1.
                initData();
                mOnCompeleteCallBack.onSelectResult(selectAdapter.getIndex());
                dismiss();
                break;
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Starts 350 dp above its resting place and drops into it over 450 ms, with an overshoot
        // of tension 1 past the end.
        TranslateAnimation shot = new TranslateAnimation(
                0, 0, //X轴的开始位置
                -DimensUtils.dipToPx(getContext(), 350),
                0);
        shot.setDuration(450);
        shot.setInterpolator(new OvershootInterpolator(1f));
        return shot;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Runs the show path in reverse, from the resting place back up 350 dp, over the same 450
        // ms.
        TranslateAnimation shot = new TranslateAnimation(
                0, 0, //X轴的开始位置
                0,
                -DimensUtils.dipToPx(getContext(), 350));
        shot.setDuration(450);
        shot.setInterpolator(new OvershootInterpolator(-4f));
        return shot;
    }

    @Override
    public void showPopupWindow(View v) {
        super.showPopupWindow(v);
    }

    public interface OnCompeleteCallBack {
        void onSelectResult(int index);
    }
}

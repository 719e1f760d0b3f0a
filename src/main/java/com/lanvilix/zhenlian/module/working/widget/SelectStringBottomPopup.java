/*
 * Shows a bottom-sheet list of strings for picking one, where the initial choice can be given by
 * text or by position. convert highlights a row whose text equals selectStr or whose layout
 * position equals selectPos, then writes that row's position and text back into both fields.
 * Tapping a row stores its text, refreshes the rows, and tells the listener. 300 ms later the
 * popup closes and both fields are cleared, so the next show starts with nothing selected unless
 * the caller sets a value again. setArrayList refills the list the adapter is bound to.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectStringBottomPopup extends BasePopupWindow {

    Context mContext;
    BaseAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * -1 means no position is chosen. Layout positions start at 0, so -1 never matches a row.
     */
    private int selectPos = -1;
    private View popupView;

    private StateSelectListener selectListener;
    /**
     * An empty string still matches any entry that is itself empty.
     */
    private String selectStr;

    public interface StateSelectListener {
        void SelectClick(int position, String filename);
    }

    public SelectStringBottomPopup(Context context) {
        super(context);
        this.mContext = context;
        bindEvent();
    }

    List<String> arrayList = new ArrayList<>();

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_change_circle_state);
    }

    private void bindEvent() {
        (mAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_select_center, arrayList) {
            @Override
            protected void convert(BaseViewHolder helper, String filename) {
                TextView num_text = helper.getView(R.id.tv_num);
                num_text.setText(filename);
                // When a row matches by either rule, it writes both fields back. For example,
                // after setSelectStr(2) on rows A, B, C, binding the row at layout position 2 sets
                // selectStr to "C".
                if (filename.equals(selectStr) || helper.getLayoutPosition() == selectPos) {
                    selectPos = helper.getLayoutPosition();
                    selectStr = filename;
                    num_text.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                    // Both branches hide the check mark, so the selection is shown only by the
                    // text color.
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                } else {
                    num_text.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    selectStr = (String) adapter.getItem(position);
                    adapter.notifyDataSetChanged();
                    if (selectListener != null) {
                        // Receives the adapter position and tapped text immediately, before the
                        // delayed close.
                        selectListener.SelectClick(position, selectStr);
                    }
                    // The refreshed highlight stays on screen for 300 ms before the popup closes.
                    // The reset inside this runnable also overwrites any selection a caller sets
                    // within that 300 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            selectStr = "";
                            selectPos = -1;
                            mAdapter.notifyDataSetChanged();
                        }
                    },300);
                }
            }
        });

        recyclerView = ((RecyclerView) findViewById(R.id.recyclerView));
        //缺省页布局
        AppUtils2.setEmptyView(mContext, mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Selecting by text clears the position, so only the text rule can match.
     */
    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
        this.selectPos = -1;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Selecting by position clears the text. The matching row's text is filled in when convert
     * binds that row.
     */
    public void setSelectStr(int selectPos) {
        this.selectPos = selectPos;
        this.selectStr = "";
        mAdapter.notifyDataSetChanged();
    }

    public void setStateSelectListener(StateSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Copies into the list the adapter holds and refreshes. The caller's list is not kept.
     */
    public void setArrayList(List<String> newarray) {
        this.arrayList.clear();
        this.arrayList.addAll(newarray);
        mAdapter.notifyDataSetChanged();
    }
}

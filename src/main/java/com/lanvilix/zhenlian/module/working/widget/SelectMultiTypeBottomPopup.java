/*
 * Shows a bottom-sheet grid of TypeInfo entries for picking several at once, and reports when the
 * user confirms. The constructor builds the views through bindEvent: cancel closes the popup,
 * confirm runs ok, and a vertical grid with spanCount columns is bound to the list field. setDate
 * refills that same list object and refreshes the adapter. On confirm, the adapter's checkCB
 * result decides whether the listener is told and the popup closes, or a toast asks the user to
 * choose. Callers read the choices back through getList.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.adapter.SelectMultiTypeAdapter;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectMultiTypeBottomPopup extends BasePopupWindow {
    private TextView tv_cancel;
    private TextView tv_confirm;
    Context mContext;
    private RecyclerView recyclerView;
    SelectMultiTypeAdapter mAdapter;
    /**
     * May stay null. The popup still closes on a valid confirm without one.
     */
    onItemClickListener onItemClickListener;
    public void setOnItemClickListener(SelectMultiTypeBottomPopup.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The default of 3 only matters until the constructor overwrites it, which happens before
     * bindEvent reads it to build the grid.
     */
    int spanCount = 3;
    private TextView tv_title;
    /**
     * The adapter is given this exact instance, so setDate clears and refills it in place rather
     * than assigning a new list.
     */
    List<TypeInfo> list = new ArrayList<>();

    public SelectMultiTypeBottomPopup(Context context) {
        this(context,3);
    }
    /**
     * Field initializers run after super(context) returns, so list is set when bindEvent runs.
     * bindEvent must follow the spanCount assignment, or the grid would be built with the default
     * column count.
     */
    public SelectMultiTypeBottomPopup(Context context, int spanCount) {
        super(context);
        this.setAllowDismissWhenTouchOutside(true);
        this.mContext = context;
        this.spanCount = spanCount;
        bindEvent();
    }

    public List<TypeInfo> getList() {
        return list;
    }

    public void setDate(List<TypeInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Lets callers that change TypeInfo objects from getList redraw the grid without replacing the
     * data.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    private void bindEvent() {
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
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
        recyclerView = ((RecyclerView) findViewById(R.id.recyclerView));
        FullyGridLayoutManager linearLayoutManager = new FullyGridLayoutManager(mContext, spanCount);
        linearLayoutManager.setOrientation(FullyGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SelectMultiTypeAdapter(list);
        recyclerView.setAdapter(mAdapter);
    }
    private void selectConfirm() {
        if (onItemClickListener!=null){
            onItemClickListener.selectConfirm();
        }
        dismiss();
    }

    /**
     * A true result from the adapter's checkCB forwards to the listener and closes the popup. A
     * false result leaves it open and shows a short toast.
     */
    private void ok() {
        if (mAdapter.checkCB()){
            selectConfirm();
        }else{
            ToastUtils.showShort(mContext, "请选择");
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from below over 500 ms. The dismiss animation runs the same path in reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public interface onItemClickListener {
        void selectConfirm();
    }
}

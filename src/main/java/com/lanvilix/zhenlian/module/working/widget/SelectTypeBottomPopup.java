/*
 * Shows a bottom-sheet grid of TypeInfo entries, spanCount columns wide (4 by default), for
 * picking one. AdapterKeshi tracks the chosen index. Tapping a row sets that index and confirms at
 * once, while the confirm button confirms the stored index or shows a toast when it is below 0. A
 * confirmed item goes to the listener if one is set; otherwise it is posted as an EventCenter with
 * code 528 through APPUtil.post. The popup then closes. setDate refills the shared list and swaps
 * the layout manager depending on how many items there are.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterKeshi;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectTypeBottomPopup extends BasePopupWindow {
    private TextView tv_cancel;
    private TextView tv_confirm;
    Context mContext;
    private RecyclerView recyclerView;
    AdapterKeshi mAdapter;
    onItemClickListener onItemClickListener;
    public void setOnItemClickListener(SelectTypeBottomPopup.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Overwritten by the two-argument constructor before bindEvent builds the first layout
     * manager.
     */
    int spanCount = 4;
    private TextView tv_title;
    /**
     * The adapter is bound to this instance, so every update clears and refills it in place.
     */
    List<TypeInfo> list = new ArrayList<>();

    public SelectTypeBottomPopup(Context context) {
        this(context,4);
    }
    public SelectTypeBottomPopup(Context context, int spanCount) {
        super(context);
        this.setAllowDismissWhenTouchOutside(true);
        this.mContext = context;
        this.spanCount = spanCount;
        bindEvent();
    }

    public List<TypeInfo> getList() {
        return list;
    }

    /**
     * Replaces the list contents, then installs a fresh layout manager each time. The
     * FullyGridLayoutManager set in bindEvent is only in effect until the first call.
     */
    public void setDate(List<TypeInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        // With 21 or more items, the default layout params give rows a fixed 200 px height. With
        // 20 or fewer they wrap their content. For example, 25 items get 200 px rows and 20 items
        // get wrap-content rows. These defaults apply to item views that arrive without their own
        // layout params.
        if (this.list.size()>20){
            LinearLayoutManager linearLayoutManager;
            // A spanCount above 1 gives a grid, and anything else gives a single-column list. Both
            // fit the LinearLayoutManager variable because GridLayoutManager extends it.
            if (spanCount > 1) {
                linearLayoutManager= new GridLayoutManager(mContext, spanCount) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT, 200);
                    }
                };
            } else {
                linearLayoutManager= new LinearLayoutManager(mContext) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT, 200);
                    }
                };
            }
            recyclerView.setLayoutManager(linearLayoutManager);
        }else{
            LinearLayoutManager linearLayoutManager;
            if (spanCount > 1) {
                linearLayoutManager= new GridLayoutManager(mContext, spanCount) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT,
                                RecyclerView.LayoutParams.WRAP_CONTENT);
                    }
                };
            } else {
                linearLayoutManager= new LinearLayoutManager(mContext) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT,
                                RecyclerView.LayoutParams.WRAP_CONTENT);
                    }
                };
            }
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        // Runs after the new layout manager is attached, so the refreshed rows are laid out by it.
        mAdapter.notifyDataSetChanged();
    }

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
        mAdapter = new AdapterKeshi(R.layout.item_textview_select_big, list);
        // A tap on a row's ll_item_root both selects and confirms, so the confirm button is not
        // needed for that path.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    mAdapter.setIndex(position);
                    selectConfirm(mAdapter.getIndex());
                }
            }
        });
        //缺省页布局
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.setAdapter(mAdapter);
    }
    /**
     * index must lie within the list, because list.get is called on either path. The popup closes
     * whether or not a listener exists.
     */
    private void selectConfirm(int index) {
        if (onItemClickListener!=null){
            onItemClickListener.onPopupItemClick(index,list.get(index));
        }else{
            // Without a listener, the choice goes out as an EventCenter event with code 528,
            // carrying the chosen TypeInfo.
            APPUtil.post(new EventCenter<TypeInfo>(528, list.get(index)));
        }
        dismiss();

    }

    private void ok() {
        // Passes only when an index is set; with only a string set there is no list item to pass
        // on.
        if (mAdapter.getIndex() < 0){
            ToastUtils.showShort(mContext, "请选择");
        }else{
            selectConfirm(mAdapter.getIndex());
        }

    }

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
        return createPopupById(R.layout.view_popup_bottom_select);
    }

    /**
     * Preselects by index, so the confirm button can pass without a tap as long as the index is 0
     * or more.
     */
    public void setSelectItem(int index) {
        mAdapter.setIndex(index);
    }

    /**
     * tv_title is found in bindEvent, so this works any time after construction.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setSelectItem(String typeStr) {
        mAdapter.setIndex(typeStr);
    }

    public interface onItemClickListener {
        void onPopupItemClick(int index,TypeInfo selectIndex);
    }
}

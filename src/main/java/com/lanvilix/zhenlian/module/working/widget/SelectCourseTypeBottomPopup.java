/*
 * Bottom popup that shows course types in a grid and lets the user pick one, delete entries or
 * type a new name. On confirm it reports the chosen type to a listener, closes, and then saves the
 * whole list to the server. The adapter is built over the list field, and setDate refills that
 * list and clears the change flag. Deletions and a typed name set the flag, and edit() sends only
 * while it is set. After a successful save the input is cleared and an EventCenter(680) event is
 * posted.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.AdapterCourseType;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseType;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectCourseTypeBottomPopup extends BasePopupWindow {

    private RecyclerView recyclerView;
    private TextView tv_confirm;
    private TextView tv_title;
    private TextView tv_cancel;
    private EditText et_name;
    /**
     * Grid column count. Both constructors assign it before bindEvent builds the layout manager,
     * so the one-argument constructor gives 3 columns.
     */
    int spanCount = 4;
    List<TypeInfo> list = new ArrayList<>();
    Context mContext;
    AdapterCourseType mAdapter;

    public SelectCourseTypeBottomPopup(Context context) {
        this(context, 3);
    }

    /**
     * 设置列数
     */
    public SelectCourseTypeBottomPopup(Context context, int spanCount) {
        // bindEvent must run after super(context) so the content view from onCreateContentView
        // exists for findViewById, and after spanCount is set so the grid gets the requested
        // columns.
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.mContext = context;
        this.spanCount = spanCount;
        bindEvent();
    }

    public List<TypeInfo> getList() {
        return list;
    }

    public void setDate(List<TypeInfo> list) {
        // Fresh data starts unchanged, so confirming a plain selection right after setDate sends
        // nothing to the server.
        change = false;
        this.list.clear();
        this.list.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Set by a row deletion or a confirmed typed name. edit() returns early while it is false. It
     * stays true after a cancel until the next setDate.
     */
    boolean change = false;

    private void bindEvent() {
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        et_name = (EditText) findViewById(R.id.et_name);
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
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(mContext, spanCount);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new AdapterCourseType(R.layout.item_textview_select_and_del, list);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.iv_del:
                        // Removing shifts later positions, so the selection is cleared rather than
                        // left on a different row. The deletion reaches the server only when a
                        // later confirm runs edit().
                        change = true;
                        mAdapter.remove(i);
                        mAdapter.setIndex(-1);
                        break;
                    case R.id.ll_item_root:
                        // Tapping a row only marks it; the choice is reported on confirm.
                        mAdapter.setIndex(i);
                        break;
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.setAdapter(mAdapter);
    }

    private void selectConfirm(TypeInfo item) {
        if (onItemClickListener != null) {
            onItemClickListener.onPopupItemClick(item);
        }
        dismiss();
    }

    private void ok() {
        String str = et_name.getText().toString();
        // A typed name takes priority over any grid selection. Only the exact empty string falls
        // through, so whitespace counts as a name.
        if (!"".equals(str)) {
            change = true;
            // selectConfirm dismisses first, but et_name still holds the text when edit() reads
            // it, because it is cleared only after a successful save.
            selectConfirm(new TypeInfo(str, 0));
            edit();
        } else {
            // The selection is accepted only when an index is set.
            if (mAdapter.getIndex() >= 0) {
                selectConfirm(mAdapter.getItem(mAdapter.getIndex()));
                edit();
            } else {
                ToastUtils.showShort(mContext, "请选择");
            }
        }
    }

    //编辑
    private void edit() {
        if (!change) return;
        String name = et_name.getText().toString();
        //添加
        List<BodyParameterCourseType> bodyParameterList = new ArrayList<>();
        // Every remaining row name is sent. A typed name equal to an existing row is blanked so it
        // is not added twice. Example: rows A and B with typed B send [A, B]; typed C sends [A, B,
        // C].
        List<TypeInfo> dates = mAdapter.getData();
        for (TypeInfo item : dates) {
            BodyParameterCourseType body = new BodyParameterCourseType(item.getOptionName());
            bodyParameterList.add(body);
            if (name.equals(item.getOptionName())) {
                name = "";
            }
        }
        if (!"".equals(name)) {
            BodyParameterCourseType body = new BodyParameterCourseType(name);
            bodyParameterList.add(body);
        }
        // The cast requires mContext to be an Activity.
        HttpUtils.getInstance().saveCourseType(bodyParameterList, new BaseObserver<String>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(String dataDTO) {
                // An empty response keeps the typed name and posts no event.
                if (!TextUtils.isEmpty(dataDTO)) {
                    et_name.setText("");
                    APPUtil.post(new EventCenter(680));
                }
            }
        });
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * 设置选择的项
     *
     * @param index
     */
    public void setSelectItem(int index) {
        mAdapter.setIndex(index);
    }

    /**
     * 设置选择的项
     *
     * @param itemName
     */
    public void setSelectItem(String itemName) {
        mAdapter.setIndex(itemName);
    }

    onItemClickListener onItemClickListener;

    public void setOnItemClickListener(SelectCourseTypeBottomPopup.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onPopupItemClick(TypeInfo item);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Moves vertically from offset 1 to 0 over 500 ms, so the sheet rises into place; the
        // dismiss animation runs the reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_course_type);
    }

}

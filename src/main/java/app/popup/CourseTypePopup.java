/*
 * Bottom popup for choosing, deleting or adding course types. Types sit in a grid, and the confirm
 * button hands the typed name, or else the selected type, to the listener and dismisses. It then
 * uploads the full list of names when anything changed. The `changed` flag links these steps:
 * deleting a row or typing a name sets it, `setTypeList` clears it, and `submitNewTypes` sends
 * nothing while it is false. The typed text stays in the input until the upload succeeds, so the
 * upload can still read it after the popup has closed.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.AdapterCourseType;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseType;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class CourseTypePopup extends BasePopupWindow {
    private RecyclerView recyclerView;
    public Context context;
    public AdapterCourseType adapter;
    /**
     * The adapter is built on this same list, so `setTypeList` clears and refills it in place.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    public List<TypeInfo> typeList = new ArrayList<>();
    /**
     * Number of grid columns. Both constructors overwrite this before `initViews` reads it; the
     * one-argument constructor passes 3.
     */
    public int spanCount = 4;
    private TextView confirmButton;
    private TextView titleText;
    private TextView cancelButton;
    private EditText nameInput;
    public OnCourseTypeSelectListener itemClickListener;
    /**
     * True once a row has been deleted or a new name typed. Only then does `submitNewTypes` send
     * the list to the server.
     */
    public boolean changed = false;

    public interface OnCourseTypeSelectListener {
        void onTypeSelected(TypeInfo result);
    }

    public void setItemClickListener(OnCourseTypeSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CourseTypePopup(Context context) {
        this(context, 3);
    }

    public CourseTypePopup(Context context, int rvSpanCount) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        this.spanCount = rvSpanCount;
        // `initViews` must run after `spanCount` is assigned, because the grid layout manager is
        // built from it.
        initViews();
    }

    public List<TypeInfo> getTypeList() {
        return typeList;
    }

    /**
     * Loading a fresh list clears `changed`, so the list is not uploaded again unless the user
     * edits it.
     */
    public void setTypeList(List<TypeInfo> tList) {
        changed=false;
        this.typeList.clear();
        this.typeList.addAll(tList);
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        titleText = (TextView) findViewById(R.id.tv_title);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        nameInput = findViewById(R.id.et_name);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseTypePopup.this.confirmSelection();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, spanCount);
        //竖直方向
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new AdapterCourseType(R.layout.item_textview_select_and_del, typeList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_del:
//                体现在data层数据的删除
                        changed=true;
                        CourseTypePopup.this.adapter.remove(position);
                        // The selection is cleared because removal shifts later rows up. With row
                        // 2 selected and row 0 deleted, the old index would point at a different
                        // type.
                        CourseTypePopup.this.adapter.setSelectedPosition(-1);
                        break;
                    case R.id.ll_item_root:
                        CourseTypePopup.this.adapter.setSelectedPosition(position);
                        break;
                    default:
                        break;
                }
            }
        });
        AppUtils2.setEmptyView(context, adapter);
        recyclerView.setAdapter(adapter);
    }

    private void deliverResult(TypeInfo result) {
        if (itemClickListener != null) {
            itemClickListener.onTypeSelected(result);
        }
        dismiss();
    }

    private void confirmSelection() {
        // A typed name takes priority over any grid selection. The text is not trimmed, so a lone
        // space still counts as a new name.
        String inputStr = nameInput.getText().toString();
        if(!"".equals(inputStr)){
            changed=true;
            TypeInfo typeInfo = new TypeInfo(inputStr,0);
            deliverResult(typeInfo);
            // The result is delivered and the popup dismissed before uploading. The input is not
            // cleared yet, so `submitNewTypes` can append the typed name to the request.
            submitNewTypes();
            return;
        }
        // Passes when only a selected name is set even if the position is -1; the item is then
        // looked up by that name.
        if (adapter.getSelectedPosition() >= 0 || !TextUtils.isEmpty(adapter.getSelectedName())) {
            // The position is tried first. If it is -1, the first row whose option name equals the
            // selected name is used.
            TypeInfo selected = adapter.getSelectedPosition() >= 0
                    ? adapter.getItem(adapter.getSelectedPosition()) : null;
            if (selected == null) {
                for (TypeInfo datum : adapter.getData()) {
                    if (TextUtils.equals(adapter.getSelectedName(), datum.getOptionName())) {
                        selected = datum;
                        break;
                    }
                }
            }
            if (selected == null) {
                // No row matched the selected name, so a toast asks the user to choose and the
                // popup stays open.
                ToastUtils.show(context,"请选择");
                return;
            }
            deliverResult(selected);
            submitNewTypes();
        } else {
            ToastUtils.show(context,"请选择");
        }
    }

    /**
     * Sends every name currently in the adapter, plus the typed name unless it is already among
     * them. With rows [A, B], typing "B" sends [A, B] and typing "C" sends [A, B, C]. The typed
     * name never enters the adapter list, which is why it is appended here.
     */
    private void submitNewTypes() {
        if(!changed){
            return;
        }
        //提交所有分类内容
        String inputStr = nameInput.getText().toString();
        List<BodyParameterCourseType> req = new ArrayList<>();
        List<TypeInfo> data = adapter.getData();
        for (TypeInfo datum : data) {
            req.add(new BodyParameterCourseType(datum.getOptionName()));
            if(inputStr.equals(datum.getOptionName())){
                inputStr="";
            }
        }
        if(!"".equals(inputStr)){
            req.add(new BodyParameterCourseType(inputStr));
        }
        // The context is cast to `Activity` for the observer, so this popup must be built with an
        // `Activity`.
        ApiRepository.getInstance().saveCourseTypes(req, new ApiObserver<String>((Activity) context) {
            @Override
            public void onHandleSuccess(String typeListResultBean) {
                // Only a non-empty response clears the input and posts the event with code 680.
                if (!TextUtils.isEmpty(typeListResultBean)) {
                    nameInput.setText("");
                    AppUtils2.postEvent(new EventCenter<>(680));
                }
            }
        });
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides in from one popup-height below to its resting place over 500 ms; dismissal
        // reverses this.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_course_type);
    }

    /**
     * Sets selection by row index. `confirmSelection` checks the index before the name set by
     * `setSelectedType`.
     */
    public void selectPosition(int position) {
        adapter.setSelectedPosition(position);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setSelectedType(String typeName) {
        adapter.setSelectedName(typeName);
    }
}

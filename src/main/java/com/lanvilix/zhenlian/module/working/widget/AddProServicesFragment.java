/*
 * Shows a form for adding or editing a service item, filling it from a parcelable item when the
 * arguments ask for edit mode, and sends it to the save API. Categories are fetched from the
 * repository into typeOptions and handed to a CourseTypePopup. Picking one sets both the shown
 * name and selectedTypeId, and each later fetch works the id out again by matching the shown name.
 * saveService checks the fields in order, stops at the first bad one with a toast, and then builds
 * a BodyParameterCourseSave. On a successful save it posts event 681 and either closes the
 * activity or clears the form for another entry, depending on cb_agreement.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseSave;
import com.lanvilix.zhenlian.module.working.bean.CourseCategoryBean;
import com.lanvilix.zhenlian.module.working.bean.CourseServiceResultBean;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.popup.CourseTypePopup;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AddProServicesFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_type)
    public TextView tv_type;
    @BindView(R.id.et_pro_name)
    public EditText et_pro_name;
    @BindView(R.id.et_price)
    public EditText et_price;
    @BindView(R.id.et_price_cost)
    public EditText et_price_cost;
    @BindView(R.id.et_note)
    public EditText et_note;
    @BindView(R.id.cb_return_visit)
    public CheckBox cb_return_visit;
    @BindView(R.id.et_subvisit_time)
    public EditText et_subvisit_time;
    @BindView(R.id.fl_bg)
    public FrameLayout fl_bg;

    @BindView(R.id.cb_care_cycle)
    public CheckBox cb_care_cycle;
    @BindView(R.id.et_cb_care_cycle)
    public EditText et_cb_care_cycle;
    @BindView(R.id.fl_bg_care_cycle)
    public FrameLayout fl_bg_care_cycle;

    @BindView(R.id.radio_group)
    public RadioGroup radio_group;
    @BindView(R.id.cb_agreement)
    public CheckBox cb_agreement;

    //入参function，1为编辑
    public int mode = 0;
    /**
     * Set only in edit mode and cleared by resetForm. While it is non-null its id is copied into
     * the save request; when it is null, no id is set.
     */
    public CourseServiceResultBean.ListBean editingItem;

    /**
     * The category choices shown by the picker, rebuilt from scratch on each successful category
     * load.
     */
    public List<TypeInfo> typeOptions = new ArrayList<>();
    /**
     * Created once, lazily, by initTypePicker. loadCategories and the type click both hand it
     * typeOptions, so it must exist before either of them runs.
     */
    public CourseTypePopup typePicker;
    /**
     * Sent as typeId on save. It is set by a picker choice or by a name match during a category
     * load, and stays 0 until one of those happens.
     */
    public int selectedTypeId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_add_pro_services;
    }

    @Override
    public void initData() {
        // loadEditItem runs the whole setup: it fills the form, creates the picker and starts the
        // category fetch.
        loadEditItem();
    }

    /**
     * 加载编辑项
     */
    public void loadEditItem() {
        // ContainerActivity always hands the form a bundle (an empty one from the add button).
        mode = getArguments().getInt("function", 0);
        // Only mode 1 fills in the form; any other value leaves a blank add form with the
        // agreement checkbox still shown.
        if (mode == 1) {
            // Edit mode expects the bundle to carry itemBean, since every following line reads
            // from it.
            editingItem = getArguments().getParcelable("itemBean");
            tv_title.setText("编辑项目");
            et_pro_name.setText(editingItem.getCourseName());
            tv_type.setText(editingItem.getTypeName());
            et_price.setText(editingItem.getPrice() + "");
            et_price_cost.setText(editingItem.getCost() + "");
            et_note.setText(editingItem.getDescs());

            // A cycle above zero counts as switched on, so the box is ticked and the number is
            // shown. Zero or less leaves the box clear and the field untouched.
            if (editingItem.getVisitCycle() > 0) {
                cb_return_visit.setChecked(true);
                et_subvisit_time.setText(editingItem.getVisitCycle() + "");
            } else {
                cb_return_visit.setChecked(false);
            }

            if (editingItem.getNursingCycle() > 0) {
                cb_care_cycle.setChecked(true);
                et_cb_care_cycle.setText(editingItem.getNursingCycle() + "");
            } else {
                cb_care_cycle.setChecked(false);
            }

            // Status 0 maps to rb_yes, the same mapping saveService applies in reverse; other
            // statuses leave the radio group as the layout set it.
            if (editingItem.getStatus() == 0) {
                radio_group.check(R.id.rb_yes);
            }

            // Hidden while editing, so the option to reset after saving only appears when adding.
            cb_agreement.setVisibility(View.GONE);
        }

        // The picker must exist before loadCategories, because that method's callback passes the
        // list to it.
        initTypePicker();
        loadCategories();
    }

    private void initTypePicker() {
        // The guard keeps a single popup and listener even if loadEditItem runs again.
        if (typePicker == null) {
            typePicker = new CourseTypePopup(mContext);
            typePicker.setTitle("请选择所属类别");
            typePicker.setItemClickListener(new CourseTypePopup.OnCourseTypeSelectListener() {
                @Override
                public void onTypeSelected(TypeInfo tTypeInfo) {
                    // The shown name and selectedTypeId are updated together, and saveService
                    // sends both.
                    tv_type.setText(tTypeInfo.getOptionName());
                    selectedTypeId = tTypeInfo.getId();
                }
            });
        }
    }

    /**
     * Returns the fields to a blank add form after a save. Dropping editingItem means the next
     * save carries no id.
     */
    private void resetForm() {
        editingItem = null;
        et_pro_name.setText("");
        tv_type.setText("");
        et_price.setText("");
        et_price_cost.setText("");
        et_note.setText("");
        cb_return_visit.setChecked(false);
        et_subvisit_time.setText("");
        cb_care_cycle.setChecked(false);
        et_cb_care_cycle.setText("");
        // rb_no is the option that saveService maps to status 1.
        radio_group.check(R.id.rb_no);
    }

    private void loadCategories() {
        ApiRepository.getInstance().loadCourseCategories(new ApiObserver<List<CourseCategoryBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<CourseCategoryBean> tList) {
                // Cleared first so that a reload triggered by event 680 replaces the list instead
                // of adding to it. A null list leaves the picker with no options.
                typeOptions.clear();
                if (tList != null) {
                    //匹配
                    String currentSelect = tv_type.getText().toString();
                    for (CourseCategoryBean temp : tList) {
                        typeOptions.add(new TypeInfo(temp.getCategoryName(), temp.getId()));
                        if (currentSelect.equals(temp.getCategoryName())) {
                            selectedTypeId = temp.getId();
                        }
                    }
                }
                typePicker.setTypeList(typeOptions);
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Reloads the categories when event code 680 arrives, but only while isCreated is true;
        // other codes are ignored.
        if (eventCenter != null && isCreated) {
            switch (eventCenter.getEventCode()) {
                case 680:
                    loadCategories();
                    break;
            }
        }
    }

    @Override
    protected void lazyInitData() {
        // Ticking the box hides fl_bg. Unticking it shows fl_bg again and takes focus off the
        // cycle field, so the field no longer holds focus once the cycle is switched off.
        cb_return_visit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    fl_bg.setVisibility(View.GONE);
                } else {
                    fl_bg.setVisibility(View.VISIBLE);
                    et_subvisit_time.clearFocus();
                }
            }
        });

        // The same show and hide pairing, applied to the care cycle's fl_bg_care_cycle and field.
        cb_care_cycle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    fl_bg_care_cycle.setVisibility(View.GONE);
                } else {
                    fl_bg_care_cycle.setVisibility(View.VISIBLE);
                    et_cb_care_cycle.clearFocus();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({R.id.back, R.id.tv_type, R.id.save, R.id.fl_bg, R.id.fl_bg_care_cycle})
    public void onViewClicked(View view) {
        // fl_bg and fl_bg_care_cycle are bound to this method but have no case here, so clicks on
        // them do nothing further.
        switch (view.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.save:
                AppUtils2.hideKeyboard(mActivity);
                saveService();
                break;
            case R.id.tv_type:
                AppUtils2.hideKeyboard(mActivity);
                // The list is passed again and the current text preselected, so the popup reflects
                // the latest load and any earlier choice.
                typePicker.setTypeList(typeOptions);
                typePicker.setSelectedType(tv_type.getText().toString());
                typePicker.showPopupWindow();
                break;
        }
    }

    /**
     * The checks run in screen order and return at the first failure, so each tap shows at most
     * one validation toast.
     */
    private void saveService() {
        //项目名称
        String courseName = et_pro_name.getText().toString();
        if ("".equals(courseName)) {
            ToastUtils.show(mContext, "请输入项目名称！");
            return;
        }
        //项目类别
        String typeName = tv_type.getText().toString();
        if ("".equals(typeName)) {
            ToastUtils.show(mContext, "请选择项目类别！");
            return;
        }
        //价格
        String priceStr = et_price.getText().toString();
        double price = 0;
        try {
            // Empty or non-numeric text throws and leaves price at 0, which the next check
            // rejects. For example, "abc" and "0" both give the same toast, while "12.5" passes.
            price = Double.parseDouble(priceStr);
        } catch (NumberFormatException e) {
        }
        if (price <= 0) {
            ToastUtils.show(mContext, "请输入合理的项目价格！");
            return;
        }
        //成本
        String costStr = et_price_cost.getText().toString();
        double cost = 0;
        try {
            // Unlike price, a bad or empty cost is not reported and is sent as 0.
            cost = Double.parseDouble(costStr);
        } catch (NumberFormatException e) {
        }
        //回访周期
        Integer visitCycle = null;
        if (cb_return_visit.isChecked()) {
            String visitCycleStr = et_subvisit_time.getText().toString();
            try {
                visitCycle = Integer.parseInt(visitCycleStr);
            } catch (NumberFormatException e) {
            }
            if (visitCycle == null) {
                ToastUtils.show(mContext, "请输入合理回访日期！");
                return;
            }
        }
        //护理周期
        Integer nursingCycle = null;
        if (cb_care_cycle.isChecked()) {
            String nursingCycleStr = et_cb_care_cycle.getText().toString();
            try {
                nursingCycle = Integer.parseInt(nursingCycleStr);
            } catch (NumberFormatException e) {
            }
            if (nursingCycle == null) {
                ToastUtils.show(mContext, "请输入合理护理周期！");
                return;
            }
        }
        //启用状态
        int status = 1;
        int checkedRadioButtonId = radio_group.getCheckedRadioButtonId();
        if (R.id.rb_yes == checkedRadioButtonId) {
            status = 0;
        }
        //备注
        String descs = et_note.getText().toString();

        BodyParameterCourseSave parameter = new BodyParameterCourseSave();
        parameter.courseName = courseName;
        parameter.typeName = typeName;
        parameter.typeId = selectedTypeId;
        parameter.price = price;
        parameter.cost = cost;
        parameter.visitCycle = visitCycle;
        parameter.nursingCycle = nursingCycle;
        parameter.status = status;
        parameter.descs = descs;
        if (editingItem != null) {
            parameter.id = editingItem.getId();
        }
        ApiRepository.getInstance().saveCourse(parameter, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String rootResult) {
                // Only the exact string "true" counts as saved. Any other result leaves the form
                // as it is, with no message from this callback.
                if ("true".equals(rootResult)) {
                    ToastUtils.show(AddProServicesFragment.this.mContext, "保存成功！");
                    // The event is posted before the screen closes or resets, so subscribers hear
                    // of the save in both cases.
                    AppUtils2.postEvent(new EventCenter<>(681));
                    // Unticked closes the screen; ticked keeps it open and clears the form for
                    // another entry.
                    if (!cb_agreement.isChecked()) {
                        AddProServicesFragment.this.mActivity.finish();
                    } else {
                        resetForm();
                    }
                }
            }
        });
    }

}

/*
 * Lets the user pick one course service and adjust its discounted price, visit count and optional
 * care cycle, then hands the result back as an event and closes. initData reads the mode and the
 * courses already in the package, and in edit mode also the item to edit. lazyInitData loads the
 * course services and offers only those whose names are not already in the package. A choice in
 * the picker builds packageDetail, and fillFields copies it into the inputs. save checks the
 * inputs, writes them into packageDetail and posts it together with function.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.zhenlian.module.working.bean.CourseServiceResultBean;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.popup.BottomSelectPopup;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

/**
 * 套餐里的一项服务：function 0 添加、1 编辑（itemBean）；保存后以事件 683 交回套餐编辑页
 */
public class AddProPackageServiceFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.et_price)
    public TextView et_price;
    @BindView(R.id.et_price_sale)
    public EditText et_price_sale;
    @BindView(R.id.tv_time_num)
    public EditText tv_time_num;
    @BindView(R.id.cb_care_cycle)
    public CheckBox cb_care_cycle;
    @BindView(R.id.et_cb_care_cycle)
    public EditText et_cb_care_cycle;
    /**
     * Bottom picker of course names; it starts empty and is filled by lazyInitData.
     */
    public BottomSelectPopup typePicker;

    public int function = 0;
    /**
     * The item being added or edited; in add mode it stays null until a picker choice, which save
     * checks for.
     */
    public CoursePackageDetailBean packageDetail;
    /** 套餐里已有的项目，不能重复添加 */
    public ArrayList<CoursePackageDetailBean> existingCourses = new ArrayList<>();
    /**
     * Options shown in the picker, a filtered subset of courseList.
     */
    private List<TypeInfo> typeOptions = new ArrayList<>();
    /**
     * Every course service from the last successful load, used to map a picked name back to its
     * full record.
     */
    private List<CourseServiceResultBean.ListBean> courseList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_add_pro_package_service;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void initView() {
        typePicker = new BottomSelectPopup(mContext);
        typePicker.setTitle("请选择理疗");
        typePicker.setListener(new BottomSelectPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, TypeInfo tTypeInfo) {
                // Matches the pick to a course by name, so when two courses share a name the first
                // one in the list wins. Each pick replaces packageDetail with a fresh object and
                // drops earlier edits; the id becomes the course id as a string, visitCycle
                // becomes the total count, and both the original and the discounted price start at
                // the list price.
                for (CourseServiceResultBean.ListBean tBean : courseList) {
                    if (tBean.getCourseName().equals(tTypeInfo.getOptionName())) {
                        packageDetail = new CoursePackageDetailBean();
                        packageDetail.setId(String.valueOf(tBean.getId()));
                        packageDetail.setCoursePriceId(tBean.getId());
                        packageDetail.setCourseName(tBean.getCourseName());
                        packageDetail.setDescs(tBean.getDescs());
                        packageDetail.setNursingCycle(tBean.getNursingCycle());
                        packageDetail.setTotalCount(tBean.getVisitCycle());
                        packageDetail.setOrgId(tBean.getOrgId());
                        packageDetail.setOriginalPrice(tBean.getPrice());
                        packageDetail.setPrice(tBean.getPrice());
                        fillFields();
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // A missing mCourseList keeps the empty default, so no course is excluded from the picker.
        function = getArguments().getInt("function", 0);
        ArrayList<CoursePackageDetailBean> tList = getArguments().getParcelableArrayList("mCourseList");
        if (tList != null) {
            existingCourses = tList;
        }
        // In edit mode the passed item fills the form at once; in add mode the form stays blank
        // until a pick.
        if (function == 1) {
            packageDetail = getArguments().getParcelable("itemBean");
            tv_title.setText("编辑项目");
            fillFields();
        }
    }

    @Override
    protected void lazyInitData() {
        ApiRepository.getInstance().loadCourseServices(1, 999999, new BodyParameterCourseManagement(null, 1, null),
                new ApiObserver<CourseServiceResultBean>(mActivity) {
                    @Override
                    public void onHandleSuccess(CourseServiceResultBean rootBean) {
                        // Options are cleared first so a repeated load does not duplicate them; a
                        // null response leaves the picker empty while courseList keeps its
                        // previous contents.
                        typeOptions.clear();
                        if (rootBean != null && rootBean.getList() != null) {
                            courseList = rootBean.getList();
                            for (CourseServiceResultBean.ListBean tBean : courseList) {
                                // A course is left out when its name equals that of any course
                                // already in the package; for example, with A and B already added
                                // and A, B and C returned, only C is offered.
                                boolean haved = false;
                                for (CoursePackageDetailBean course : existingCourses) {
                                    if (tBean.getCourseName().equals(course.getCourseName())) {
                                        haved = true;
                                        break;
                                    }
                                }
                                if (!haved) {
                                    typeOptions.add(new TypeInfo(tBean.getCourseName(), tBean.getId()));
                                }
                            }
                        }
                        typePicker.updateList(typeOptions);
                    }
                });
    }

    private void fillFields() {
        tv_name.setText(packageDetail.getCourseName());
        // The numbers are turned into text by concatenating them with an empty string.
        et_price.setText(packageDetail.getOriginalPrice() + "");
        et_price_sale.setText(packageDetail.getPrice() + "");
        // A stored count of 0 is shown as 1, the same default that save falls back to.
        tv_time_num.setText((packageDetail.getTotalCount() == 0 ? 1 : packageDetail.getTotalCount()) + "");
        // A care cycle above 0 ticks the box and shows the number; 0 or less unticks it and clears
        // the field.
        cb_care_cycle.setChecked(packageDetail.getNursingCycle() > 0);
        et_cb_care_cycle.setText(packageDetail.getNursingCycle() > 0 ? packageDetail.getNursingCycle() + "" : "");
    }

    @OnClick({R.id.back, R.id.tv_name, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Leaves without posting any event, so the package page receives nothing.
                mActivity.finish();
                break;
            case R.id.tv_name:
                typePicker.showPopupWindow();
                break;
            case R.id.save:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        // Refuses to save until a course has been picked, or passed in for editing.
        if (packageDetail == null) {
            ToastUtils.show(mContext, "请选择疗程！");
            return;
        }
        double price;
        // Only the discounted price is read back; the original price view is never read by save.
        try {
            price = Double.parseDouble(et_price_sale.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtils.show(mContext, "请输入优惠后的单价！");
            return;
        }
        // An empty or non-numeric visit count falls back to 1 without blocking the save; for
        // example, "abc" is saved as 1.
        int totalCount = 1;
        try {
            totalCount = Integer.parseInt(tv_time_num.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        // An unticked box saves a care cycle of 0; a ticked box needs a positive whole number, so
        // an empty field or "0" stops the save with a message.
        int careCycle = 0;
        if (cb_care_cycle.isChecked()) {
            try {
                careCycle = Integer.parseInt(et_cb_care_cycle.getText().toString());
            } catch (NumberFormatException ignored) {
            }
            if (careCycle <= 0) {
                ToastUtils.show(mContext, "请输入合理的护理周期！");
                return;
            }
        }
        // packageDetail is changed only after every check has passed, so a rejected save leaves it
        // as it was.
        packageDetail.setNursingCycle(careCycle);
        packageDetail.setPrice(price);
        packageDetail.setTotalCount(totalCount);
        // function travels with the event so the receiver can tell an added item (0) from an
        // edited one (1).
        AppUtils2.postEvent(new EventCenter<CoursePackageDetailBean>(683, packageDetail, function));
        mActivity.finish();
    }
}

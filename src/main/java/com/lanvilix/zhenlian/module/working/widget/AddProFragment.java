/*
 * Drives a form for adding a course to a package or editing one already in it, judged by the flag
 * read in readArguments (0 add, 1 edit). initData reads the arguments, and lazyInitData loads the
 * course list, which fills the picker with courses whose names are not already in existingCourses.
 * Choosing a course builds a fresh packageDetail, which fillFields copies into the views; text
 * watchers then keep the total equal to unit price times course count. The fields packageDetail,
 * timeNum and courseCount are shared state: the counters are re-read from their text fields before
 * each use. save validates the form, writes the values back into packageDetail, posts them as an
 * event and closes the activity.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.zhenlian.module.working.bean.CourseServiceResultBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.popup.BottomSelectPopup;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddProFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.et_price)
    public TextView et_price;
    @BindView(R.id.tv_price_all)
    public TextView tv_price_all;
    @BindView(R.id.et_price_sale)
    public EditText et_price_sale;
    @BindView(R.id.cb_care_cycle)
    public CheckBox cb_care_cycle;
    @BindView(R.id.et_cb_care_cycle)
    public EditText et_cb_care_cycle;
    @BindView(R.id.tv_time_num)
    public EditText tv_time_num;
    @BindView(R.id.tv_num)
    public EditText tv_num;
    /**
     * Created once in initTypePicker; its list starts empty and is replaced when
     * loadCourseServices returns.
     */
    public BottomSelectPopup typePicker;

    /**
     * The time picker and its dialog are built together on the first showTimePicker call and
     * reused afterwards.
     */
    private WheelPickerLayout timePicker;
    private BottomSheetDialog timeDialog;

    /**
     * Null until a course is picked or an edit item arrives; the price watcher and
     * updateTotalPrice do nothing while it is null.
     */
    public CoursePackageDetailBean packageDetail;
    /**
     * These mirror tv_time_num and tv_num, but they can be stale until readTimeNum or
     * readCourseCount copies the typed text into them.
     */
    public int timeNum = 1;
    public int courseCount = 1;

    // 0 添加  1 编辑
    public int function = 0;
    /**
     * Holds the picker entries: course names from courseList minus those already in
     * existingCourses.
     */
    private List<TypeInfo> typeOptions = new ArrayList<>();
    /**
     * Holds the full server list, searched by name when a picker entry is chosen.
     */
    private List<CourseServiceResultBean.ListBean> courseList = new ArrayList<>();

    /**
     * readArguments replaces this with the passed list, or with an empty one when none is passed.
     */
    public ArrayList<CoursePackageDetailBean> existingCourses = new ArrayList<>();//已经存在的课程不能添加

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_add_pro;
    }

    @Override
    public void initView() {
        // Shows the current date as the default start date; fillFields replaces it once a course
        // is loaded.
        tv_time.setText(AppUtils2.formatTimestamp(System.currentTimeMillis() + ""));
        initTypePicker();
        // 监听疗程变化
        tv_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A change in course count only needs a new total, because the unit price is
                // unchanged.
                updateTotalPrice();
            }
        });
        // 监听单价变化
        et_price_sale.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 首先检查 packageDetail 是否为空
                if (packageDetail == null) {
                    return;
                }

                // An empty field sets the price to 0, and unparsable text also falls through as 0.
                // For example "." gives 0.0, while "12." parses as 12.0.
                String priceStr = s.toString();
                if ("".equals(priceStr)) {
                    packageDetail.setPrice(0.0);
                } else {
                    double price = 0.0;
                    try {
                        price = Double.valueOf(priceStr);
                    } catch (NumberFormatException e) {
                        // 格式错误时按 0 处理
                    }
                    packageDetail.setPrice(price);
                }
                // The total reads packageDetail's price, so the price must be stored before this
                // call.
                updateTotalPrice();
            }
        });
    }

    @Override
    protected void lazyInitData() {
        loadCourseServices();
    }

    private void initTypePicker() {
        if (typePicker == null) {
            typePicker = new BottomSelectPopup(mContext);
            typePicker.setTitle("请选择理疗");
            typePicker.updateList(typeOptions);
            typePicker.setListener(new BottomSelectPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position, TypeInfo tTypeInfo) {
                    // The match is by name, not position, because typeOptions is filtered and its
                    // positions need not line up with courseList.
                    for (CourseServiceResultBean.ListBean tBean : courseList) {
                        // 根据名称查询
                        if (tBean.getCourseName().equals(tTypeInfo.getOptionName())) {
                            tv_name.setText(tTypeInfo.getOptionName());
                            // Replaces any earlier selection outright, so a previous choice's
                            // edits are lost when fillFields runs.
                            packageDetail = new CoursePackageDetailBean();
                            // 课程编号
                            packageDetail.setId(String.valueOf(tBean.getId()));
                            // 课程名称
                            packageDetail.setCourseName(tBean.getCourseName());
                            // 课程编号
                            packageDetail.setCoursePriceId(tBean.getId());
                            packageDetail.setDescs(tBean.getDescs());
                            // 护理周期
                            packageDetail.setNursingCycle(tBean.getNursingCycle());
                            // 理疗次数
                            packageDetail.setTotalCount(tBean.getVisitCycle());
                            packageDetail.setOrgId(tBean.getOrgId());
                            // Original and discounted price both start at the list price; only the
                            // discounted one is editable.
                            packageDetail.setOriginalPrice(tBean.getPrice());
                            packageDetail.setPrice(tBean.getPrice());
                            // Setting et_price_sale inside fillFields fires its watcher, which
                            // stores the price again and recomputes the total.
                            fillFields();
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * 加载理疗列表
     */
    private void loadCourseServices() {
        // Asks for page 1 with a page size of 999999 so the whole list arrives in one response.
        ApiRepository.getInstance().loadCourseServices(1, 999999,
                new BodyParameterCourseManagement(null, 1, null), new ApiObserver<CourseServiceResultBean>(mActivity) {
                    @Override
                    public void onHandleSuccess(CourseServiceResultBean rootBean) {
                        // Cleared first, so a null or empty response leaves the picker with no
                        // entries; courseList keeps its old contents in that case.
                        typeOptions.clear();
                        if (rootBean != null) {
                            if (rootBean.getList() != null && rootBean.getList().size() > 0) {
                                courseList = rootBean.getList();
                                for (CourseServiceResultBean.ListBean tBean : courseList) {
                                    // Scans existingCourses by name for each course, so a course
                                    // already in the package is not offered again.
                                    boolean haved = false;
                                    for (CoursePackageDetailBean coursePackageDetailBean : existingCourses) {
                                        if (tBean.getCourseName().equals(coursePackageDetailBean.getCourseName())) {
                                            haved = true;
                                            break;
                                        }
                                    }
                                    if (!haved) {
                                        typeOptions.add(new TypeInfo(tBean.getCourseName(), tBean.getId()));
                                    }
                                }
                            }
                        }
                        // Pushes the rebuilt list into the popup that initTypePicker created.
                        typePicker.updateList(typeOptions);
                    }
                });
    }

    @Override
    public void initData() {
        readArguments();
    }

    /**
     * 读取外部参数
     */
    public void readArguments() {
        // A missing flag means add mode (0).
        function = getArguments().getInt("function", 0);
        existingCourses = getArguments().getParcelableArrayList("mCourseList");
        // A null list becomes an empty one, so the name-filter loop in loadCourseServices can
        // iterate it.
        if (existingCourses == null) {
            existingCourses = new ArrayList<>();
        }
        if (function == 1) {
            //编辑
            packageDetail = getArguments().getParcelable("itemBean");
            tv_title.setText("编辑项目");
            fillFields();
        }
    }

    private void fillFields() {
        // Requires packageDetail to be non-null; every caller sets it just before the call.
        tv_name.setText(packageDetail.getCourseName());
        et_price.setText(packageDetail.getOriginalPrice() + "");
        et_price_sale.setText(packageDetail.getPrice() + "");
        // A stored 0 is shown as 1, so neither counter starts at 0. For example, totalCount 0
        // displays "1".
        tv_time_num.setText((packageDetail.getTotalCount() == 0 ? 1 : packageDetail.getTotalCount()) + "");
        tv_num.setText((packageDetail.getCourseCount() == 0 ? 1 : packageDetail.getCourseCount()) + "");
        // Keeps the first ten characters of a stored start time, dropping the " 00:00:00" that
        // save appends to a ten-character date; with no start time, today is shown.
        tv_time.setText(TextUtils.isEmpty(packageDetail.getStartTime()) ?
                AppUtils2.formatTimestamp(System.currentTimeMillis() + "") :
                packageDetail.getStartTime().substring(0, 10));
        // A positive nursing cycle ticks the box and shows the number; otherwise the box is
        // cleared along with its text.
        if (packageDetail.getNursingCycle() > 0) {
            cb_care_cycle.setChecked(true);
            et_cb_care_cycle.setText(packageDetail.getNursingCycle() + "");
        } else {
            cb_care_cycle.setChecked(false);
            et_cb_care_cycle.setText("");
        }
        updateTotalPrice();
    }

    private void updateTotalPrice() {
        if (packageDetail != null) {
            //计算总价格
            readCourseCount();
            // Reads tv_num first, then rounds to two decimals. For example, price 12.5 and 3
            // courses give 37.5, and 0.1 × 3 (0.30000000000000004) becomes 0.3.
            double allPrice = AppUtils2.roundHalfUpAlt(packageDetail.getPrice() * courseCount, 2);
            tv_price_all.setText(allPrice + "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Each view id listed here gets a listener in AddProFragment_ViewBinding that forwards to this
     * method.
     */
    @OnClick({R.id.back, R.id.tv_time, R.id.iv_jianshao, R.id.iv_add, R.id.iv_jianshao_time, R.id.iv_add_time
            , R.id.tv_name, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.tv_name:
                // Marks the current name in the popup before showing it.
                typePicker.setSelectedText(tv_name.getText().toString());
                typePicker.showPopupWindow();
                break;
            case R.id.tv_time:
                //选择起始时间
                showTimePicker(1, System.currentTimeMillis());
                break;
            case R.id.iv_jianshao:
                // Reads the typed value first, so the buttons step from what is on screen. For
                // example, typed "5" followed by minus gives 4; minus never goes below 1, and plus
                // has no upper bound.
                readCourseCount();
                if (courseCount > 1) {
                    courseCount--;
                }
                tv_num.setText(courseCount + "");
                break;
            case R.id.iv_add:
                readCourseCount();
                courseCount++;
                tv_num.setText(courseCount + "");
                break;
            case R.id.iv_jianshao_time:
                // Same stepping as the course count, applied to the session count in tv_time_num.
                readTimeNum();
                if (timeNum > 1) {
                    timeNum--;
                }
                tv_time_num.setText(timeNum + "");
                break;
            case R.id.iv_add_time:
                readTimeNum();
                timeNum++;
                tv_time_num.setText(timeNum + "");
                break;
            case R.id.save:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * 保存课程信息
     */
    private void save() {
        // 验证课程名称选择
        String name = tv_name.getText().toString();
        // In this class tv_name is only written where packageDetail is also set, so a non-empty
        // name means packageDetail exists.
        if ("".equals(name)) {
            ToastUtils.show(mContext, "请选择疗程！");
            return;
        }

        // 验证起始时间选择
        String time = tv_time.getText().toString();
        if ("".equals(time)) {
            ToastUtils.show(mContext, "请选择起始时间！");
            return;
        }
        // The stored start time is the shown date plus midnight.
        time = time + " 00:00:00";

        // 验证优惠后单价
        String priceSale = et_price_sale.getText().toString();
        if ("".equals(priceSale)) {
            ToastUtils.show(mContext, "请输入优惠后的单价！");
            return;
        }

        // 检查价格格式是否合规
        double price;
        // Unlike the price watcher, which treats bad text as 0, save rejects unparsable text
        // outright.
        try {
            price = Double.parseDouble(priceSale);
        } catch (NumberFormatException e) {
            ToastUtils.show(mContext, "请输入优惠后的单价！");
            return;
        }

        // 获取理疗周期次数
        readTimeNum();

        // 获取课程疗程
        readCourseCount();

        // 验证护理周期设置
        int careCycleInt = 0;
        // With the box ticked, empty or unparsable text leaves 0 and is rejected; any nonzero
        // parsed value is accepted.
        if (cb_care_cycle.isChecked()) {
            String careCycle = et_cb_care_cycle.getText().toString();
            try {
                careCycleInt = Integer.parseInt(careCycle);
            } catch (NumberFormatException e) {
            }
            if (careCycleInt == 0) {
                ToastUtils.show(mContext, "请输入合理的护理周期！");
                return;
            }
        }

        // An unchecked box resets the nursing cycle to 0, which means none.
        packageDetail.setNursingCycle(careCycleInt);

        packageDetail.setStartTime(time);
        packageDetail.setPrice(price);
        packageDetail.setTotalCount(timeNum);
        packageDetail.setCourseCount(courseCount);
        ToastUtils.show(mContext, "保存成功！");
        // The event carries code 685, the updated detail and the add/edit flag, so the receiver
        // can tell a new course from an edited one.
        AppUtils2.postEvent(new EventCenter<CoursePackageDetailBean>(685, packageDetail, function));
        mActivity.finish();
    }

    /**
     * Empty text counts as 1, but the field itself is not rewritten.
     */
    private void readTimeNum() {
        String timeNumStr = tv_time_num.getText().toString();
        if ("".equals(timeNumStr)) {
            timeNum = 1;
        } else {
            timeNum = Integer.parseInt(timeNumStr);
        }
    }

    /**
     * Same rule as readTimeNum, applied to tv_num and courseCount.
     */
    private void readCourseCount() {
        String timeNumStr = tv_num.getText().toString();
        if ("".equals(timeNumStr)) {
            courseCount = 1;
        } else {
            courseCount = Integer.parseInt(timeNumStr);
        }
    }

    /**
     * type only chooses the title; time is where the wheel starts, and on the first call it also
     * sets the end of the range.
     */
    private void showTimePicker(int type, long time) {
        if (timeDialog == null) {
            timeDialog = new BottomSheetDialog(mContext);
            timePicker = new WheelPickerLayout(mContext);
            String nowTime = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            // 可选范围为 90 天
            String endTime = AppUtils2.formatTime("yyyy-MM-dd HH:mm", time + (1000L * 60 * 60 * 24 * 90));
            timePicker.initWithRange(nowTime, endTime, nowTime, 0);
            timeDialog.setContentView(timePicker);
            timePicker.setWheelPickerClickListener(new WheelPickerLayout.PickerClickListener() {
                @Override
                public void onCancel() {
                    timeDialog.dismiss();
                }

                @Override
                public void onSubmit(Long time) {
                    // The picked time is formatted the same way as the initial date, so save can
                    // append " 00:00:00".
                    tv_time.setText(AppUtils2.formatTimestamp(time + ""));
                    timeDialog.dismiss();
                }
            });
        } else {
            timePicker.refresh();
        }

        timePicker.setTitle(type == 1 ? "请选择开始时间" : "请选择结束时间");
        timePicker.setTime(AppUtils2.formatTime("yyyy-MM-dd HH:mm", time));
        timeDialog.show();
    }

}

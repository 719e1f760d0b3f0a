/*
 * Builds a course-of-treatment prescription from patient details, an attending doctor, a list of
 * course entries and a note, then submits it. Course entries live in
 * prescription.tcoursePriceList, which is also the adapter's data list; other screens add or
 * replace entries by posting events 684 and 685, and every change is followed by a recount of the
 * price label. When the arguments carry a reception entry, its course lines are loaded from the
 * server and the patient fields are locked. Saving checks the inputs, turns the age into a
 * birthday and then either submits directly or first collects payment, depending on the
 * organization's caseManage flag.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.activity.NewTag;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.bean.CourseResultBean;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCoursePrescriptionSave;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import app.api.ApiRepository;
import app.dialog2.AgeInputDialog;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.popup.DoctorPopup;
import app.popup.PaymentInputPopup;
import app.session.UserManager;
import app.util2.ActivityResultHelper;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import app.util2.ToastUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import razerdp.basepopup.BasePopupWindow;

import org.greenrobot.eventbus.Subscribe;

public class AddCourseFragment extends BaseFragment {
    @BindView(R.id.tv_doctor)
    public TextView tv_doctor;
    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.iv_add_patient)
    public ImageView ivAddPatient;
    @BindView(R.id.et_name)
    public EditText et_name;
    @BindView(R.id.radio_group)
    public RadioGroup radio_group;
    @BindView(R.id.rb_yes)
    public RadioButton rb_yes;
    @BindView(R.id.rb_no)
    public RadioButton rb_no;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.et_note)
    public EditText et_note;
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;
    @BindView(R.id.iv_phone_line)
    public ImageView iv_phone_line;
    @BindView(R.id.ll_phone)
    public LinearLayout ll_phone;

    /**
     * Starts at 0. initData sets it to the logged-in user's id, a pick from the doctor popup
     * replaces it, and it is sent as createUserId.
     */
    public int doctorId = 0;
    public DoctorPopup doctorPicker;
    private AgeInputDialog agePicker;
    private List<TypeInfo> ageOptions = new ArrayList<>();
    /**
     * Set by the patient picker. An id above 0 marks an existing patient. The name watcher resets
     * the id to 0 once the typed name no longer matches.
     */
    public PatientsInfo selectedPatient;
    /**
     * Backed by prescription.tcoursePriceList itself, so any direct change to that list needs
     * notifyDataSetChanged to show.
     */
    public BaseAdapter courseAdapter;
    /**
     * -1 means no row is being edited. Each row child click sets it, and a 685 event with a
     * non-zero position writes into this index.
     */
    public int editPosition = -1;
    public CoursePackageDetailBean selectedCourse;

    @BindView(R.id.tv_check)
    public TextView tv_check;
    /**
     * Read from the arguments; 0 hides the title bar.
     */
    private int function;
    /**
     * Request body that collects every field on save; its tcoursePriceList is shared with
     * courseAdapter.
     */
    public BodyParameterCoursePrescriptionSave prescription = new BodyParameterCoursePrescriptionSave();
    /**
     * Filled asynchronously by loadDoctors. While it is empty, tapping the doctor field shows
     * nothing.
     */
    public List<DoctorInfo> doctorList = new ArrayList<>();
    /**
     * Optional "ReceptionListBean" argument. When it is non-null, the screen loads that
     * reception's courses and locks the patient inputs.
     */
    private ReceptionRootBean.ListBean receptionBean;

    /**
     * Only the function flag goes into the arguments, so fragments built here have no reception
     * entry and receptionBean stays null.
     */
    public static AddCourseFragment newInstance(int function) {
        AddCourseFragment fragment = new AddCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }


    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Events that arrive before the views exist (isCreated false) are dropped, not queued.
        if (eventCenter != null && isCreated) {
            if (eventCenter.getEventCode() == 684) {
                // a list of courses: counts are merged into entries with the same name
                List<CoursePackageDetailBean> tList = (List<CoursePackageDetailBean>) eventCenter.getData();
                // This is a shallow copy, so a count added to a matched entry changes the real
                // list entry. Entries appended during the loop are not in the copy, so two
                // incoming items with the same name are both added as separate rows.
                List<CoursePackageDetailBean> tcoursePriceList = new ArrayList<>();
                tcoursePriceList.addAll(prescription.tcoursePriceList);
                for (CoursePackageDetailBean tBean : tList) {
                    boolean haved = false;
                    for (CoursePackageDetailBean coursePackageDetailBean : tcoursePriceList) {
                        if (tBean.getCourseName().equals(coursePackageDetailBean.getCourseName())) {
                            haved = true;
                            // For example, an existing "A" with count 2 plus an incoming "A" with
                            // count 3 becomes 5. The existing entry's start time and total count
                            // stay as they were.
                            coursePackageDetailBean.setCourseCount(coursePackageDetailBean.getCourseCount() + tBean.getCourseCount());
                            break;
                        }
                    }
                    if (!haved) {
                        // New entries get the current time as start time. A total or course count
                        // of 0 is raised to 1, and the string id is copied from coursePriceId.
                        tBean.setStartTime(AppUtils2.formatNow("yyyy-MM-dd HH:mm:ss"));
                        tBean.setTotalCount(tBean.getTotalCount() == 0 ? 1 : tBean.getTotalCount());
                        tBean.setCourseCount(tBean.getCourseCount() == 0 ? 1 : tBean.getCourseCount());
                        tBean.setId(String.valueOf(tBean.getCoursePriceId()));
                        prescription.tcoursePriceList.add(tBean);
                    }
                }
                courseAdapter.notifyDataSetChanged();
                updateTotalPrice();
            } else if (eventCenter.getEventCode() == 685) {
                // a single course: position 0 adds it, otherwise it replaces the edited entry
                CoursePackageDetailBean item = (CoursePackageDetailBean) eventCenter.getData();
                // This relies on the last row click having set editPosition; after the replacement
                // the index is cleared.
                if (eventCenter.getEventPosition() == 0) {
                    prescription.tcoursePriceList.add(item);
                } else {
                    courseAdapter.setData(editPosition, item);
                    editPosition = -1;
                }
                courseAdapter.notifyDataSetChanged();
                updateTotalPrice();
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_add_course;
    }

    @Override
    public void initView() {
        if (null != getArguments()) {
            function = getArguments().getInt("function", 0);
            receptionBean = getArguments().getParcelable("ReceptionListBean");
        }
        if (function == 0) {
            rl_title.setVisibility(View.GONE);
        }
        // The same caseManage flag later decides whether validateAndSave skips the payment popup.
        if (UserManager.getInstance().getOrgInfo().getCaseManage() == 1) {
            tv_check.setText("保存理疗");
        } else {
            tv_check.setText("保存收费");
        }
        // The shared layout's save button is hidden; saving goes through tv_check instead.
        mView.findViewById(R.id.tv_save).setVisibility(View.GONE);
        // The adapter must exist before loadPrescriptionDetail, because its success callback
        // notifies courseAdapter.
        setupAdapter();

        if (receptionBean != null) {
            loadPrescriptionDetail(receptionBean.getId());
        }

        if (receptionBean != null) {
            et_name.setText(receptionBean.getUserName());
            // "男" selects rb_yes; any other value selects rb_no.
            if (receptionBean.getSex().equals("男")) {
                rb_yes.setChecked(true);
            } else {
                rb_no.setChecked(true);
            }
            et_phone.setText(receptionBean.getUserPhone());
            // Written in the "number-unit" form that validateAndSave splits on "-".
            tv_age.setText(receptionBean.getUserAge() + "-岁");
            tv_doctor.setText(receptionBean.getCreateUserName());
            et_note.setText(receptionBean.getIllnessTreatment() == null ? "" : receptionBean.getIllnessTreatment());

            // Unlike refreshInputEnabled, this also locks the name field, so the name watcher
            // cannot unlock the inputs for a loaded reception.
            radio_group.setEnabled(false);
            rb_yes.setEnabled(false);
            rb_no.setEnabled(false);
            et_phone.setEnabled(false);
            tv_age.setEnabled(false);
            tv_age.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_999));
            ivAddPatient.setEnabled(false);
            et_name.setEnabled(false);
        }

        //人员名发生变化对象信息重置
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                // Only fires while a saved patient is selected. Zeroing the id makes the save send
                // patientUserId as null, shows the phone row again and unlocks the inputs. Later
                // edits do not fire again because the id is now 0.
                if (selectedPatient != null && selectedPatient.getId() > 0 && !name.equals(selectedPatient.getUserName())) {
                    selectedPatient.setId(0);
                    setPhoneVisible(true);
                    refreshInputEnabled();
                }
            }
        });
    }

    private void loadPrescriptionDetail(String id) {
        // Every returned group gets a title view, but only groups whose first item has medicinal
        // type "疗程" are turned into course entries and appended to the shared list.
        ApiRepository.getInstance().listOrderMedicines(new ReqBodyPrecriptionOrderDetail(id), new ApiObserver<List<SharmacyOrderMedicineBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<SharmacyOrderMedicineBean> tList) {
                for (SharmacyOrderMedicineBean tSharmacyOrderMedicineBean : tList) {
                    View dView = LayoutInflater.from(mContext).inflate(R.layout.view_purchase_record_med_detail_title, null);
                    String tMedicinalType = "";
                    // A group's type comes from its first item only; an empty group keeps an empty
                    // type and is skipped.
                    if (!tSharmacyOrderMedicineBean.getDataList().isEmpty()) {
                        tMedicinalType = tSharmacyOrderMedicineBean.getDataList().get(0).getMedicinalType();
                    }
                    ((TextView) dView.findViewById(R.id.medicinetype)).setText(tMedicinalType);
                    if ("疗程".equals(tMedicinalType)) {
                        if (tSharmacyOrderMedicineBean.getDataList() != null && tSharmacyOrderMedicineBean.getDataList().size() > 0) {
                            double allPrice = 0;
                            for (int i = 0; i < tSharmacyOrderMedicineBean.getDataList().size(); i++) {
                                RecordMedicineInfo recordMedicineInfo = tSharmacyOrderMedicineBean.getDataList().get(i);
                                CoursePackageDetailBean coursePackageDetailBean = new CoursePackageDetailBean();
                                coursePackageDetailBean.setCourseCount(recordMedicineInfo.getCommodityCount());
                                coursePackageDetailBean.setCourseName(recordMedicineInfo.getCourseName());
                                coursePackageDetailBean.setCoursePriceId(recordMedicineInfo.getCourseId());
                                coursePackageDetailBean.setId(String.valueOf(recordMedicineInfo.getCourseId()));
                                coursePackageDetailBean.setNursingCycle((int) recordMedicineInfo.getNursingCycle());
                                coursePackageDetailBean.setOrgId(recordMedicineInfo.getOrgId());
                                coursePackageDetailBean.setPrice(recordMedicineInfo.getPrice());
                                coursePackageDetailBean.setStartTime(recordMedicineInfo.getStartTime());
                                coursePackageDetailBean.setTotalPrice(recordMedicineInfo.getTotalPrice());
                                // The per-course total is the record's course count divided by its
                                // commodity count, e.g. 20 / 2 = 10; a commodity count of 0 makes
                                // this an integer division by zero.
                                coursePackageDetailBean.setTotalCount(recordMedicineInfo.getCourseCount() / recordMedicineInfo.getCommodityCount());
                                // This running sum covers only this group. updateTotalPrice below
                                // overwrites the label with the sum over the whole list.
                                allPrice += AppUtils2.roundHalfUpAlt((coursePackageDetailBean.getPrice() * coursePackageDetailBean.getCourseCount()), 2);
                                prescription.tcoursePriceList.add(coursePackageDetailBean);
                            }
                            tv_price.setText("￥" + allPrice);
                            courseAdapter.notifyDataSetChanged();
                        }
                        // Recounts over every entry, including ones added earlier by events or by
                        // other groups.
                        updateTotalPrice();
                    }

                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    @Override
    protected void lazyInitData() {
        loadDoctors();
    }

    @Override
    public void initData() {
        // Defaults the doctor to the logged-in user; a later pick in the doctor popup overrides
        // this.
        initCurrentDoctor();
        AppUtils2.submitCode("201402800", mActivity);
    }

    public void initCurrentDoctor() {
        setCurrentDoctor();
    }

    private void setupAdapter() {
        (courseAdapter = new BaseAdapter<CoursePackageDetailBean, BaseViewHolder>(R.layout.item_course, prescription.tcoursePriceList) {
            @Override
            public void convert(BaseViewHolder helper, CoursePackageDetailBean item) {
                helper.setText(R.id.tv_name, item.getCourseName());
                helper.setText(R.id.tv_time, item.getDescs());

                // The row shows total count, course count, original price and unit price. The row
                // total is price times course count rounded to 2 places, for example 12.5 × 4 =
                // 50.0.
                helper.setText(R.id.tv_func, "" + item.getTotalCount());
                helper.setText(R.id.tv_jianmianjine, "" + item.getCourseCount());
                helper.setText(R.id.tv_state, "￥" + item.getOriginalPrice());
                helper.setText(R.id.tv_yifu, "￥" + item.getPrice());
                double totalMoney = AppUtils2.roundHalfUpAlt((item.getPrice() * item.getCourseCount()), 2);
                helper.setText(R.id.tv_jjine, "￥" + totalMoney);
                helper.setText(R.id.tv_chengben, "" + item.getNursingCycle());

                helper.addOnClickListener(R.id.tv_del);
                helper.addOnClickListener(R.id.tv_edit);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are ignored, so a second tap can open neither a second dialog
                // nor a second editor.
                if (AppUtils2.isFastClick()) return;
                // Set for both delete and edit before the branch, so the edit screen and event 685
                // see the tapped row.
                editPosition = position;
                selectedCourse = prescription.tcoursePriceList.get(position);
                switch (view.getId()) {
                    case R.id.tv_del:
                        MaterialDialog dialog = AppUtils2.buildDialog(mActivity, "删除", "确认删除这个疗程嘛？",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        if (which.equals(DialogAction.POSITIVE)) {
                                            // BaseQuickAdapter.remove takes the item out of its
                                            // data list, which is the same prescription list, so
                                            // the total recount sees the removal.
                                            courseAdapter.remove(position);
                                            updateTotalPrice();
                                        }
                                    }
                                });
                        dialog.show();
                        break;
                    case R.id.tv_edit:
                        openAddProEdit();
                        break;
                }
            }
        });

        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.setAdapter(courseAdapter);
        rv_content.setBackgroundResource(R.color.gray_bg_t);
        courseAdapter.notifyDataSetChanged();
    }


    /**
     * Locks sex, phone and age when an existing patient is selected, and unlocks them otherwise.
     * The name field is left editable either way, which lets the name watcher detect a change.
     */
    private void refreshInputEnabled() {
        if (selectedPatient != null && selectedPatient.getId() != 0) {
            radio_group.setEnabled(false);
            rb_yes.setEnabled(false);
            rb_no.setEnabled(false);
            et_phone.setEnabled(false);
            tv_age.setEnabled(false);
            tv_age.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_999));
        } else {
            radio_group.setEnabled(true);
            rb_yes.setEnabled(true);
            rb_no.setEnabled(true);
            et_phone.setEnabled(true);
            tv_age.setEnabled(true);
            tv_age.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
        }
    }

    /**
     * Only text fields are cleared; the sex selection keeps its last value.
     */
    private void clearInputs() {
        et_name.setText("");
        et_phone.setText("");
        et_note.setText("");
        tv_age.setText("");
    }

    /**
     * Rounds each entry before adding. For example, 12.5 × 4 = 50.0 plus 8 × 2 = 16.0 shows
     * "￥66.0", since the double is concatenated as is.
     */
    private void updateTotalPrice() {
        double allPrice = 0;
        for (CoursePackageDetailBean coursePackageDetailBean : prescription.tcoursePriceList) {
            double totalPrice = AppUtils2.roundHalfUpAlt((coursePackageDetailBean.getPrice() * coursePackageDetailBean.getCourseCount()), 2);
            allPrice += totalPrice;
        }
        tv_price.setText("￥" + allPrice);
    }

    private void setCurrentDoctor() {
        tv_doctor.setText(UserManager.getInstance().getUserInfo().getUserName());
        doctorId = UserManager.getInstance().getUserInfo().getId();
    }

    public PaymentInputPopup payPopup;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({R.id.back, R.id.iv_add_patient, R.id.rb_yes, R.id.tv_doctor, R.id.ll_add_pro, R.id.ll_add_pro_combo, R.id.tv_age, R.id.tv_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.iv_add_patient:
                openPatientPicker();
                break;
            case R.id.ll_add_pro:
                openAddProList();
                break;
            case R.id.ll_add_pro_combo:
                openProPackageList();
                break;
            case R.id.tv_doctor:
                AppUtils2.hideKeyboard(mActivity);
                showDoctorPicker();
                break;
            case R.id.tv_age:
                showAgePicker();
                break;
            case R.id.tv_check:
                AppUtils2.hideKeyboard(mActivity);
                validateAndSave();
                break;
        }
    }

    /**
     * Opens the course editor with function 1, the tapped entry and the current list.
     */
    private void openAddProEdit() {
        Bundle tBundle = new Bundle();
        tBundle.putInt("function", 1);
        tBundle.putParcelable("itemBean", selectedCourse);
        tBundle.putParcelableArrayList("mCourseList", (ArrayList<? extends Parcelable>) prescription.tcoursePriceList);
        ContainerActivity.startFragment(mActivity, AddProFragment.class.getCanonicalName(), tBundle);
    }

    /**
     * 跳转添加理疗项目列表
     */
    private void openAddProList() {
        Bundle tBundle = new Bundle();
        tBundle.putInt("function", 0);
        tBundle.putParcelableArrayList("mCourseList", (ArrayList<? extends Parcelable>) prescription.tcoursePriceList);
        ContainerActivity.startFragment(mActivity, AddProFragment.class.getCanonicalName(), tBundle);

    }

    /**
     * 跳转理疗服务套餐
     */
    private void openProPackageList() {
        // Unlike the single-course list, no current list is passed to the package screen.
        Bundle tBundle = new Bundle();
        tBundle.putInt("function", 0);
        ContainerActivity.startFragment(mActivity, CourseProPackageFragment.class.getCanonicalName(), tBundle);
    }

    /**
     * Request code 102 is matched in onActivityResult; the picker is started with function 2.
     */
    private void openPatientPicker() {
        Intent intent = new Intent(mContext, NewTag.class);
        intent.putExtra("function", 2);
        startActivityForResult(intent, 102);
    }

    private void showDoctorPicker() {
        // Created once and reused. Its listener updates both the label and doctorId.
        if (doctorPicker == null) {
            doctorPicker = new DoctorPopup(mContext);
            doctorPicker.setListener(new DoctorPopup.OnDoctorSelectListener() {
                @Override
                public void onDoctorSelected(DoctorInfo doctorInfo) {
                    tv_doctor.setText(doctorInfo.getUserName());
                    doctorId = doctorInfo.getId();
                }
            });
        }
        if (null != doctorList && !doctorList.isEmpty()) {
            doctorPicker.setDoctorList(doctorList);
            doctorPicker.showPopupWindow();
        }
    }

    private void showAgePicker() {
        // Dialog and options are built only on the first open, so the preset value is whatever
        // tv_age showed at that moment.
        if (agePicker == null) {
            agePicker = new AgeInputDialog(mContext);
            agePicker.setConfirmListener(new AgeInputDialog.ConfirmListener() {
                @Override
                public void onConfirmed(String value) {
                    tv_age.setText(value);
                }
            });
            TypeInfo nianInfo = new TypeInfo();
            nianInfo.setOptionName("岁");
            // Both unit options carry the same id, 2000; they differ only by name.
            nianInfo.setId(2000);
            ageOptions.add(nianInfo);
            TypeInfo yueInfo = new TypeInfo();
            yueInfo.setOptionName("月");
            yueInfo.setId(2000);
            ageOptions.add(yueInfo);

            agePicker.setDataWithAge(ageOptions, tv_age.getText().toString());
        }
        agePicker.show();
    }


    private void validateAndSave() {
        // 姓名
        String name = et_name.getText().toString().trim();
        if ("".equals(name)) {
            Toast.makeText(mContext, R.string.string69, Toast.LENGTH_SHORT).show();
            return;
        }
        //性别
        String sex = getResources().getString(R.string.uran_male);
        int sexid = radio_group.getCheckedRadioButtonId();
        if (sexid == R.id.rb_yes) {
            sex = getResources().getString(R.string.uran_male);
        } else if (sexid == R.id.rb_no) {
            sex = getResources().getString(R.string.uran_female);
        }
        //电话
        String phone = et_phone.getText().toString().trim();
        //年龄
        String birth = tv_age.getText().toString().trim();
        if ("".equals(birth)) {
            Toast.makeText(mContext, R.string.string47, Toast.LENGTH_SHORT).show();
            return;
        }
        // The age text is "number-unit". "35-岁" with the current year Y gives birthday
        // "(Y-35)-01-01", so only the year is meaningful for ages in years.
        String[] splitBirth = birth.split("-");
        int ageNumber = Integer.parseInt(splitBirth[0]);
        int toYear = DateUtils2.getCurrentYear();
        int toMonth = DateUtils2.getCurrentMonth();
        String birthday;
        if ("岁".equals(splitBirth[1])) {
            int birthYear = toYear - ageNumber;
            birthday = birthYear + "-01-01";

        } else {
            // Ages in months count back from the current month. In month 5, "3-月" gives "Y-02-01".
            // "7-月" wraps to the previous year, month 10, giving "(Y-1)-10-01". "5-月" gives
            // "(Y-1)-12-01".
            if (toMonth > ageNumber) {
                int tMonth = toMonth - ageNumber;
                if (tMonth < 10) {
                    birthday = toYear + "-0" + tMonth + "-01";
                } else {
                    birthday = toYear + "-" + tMonth + "-01";
                }
            } else {
                int birthYear = toYear - 1;
                int tMonth = toMonth - ageNumber + 12;
                if (tMonth < 10) {
                    birthday = birthYear + "-0" + tMonth + "-01";
                } else {
                    birthday = birthYear + "-" + tMonth + "-01";
                }
            }
        }

        birthday = birthday + " 00:00:00";

        // Checked after the age parse, so missing courses are only reported once name and age
        // pass.
        if (prescription.tcoursePriceList.isEmpty()) {
            ToastUtils.show(mContext, "请添加疗程服务！");
            return;
        }
        String note = et_note.getText().toString().trim();
        String doctor = tv_doctor.getText().toString().trim();

        // For a loaded reception, the prescription id is taken from that reception's patient id.
        if (receptionBean != null) {
            prescription.id = receptionBean.getPatientId();
        }
        prescription.createUserId = doctorId;
        prescription.createUserName = doctor;
        prescription.illnessTreatment = note;
        prescription.patientBirthday = birthday;
        prescription.patientPhone = phone;
        prescription.patientSex = sex;
        prescription.patientUserName = name;
        // Only an existing patient with a positive id is linked; otherwise the server gets a null
        // patientUserId along with the typed details.
        if (selectedPatient != null && selectedPatient.getId() > 0) {
            prescription.patientUserId = (selectedPatient.getId());
        } else {
            prescription.patientUserId = null;
        }
        // Same per-entry rounding as updateTotalPrice, so the submitted total matches the label.
        // Pay and derate amounts are reset to 0 and filled by the payment popup when it is used.
        double allPrice = 0;
        for (CoursePackageDetailBean tBean : prescription.tcoursePriceList) {
            double price = tBean.getPrice();
            allPrice += AppUtils2.roundHalfUpAlt(tBean.getCourseCount() * price, 2);
        }

        prescription.totalPrice = allPrice;
        prescription.payPrice = 0;
        prescription.deratePrice = 0;

        // With caseManage equal to 1, the order is saved without collecting payment.
        if (UserManager.getInstance().getOrgInfo().getCaseManage() == 1) {
            submitPrescription();
            return;
        }
        showPaymentPopup();
    }

    private void showPaymentPopup() {
        // The popup and its callback are created once. The callback reads the prescription field
        // at confirm time, so it always submits the current data.
        if (payPopup == null) {
            payPopup = new PaymentInputPopup(mContext);
            payPopup.setCompleteCallback(new PaymentInputPopup.PaymentCallback() {
                @Override
                public void onScanClick() {
                }

                @Override
                public void onConfirm(ReceptionRootBean.ListBean item, String barCode) {
                    // The payment method arrives as a string and is parsed into the request's int
                    // field.
                    prescription.payMent = Integer.parseInt(item.getPayment());
                    prescription.payPrice = item.getPayMoney();
                    prescription.deratePrice = item.getDerateMoney();
                    submitPrescription();
                }
            });
        }
        // A fresh entry carrying only the total is passed so the popup can show the amount due.
        ReceptionRootBean.ListBean tBean = new ReceptionRootBean.ListBean();
        tBean.setTotalMoney(prescription.totalPrice);
        payPopup.bindReception(tBean);
        payPopup.showPopupWindow();
    }

    private void submitPrescription() {
        // The dialog is referenced from onEndNetwork, which closes it when the call ends.
        final MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(mContext, "", "加载中...");
        loadingDialog.show();
        ApiRepository.getInstance().saveCoursePrescription(prescription, new ApiObserver<CourseResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(CourseResultBean rootStr) {
                ToastUtils.show(mContext, "开疗程成功！");
                AppUtils2.postEvent(new EventCenter<>(686));
                // On success, the popup, patient selection, course list and inputs are all reset
                // before the two events are posted and the host activity closes.
                BasePopupWindow popup = payPopup;
                if (popup != null) {
                    popup.dismiss();
                }
                selectedPatient = null;
                prescription.clean();
                // The list is shared with the adapter, so the view must be refreshed after the
                // prescription is cleaned.
                courseAdapter.notifyDataSetChanged();
                clearInputs();
                refreshInputEnabled();
                updateTotalPrice();
                AppUtils2.postEvent(new EventCenter<>(727));
                getActivity().finish();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void loadDoctors() {
        // Requests the doctors of the logged-in user's organization; the returned list replaces
        // doctorList.
        ApiRepository.getInstance().loadDoctorsByOrg(1, 999999, UserManager.getInstance().getUserInfo().getOrgId(), new ApiObserver<ParseDoctorsList>(mActivity) {
            @Override
            public void onHandleSuccess(ParseDoctorsList list) {
                doctorList = list.getList();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first patient in the returned selection is used; an empty or missing list
        // leaves the form unchanged.
        if (requestCode == 102 && data != null) {
            List<PatientsInfo> listSelectedPatient = (List<PatientsInfo>) data.getSerializableExtra("listSelectedPatient");
            if (listSelectedPatient != null && listSelectedPatient.size() > 0) {
                PatientsInfo patientsInfo = listSelectedPatient.get(0);
                fillPatientInfo(patientsInfo);
                ActivityResultHelper.refreshSelectionState();
            }
        }
    }

    /**
     * Stores the patient, fills the inputs, locks them through refreshInputEnabled and moves focus
     * to the note. A patient without a phone hides the phone row.
     */
    private void fillPatientInfo(PatientsInfo patientsInfo) {
        selectedPatient = patientsInfo;
        et_name.setText(patientsInfo.getUserName());
        et_phone.setText(patientsInfo.getPhone());
        // getAgeWithDash produces the same dash form that validateAndSave later splits.
        tv_age.setText(AppUtils2.getAgeWithDash(patientsInfo.getBirthday()));
        if ("男".equals(patientsInfo.getSex())) {
            radio_group.check(R.id.rb_yes);
        } else {
            radio_group.check(R.id.rb_no);
        }
        refreshInputEnabled();
        et_note.setFocusable(true);
        et_note.requestFocus();
        if (TextUtils.isEmpty(patientsInfo.getPhone())) {
            setPhoneVisible(false);
        }
    }


    /**
     * The phone row and its divider line always change visibility together.
     */
    private void setPhoneVisible(boolean show) {
        ll_phone.setVisibility(show ? View.VISIBLE : View.GONE);
        iv_phone_line.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}

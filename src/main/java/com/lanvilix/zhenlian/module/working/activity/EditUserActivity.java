/*
 * Runs a form that creates or edits a clinic member account, covering name, account, sex, a
 * data-privacy flag, province/city/county, address, one role and one department. init looks up the
 * views, sets up the two grid lists and fills the fields from an optional DoctorInfo extra. It
 * then starts three independent loads (areas, roles, departments), whose callbacks refill the
 * shared lists and preselect entries. The area wheel picker writes the province, city and area ids
 * back through onConfirm. submitUser validates the form, builds a ReqBodyAddUserBean and calls
 * addUser, finishing on a non-null reply. A result with request code 9595 and RESULT_OK reloads
 * the roles.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.study.bean.UserRoleBean;
import com.lanvilix.zhenlian.module.working.adapter.DeptSelectAdapter;
import com.lanvilix.zhenlian.module.working.adapter.RoleSelectAdapter;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.module.working.bean.DepartmentalBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyAddUserBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AddressFormatter;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑账户
 *
 */
public class EditUserActivity extends BaseActivity implements WheelPickerAreaLayout.WheelPickerClickCallback {
    private TextView tvTitle;
    private LinearLayout back;
    private TextView confirm;
    private LinearLayout register;
    private EditText etName;
    private RadioGroup sexgroup;
    private RadioButton rbNan;
    private RadioButton rbNv;
    private EditText etPhone;
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private TextView tvPermissCheck;
    private RadioGroup rgSecret;
    private RadioButton rbYes;
    private RadioButton rbNo;
    private TextView tvConfirm;
    private TextView tvShengshiqu;
    private EditText tvXiangxidizhi;

    /**
     * Account being edited, read from the "DoctorInfo" extra. When it is null the form is for a
     * new member: roles and departments preselect index 0 and the request carries a null user id.
     */
    public DoctorInfo mDoctorInfo;
    public DeptSelectAdapter mDeptAdapter;
    /**
     * Department tree flattened by loadDepartments and shared with mDeptAdapter. submitUser
     * indexes it with the adapter's selected position.
     */
    public List<DepartmentalBean.ChildrenBeanX.ChildrenBean> listDpts = new ArrayList<>();
    public RoleSelectAdapter mRoleAdapter;
    /**
     * Server roles plus one trailing placeholder named "新增角色" appended by loadRoles. Tapping that
     * last entry opens AddPermissionsActivity instead of selecting it.
     */
    public List<UserRoleBean> listRoles = new ArrayList<>();
    /**
     * Area tree parsed from cached JSON; the picker only opens once this list is non-empty.
     */
    public List<AreaBean> listDatas = new ArrayList<>();

    /**
     * Area ids sent on submit. They are seeded by initView for an existing member, stay null for a
     * new one until picked, and are overwritten by onConfirm.
     */
    public Integer province;
    public Integer city;
    public Integer area;
    /**
     * The dialog and picker layout are created on the first showAreaPicker call and reused
     * afterwards.
     */
    private BottomSheetDialog mAreaPickerDialog;
    private WheelPickerAreaLayout mSelectAreaLayout;

    /**
     * Must run before any other step of init, because every later step reads these view fields.
     */
    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        back = (LinearLayout) findViewById(R.id.back);
        confirm = (TextView) findViewById(R.id.confirm);
        register = (LinearLayout) findViewById(R.id.register);
        etName = (EditText) findViewById(R.id.et_name);
        sexgroup = (RadioGroup) findViewById(R.id.sexgroup);
        rbNan = (RadioButton) findViewById(R.id.rb_nan);
        rbNv = (RadioButton) findViewById(R.id.rb_nv);
        etPhone = (EditText) findViewById(R.id.et_phone);
        recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        tvPermissCheck = (TextView) findViewById(R.id.tv_permiss_check);
        rgSecret = (RadioGroup) findViewById(R.id.rg_secret);
        rbYes = (RadioButton) findViewById(R.id.rb_yes);
        rbNo = (RadioButton) findViewById(R.id.rb_no);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvShengshiqu = (TextView) findViewById(R.id.tv_shengshiqu);
        tvXiangxidizhi = (EditText) findViewById(R.id.tv_xiangxidizhi);
    }

    @Override
    public int getView() {
        return R.layout.activity_user_edit;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page show and hide to PageTracker under the same fixed page name.
        PageTracker.onResume(mContext, "EditUserActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(mContext, "EditUserActivity");
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // The order matters: adapters and initView come before the loads, so the load callbacks
        // find both adapters and mDoctorInfo already set.
        findViews();
        initDeptRecyclerView();
        initRoleRecyclerView();
        initView();
        // 网络请求：省市区、角色、部门
        loadAreas();
        loadRoles();
        loadDepartments();
    }

    private void initView() {
        // Absent extra leaves mDoctorInfo null; the role and department loaders then preselect
        // index 0 (departments only when any loaded) instead of matching by name.
        mDoctorInfo = getIntent().getParcelableExtra("DoctorInfo");
        if (mDoctorInfo != null) {
            etName.setText(mDoctorInfo.getUserName());
            etPhone.setText(mDoctorInfo.getLoginName());

            // Only the exact string "男" checks the male button; any other value, including null,
            // checks female.
            if ("男".equals(mDoctorInfo.getSex())) {
                sexgroup.check(R.id.rb_nan);
            } else {
                sexgroup.check(R.id.rb_nv);
            }

            // allDataPrivacy 1 checks "yes"; any other value checks "no".
            if (mDoctorInfo.getAllDataPrivacy() == 1) {
                rgSecret.check(R.id.rb_yes);
            } else {
                rgSecret.check(R.id.rb_no);
            }
            // A zero id falls back to the logged-in user's id. For example, getProvinceId() of 0
            // takes the province from UserManager's user info. Each of the three ids falls back on
            // its own.
            province = mDoctorInfo.getProvinceId();
            if (province == 0) {
                province = UserManager.getInstance().getUserInfo().getProvinceId();
            }
            area = mDoctorInfo.getCountyId();
            if (area == 0) {
                area = UserManager.getInstance().getUserInfo().getCountyId();
            }
            city = mDoctorInfo.getCityId();
            if (city == 0) {
                city = UserManager.getInstance().getUserInfo().getCityId();
            }
            tvXiangxidizhi.setText(mDoctorInfo.getAddress());
        }
    }

    //部门
    private void initDeptRecyclerView() {
        mDeptAdapter = new DeptSelectAdapter(R.layout.item_textview_select, listDpts);
        //点击指定控件相应
        mDeptAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap selects by position and resets the name-based selection that
                // loadDepartments applies for an existing member.
                if (view.getId() == R.id.ll_item_root) {
                    mDeptAdapter.setSelectedPosition(position);
                    mDeptAdapter.setSelectedName("");
                }
            }
        });
        // Three-column vertical grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(manager);
        recyclerView1.setAdapter(mDeptAdapter);
        mDeptAdapter.notifyDataSetChanged();
    }

    //角色
    private void initRoleRecyclerView() {
        mRoleAdapter = new RoleSelectAdapter(R.layout.item_textview_select, listRoles);
        mRoleAdapter.setAdding(true);
        //点击指定控件相应
        mRoleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // Indexes below the last one are real roles. A role named "诊所老板" is refused
                    // with a toast and the selection is left as it was. The last index is the
                    // placeholder, which opens AddPermissionsActivity in adding mode.
                    if (position < listRoles.size() - 1) {
                        if ("诊所老板".equals(listRoles.get(position).getRoleName())) {
                            ToastUtils.show(hostActivity(EditUserActivity.this), "您才是诊所老板！");
                            return;

                        }
                        mRoleAdapter.setSelectedIndex(position);
                        mRoleAdapter.setSelectedName("");
                    } else {
                        AddPermissionsActivity.start(activityFor(EditUserActivity.this), true, null);
                    }
                }
            }
        });
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView2.setLayoutManager(manager);
        recyclerView2.setAdapter(mRoleAdapter);
        mRoleAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.back, R.id.tv_shengshiqu, R.id.tv_confirm, R.id.tv_permiss_check})
    public void onViewClicked(View view) {
        // The area case does nothing until loadAreas has filled listDatas.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm://添加成员
                submitUser();
                break;
            case R.id.tv_shengshiqu://选择省市区
                if (listDatas.size() > 0)
                    showAreaPicker(listDatas);
                break;
            case R.id.tv_permiss_check://权限查看
                openPermissions();
                break;
        }
    }

    /**
     * Reuses the single dialog and layout, but pushes the data again on every open.
     */
    private void showAreaPicker(List datas) {
        if (mSelectAreaLayout == null) {
            mSelectAreaLayout = new WheelPickerAreaLayout(this);
            mSelectAreaLayout.setWheelPickerClickListener(this);
        }
        if (mAreaPickerDialog == null) {
            mAreaPickerDialog = new BottomSheetDialog(this);
            mAreaPickerDialog.setContentView(mSelectAreaLayout);
        }
        mSelectAreaLayout.setData(datas);
        mAreaPickerDialog.show();
    }

    @Override
    public void onConfirm(String areaSite, Integer province, Integer city, Integer area) {
        // The parameters shadow the fields, hence this.; submitUser sends the values stored here.
        // The label shows the picker's text, not a string rebuilt by AddressFormatter.
        this.province = province;
        this.city = city;
        this.area = area;
        tvShengshiqu.setText(areaSite);
        dismissDialog();
    }

    @Override
    public void onCancel() {
        dismissDialog();
    }

    public void dismissDialog() {
        // Does nothing if the picker was never opened.
        if (mAreaPickerDialog != null)
            mAreaPickerDialog.dismiss();
    }

    //提交保存
    private void submitUser() {
        // Checks run in the order name, account, role, department. The first failure toasts and
        // returns before the loading dialog exists; with an empty name, only "请输入用户名称" appears.
        String name = etName.getText().toString().trim();
        if ("".equals(name)) {
            Toast.makeText(this, "请输入用户名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String account = etPhone.getText().toString().trim();
        if ("".equals(account)) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mRoleAdapter.getSelectedIndex() < 0) {
            Toast.makeText(this, "请选择角色", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mDeptAdapter.getSelectedPosition() < 0) {
            Toast.makeText(this, "请选择部门", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<Integer> depart = new ArrayList<>();
        // Exactly one department id is sent, taken from listDpts at the selected position.
        depart.add(listDpts.get(mDeptAdapter.getSelectedPosition()).getId());
        // From here on, an early return must dismiss this dialog itself; otherwise only
        // onEndNetwork dismisses it.
        final MaterialDialog buildDialog = AppUtils2.buildSimpleDialog(mContext, "", "加载中...");
        buildDialog.show();
        //性别
        String sex = getResources().getString(R.string.uran_male);
        int radioButtonId = sexgroup.getCheckedRadioButtonId();
        if (radioButtonId == -1 || radioButtonId == R.id.imageView6 || radioButtonId == R.id.imageView7) {
            Toast.makeText(this, getResources().getString(R.string.string68), Toast.LENGTH_SHORT).show();
            buildDialog.dismiss();
            return;
        } else if (radioButtonId == R.id.rb_nv) {
            sex = getResources().getString(R.string.uran_female);
        } else if (radioButtonId == R.id.rb_nan) {
            sex = getResources().getString(R.string.uran_male);
        }
        //是否显示
        int allDataPrivacy = 1;
        int radioButtonSecretId = rgSecret.getCheckedRadioButtonId();
        if (radioButtonSecretId == R.id.rb_yes) {
            allDataPrivacy = 1;
        } else if (radioButtonSecretId == R.id.rb_no) {
            allDataPrivacy = 0;
        }
        //角色uids
        ArrayList<Integer> roles = new ArrayList<>();
        // With an index below zero, the role is found by matching mDoctorInfo's role name against
        // the adapter data. Otherwise the selected role's id is sent, and nothing is added if
        // getItem returns null.
        if (mRoleAdapter.getSelectedIndex() < 0) {
            if (mDoctorInfo != null) {
                for (UserRoleBean bean : mRoleAdapter.getData()) {
                    if (bean.getRoleName().equals(mDoctorInfo.getRoleName())) {
                        roles.add(bean.getId());
                        break;
                    }
                }
            }
        } else {
            UserRoleBean userRoleBean = mRoleAdapter.getItem(mRoleAdapter.getSelectedIndex());
            if (userRoleBean != null) {
                roles.add(userRoleBean.getId());
            }
        }
        ReqBodyAddUserBean addUserBean = new ReqBodyAddUserBean();

        ReqBodyAddUserBean.UserBean user = new ReqBodyAddUserBean.UserBean();
        addUserBean.user = user;
        user.loginName = account;
        user.userName = name;
        user.sex = sex;
        //角色uids
        addUserBean.roles = roles;
        // For an existing member, password, email and identity id are copied from DoctorInfo into
        // the request; for a new member they stay unset.
        if (mDoctorInfo != null) {
            user.userPassword = mDoctorInfo.getUserPassword();
            addUserBean.user.email = mDoctorInfo.getEmail();
            addUserBean.user.identityId = mDoctorInfo.getIdentityId();
        }
        addUserBean.user.provinceId=province;
        addUserBean.user.countyId=area;
        addUserBean.user.cityId=city;
        addUserBean.user.address=tvXiangxidizhi.getText().toString().trim();
        //部门ids
        addUserBean.dpts = depart;
        addUserBean.user.status = 1;
        // The same addUser call serves both cases: status is always 1, and id is the DoctorInfo id
        // or null for a new member.
        addUserBean.user.id = mDoctorInfo != null ? mDoctorInfo.getId() : null;
        addUserBean.allDataPrivacy = allDataPrivacy;
        ApiRepository.getInstance().addUser(addUserBean, new ApiObserver<DoctorInfo>(mActivity) {
            @Override
            public void onHandleSuccess(DoctorInfo bean) {
                // A null reply leaves the page open; the loading dialog is still closed in
                // onEndNetwork.
                if (bean != null) {
                    finish();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (buildDialog != null && buildDialog.isShowing()) {
                    buildDialog.dismiss();
                }
            }
        });
    }

// 加载省市区数据
    private void loadAreas() {
        DataCacheLoader.loadAllAreas(mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                // The list is replaced in place because the picker reads the same instance. The
                // label is rebuilt from the current ids, so an existing member's area shows once
                // the data arrives.
                List<AreaBean> all = JsonUtils.parseList(jsonStr, AreaBean.class);
                listDatas.clear();
                listDatas.addAll(all);
                tvShengshiqu.setText(areaAddressOf(EditUserActivity.this));
            }
        });
    }

    /**
     * 加载角色数据
     */
    private void loadRoles() {
        ApiRepository.getInstance().loadUserRoles(new ApiObserver<List<UserRoleBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<UserRoleBean> rootList) {
                // The picked role's name is remembered before the list is rebuilt, and only for a
                // real role: index below size-1. For example, with [A, B, placeholder] and index
                // 1, pickedName is "B". After a reload to [A, B, C, placeholder], B is reselected
                // by name and the index is reset to -1.
                int picked = mRoleAdapter.getSelectedIndex();
                String pickedName = picked >= 0 && picked < listRoles.size() - 1 ? listRoles.get(picked).getRoleName() : null;
                listRoles.clear();
                listRoles.addAll(rootList);
                UserRoleBean userRoleBean = new UserRoleBean();

                userRoleBean.setRoleName("新增角色");
                listRoles.add(userRoleBean);
                // A role picked before the reload (a role added meanwhile) stays picked. Otherwise a
                // new member gets the first role; an existing one is matched by role name, which
                // depends on names being unique.
                if (pickedName != null) {
                    mRoleAdapter.setSelectedIndex(-1);
                    mRoleAdapter.setSelectedName(pickedName);
                } else if (mDoctorInfo == null) {
                    mRoleAdapter.setSelectedIndex(0);
                } else {
                    mRoleAdapter.setSelectedName(mDoctorInfo.getRoleName());
                }
                mRoleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * 加载部门数据
     */
    private void loadDepartments() {
        ApiRepository.getInstance().loadDepartments(new ApiObserver<List<DepartmentalBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<DepartmentalBean> rootList) {
                // Flattens up to three levels depth-first. Root R with children C1 (grandchildren
                // G1, G2) and C2 gives R, C1, G1, G2, C2. The first two levels are copied into new
                // ChildrenBean objects, with remark copied only for the second level; third-level
                // beans are added as they are. A null or empty response keeps the previous list.
                if (rootList != null && rootList.size() > 0) {
                    listDpts.clear();
                    for (DepartmentalBean rootBean : rootList) {
                        DepartmentalBean.ChildrenBeanX.ChildrenBean bean = new DepartmentalBean.ChildrenBeanX.ChildrenBean();
                        bean.setId(rootBean.getId());
                        bean.setOrgId(rootBean.getOrgId());
                        bean.setDptPositionsName(rootBean.getDptPositionsName());
                        bean.setDptPositionsNameExt(rootBean.getDptPositionsNameExt());
                        bean.setParentId(rootBean.getParentId());
                        listDpts.add(bean);
                        if (rootBean.getChildren() != null) {
                            for (DepartmentalBean.ChildrenBeanX children : rootBean.getChildren()) {
                                bean = new DepartmentalBean.ChildrenBeanX.ChildrenBean();
                                bean.setId(children.getId());
                                bean.setOrgId(children.getOrgId());
                                bean.setDptPositionsName(children.getDptPositionsName());
                                bean.setDptPositionsNameExt(children.getDptPositionsNameExt());
                                bean.setParentId(children.getParentId());
                                bean.setRemark(children.getRemark());
                                listDpts.add(bean);
                                //第三层
                                if (children.getChildren() != null) {
                                    for (DepartmentalBean.ChildrenBeanX.ChildrenBean childrenlast : children.getChildren()) {
                                        listDpts.add(childrenlast);
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs even when the response is empty; with no departments loaded nothing is
                // selected, so submitting asks for a department.
                if (mDoctorInfo == null) {
                    mDeptAdapter.setSelectedPosition(listDpts.isEmpty() ? -1 : 0);
                } else {
                    mDeptAdapter.setSelectedName(mDoctorInfo.getDptName());
                }
                mDeptAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * 查看权限
     */
    private void openPermissions() {
        // Only opens when a role is selected, and opens it in view mode (false) for that role.
        if (mRoleAdapter.getSelectedIndex() >= 0) {
            UserRoleBean userRoleBean = listRoles.get(mRoleAdapter.getSelectedIndex());
            AddPermissionsActivity.start(mActivity, false, userRoleBean);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading the roles makes a newly added role appear, and loadRoles keeps the current
        // pick by name.
        if (requestCode == 9595 && resultCode == RESULT_OK) {
            loadRoles();
        }
    }

    // Static accessors to the activity's state
    public static Activity hostActivity(EditUserActivity editUserActivity) {
        // hostActivity and activityFor both return the base class's mActivity. The anonymous
        // listeners reach it through these methods.
        return editUserActivity.mActivity;
    }

    public static Activity activityFor(EditUserActivity editUserActivity) {
        return editUserActivity.mActivity;
    }

    public static String areaAddressOf(EditUserActivity editUserActivity) {
        return editUserActivity.buildAreaAddress();
    }

    public static TextView getAreaTextView(EditUserActivity editUserActivity) {
        return editUserActivity.tvShengshiqu;
    }

    // ── Helper ────────────────────────────────────────────────────────

    /** 省+市+区拼接地址 */
    private String buildAreaAddress() {
        // Builds the label from listDatas and the three ids; for a new member the ids may still be
        // null here.
        return AddressFormatter.format(listDatas, province, city, area);
    }
}

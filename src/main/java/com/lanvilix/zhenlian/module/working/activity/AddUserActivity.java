/*
 * Creates a user, or edits or deletes one when a DoctorInfo extra is present. init binds views,
 * builds the role grid, fills the form from the extra, and starts loading regions and departments.
 * Roles reload on every onResume, so a role added through AddPermissionsActivity appears on
 * return. Two bottom-sheet wheel pickers, one for region and one for department, report back
 * through the two onConfirm overloads. Those store the chosen ids and text, which submit validates
 * and sends through addUser; the screen closes when a user comes back.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.study.bean.UserRoleBean;
import com.lanvilix.zhenlian.module.working.adapter.RoleSelectAdapter;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.module.working.bean.DepartmentalBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyAddUserBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.view.WheelPickerAreaLayout;
import com.lanvilix.zhenlian.utils.view.WheelPickerDepartLayout;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import app.net.ApiObserver;

import app.api.ApiRepository;

/**
 * Implements both picker callbacks. They share onCancel, which closes both sheets.
 */
public class AddUserActivity extends BaseActivity implements WheelPickerAreaLayout.WheelPickerClickCallback, WheelPickerDepartLayout.DepartPickerClickListener {

    private LinearLayout backLayout;//返回
    private TextView confirmView;//确定
    private TextView titleView;//标题

    private EditText codeEdit;//登录账号
    private EditText nameEdit;//用户名称
    private RadioGroup sexGroup;
    private RecyclerView roleRecycler;
    private TextView departView;//所属部门
    private EditText passwordEdit;//登录密码
    private TextView passwordConfirmView;//确认密码
    private EditText emailEdit;//电子邮箱
    private EditText idCardEdit;//身份证号
    private TextView areaView;//省市区
    private EditText addressEdit;//详细地址
    private TextView saveView;//保存
    private TextView deleteView;//删除

    private BottomSheetDialog areaDialog;
    private BottomSheetDialog departDialog;

    private WheelPickerAreaLayout areaPicker;//省市区
    private WheelPickerDepartLayout departPicker;//部门

    /**
     * The region ids come from the DoctorInfo extra or from the area picker and are sent
     * unchanged. departId comes from the extra or the department picker, and when it is null
     * submit sends no department list.
     */
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    public Integer departId;
    public RoleSelectAdapter roleAdapter;

    /**
     * departments and areas are filled by asynchronous loads, and their pickers do not open while
     * the list is empty. Once loaded, roles always ends with a placeholder entry that the grid
     * uses as the add-role button.
     */
    public List<DepartmentalBean> departments = new ArrayList<>();
    public List<AreaBean> areas = new ArrayList<>();
    public List<UserRoleBean> roles = new ArrayList<>();
    public boolean fromDepartPicker = false;
    /**
     * Non-null means edit mode. initView reads it from the intent, and it decides the title, the
     * delete button's visibility and whether the request carries a user id.
     */
    public DoctorInfo doctorInfo;



    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.back);
        confirmView = (TextView) findViewById(R.id.confirm);
        titleView = (TextView) findViewById(R.id.tv_title);

        codeEdit = (EditText) findViewById(R.id.et_code);
        nameEdit = (EditText) findViewById(R.id.et_name);
        sexGroup = (RadioGroup) findViewById(R.id.sexgroup);
        roleRecycler = (RecyclerView) findViewById(R.id.recyclerView1);
        departView = (TextView) findViewById(R.id.et_bumen);
        passwordEdit = (EditText) findViewById(R.id.et_psd);
        passwordConfirmView = (TextView) findViewById(R.id.et_psd_confirm);
        emailEdit = (EditText) findViewById(R.id.et_youxiang);
        idCardEdit = (EditText) findViewById(R.id.et_idcard);
        areaView = (TextView) findViewById(R.id.tv_shengshiqu);
        addressEdit = (EditText) findViewById(R.id.tv_xiangxidizhi);
        saveView = (TextView) findViewById(R.id.save);
        deleteView = (TextView) findViewById(R.id.tv_delete);

    }

    @Override
    public int getView() {
        return R.layout.activity_add_user;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext, "UserAdd");
        // Runs on every resume, not only in init, so returning from the add-role screen refreshes
        // the grid. It needs roleAdapter, which init creates.
        loadRoles();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "UserAdd");
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        initViews();
        // Must run before initView, which calls roleAdapter.setSelectedName in edit mode.
        initRoleAdapter();
        initView();
        loadAreas();
        loadDepartments();
    }

    private void initView() {
        Intent intent = getIntent();
        doctorInfo = intent.getParcelableExtra("DoctorInfo");
        if (doctorInfo != null) {
            titleView.setText("编辑用户");
            codeEdit.setText(doctorInfo.getPhone());
            nameEdit.setText(doctorInfo.getUserName());
            // Any value other than the male string, including null, checks radioButton3. submit
            // maps radioButton3 to the female string and radioButton4 to the male string, so the
            // two mappings agree.
            if ("男".equals(doctorInfo.getSex())) {
                sexGroup.check(R.id.radioButton4);
            } else {
                sexGroup.check(R.id.radioButton3);
            }
            departView.setText(doctorInfo.getDptName());
            departId = doctorInfo.getDptId();
            // Both password fields get the stored password, so the match check in submit passes if
            // the user leaves them alone.
            passwordEdit.setText(doctorInfo.getUserPassword());
            passwordConfirmView.setText(doctorInfo.getUserPassword());
            emailEdit.setText(doctorInfo.getEmail());
            idCardEdit.setText(doctorInfo.getIdentityId());
            areaView.setText(doctorInfo.getRegionName());
            cityId = doctorInfo.getCityId();
            countyId = doctorInfo.getCountyId();
            provinceId = doctorInfo.getProvinceId();
            addressEdit.setText(doctorInfo.getAddress());
            // Edit mode marks the role by name because the role list has not loaded yet. submit
            // falls back to this name when no index is selected.
            roleAdapter.setSelectedName(doctorInfo.getRoleName());
            // Delete is visible only in edit mode, so deleteUser is reached only with a non-null
            // doctorInfo.
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
    }

    private void initRoleAdapter() {
        roleAdapter = new RoleSelectAdapter(R.layout.item_textview_select, roles);
        roleAdapter.setAdding(true);
        roleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Every position except the last selects a real role and clears the
                        // edit-mode name so the index takes over. The last position is the
                        // placeholder and opens the add-role screen instead. With three real
                        // roles, positions 0 to 2 select and position 3 adds.
                        if (position < roles.size() - 1) {
                            roleAdapter.setSelectedIndex(position);
                            roleAdapter.setSelectedName("");
                        } else {
                            //新增
                            AddPermissionsActivity.start(mActivity, true, null);
                        }
                        break;
                }
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        roleRecycler.setLayoutManager(layoutManager);
        roleRecycler.setAdapter(roleAdapter);
        roleAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.back, R.id.et_bumen, R.id.tv_shengshiqu, R.id.confirm, R.id.tv_delete, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.et_bumen://所属部门
                if (departments.size() > 0) {
                    fromDepartPicker = true;
                    showDepartPicker(departments);
                }
                break;
            case R.id.tv_shengshiqu://所在地址
                if (areas.size() > 0) {
                    fromDepartPicker = false;
                    showAreaPicker(areas);
                }
                break;
            case R.id.save://保存
                submit();
                break;
            case R.id.tv_delete://删除
                deleteUser(doctorInfo);
                break;
        }
    }

    private void loadRoles() {
        ApiRepository.getInstance().loadUserRoles(new ApiObserver<List<UserRoleBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<UserRoleBean> rootList) {
                // The old selection is remembered by role id, not index, because the reload may
                // reorder the list. Example: old list [id 5, id 9, placeholder] with index 1 gives
                // oldId 9. If the new list is [id 3, id 9, id 5], the loop restores index 1; if id
                // 9 is gone, it falls back to index 0. On the first load roles is empty, size - 1
                // is -1, and oldId is null.
                int oldIndex = roleAdapter.getSelectedIndex();
                Integer oldId = oldIndex >= 0 && oldIndex < roles.size() - 1 ? roles.get(oldIndex).getId() : null;
                roles.clear();
                roles.addAll(rootList);
                // The placeholder is appended after the server roles so it is always last, which
                // the click handler and both loops depend on.
                UserRoleBean userRoleBean = new UserRoleBean();
                userRoleBean.setRoleName("新增角色");
                roles.add(userRoleBean);
                // An index is forced only in create mode. In edit mode the adapter keeps its
                // current state, including the role name set in initView.
                if (doctorInfo == null) {
                    int index = 0;
                    for (int i = 0; i < roles.size() - 1; i++) {
                        if (oldId != null && oldId.equals(roles.get(i).getId())) {
                            index = i;
                            break;
                        }
                    }
                    roleAdapter.setSelectedIndex(index);
                }
                roleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    private void loadAreas() {
        DataCacheLoader.loadAllAreas(mActivity, new DataCacheLoader.StringCallback() {
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<AreaBean> tAreaList = JsonUtils.parseList(
                        jsonStr,
                        AreaBean.class);
                areas.clear();
                areas.addAll(tAreaList);
            }
        });
    }

    /**
     * Clears before adding, so a repeated load does not duplicate entries. Only the success path
     * changes the list.
     */
    private void loadDepartments() {
        ApiRepository.getInstance().loadDepartments(new ApiObserver<List<DepartmentalBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<DepartmentalBean> rootList) {
                departments.clear();
                departments.addAll(rootList);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * 删除用户
     */
    private void deleteUser(DoctorInfo item) {
        BaseReqBody reqBody = new BaseReqBody();
        reqBody.userId = item.getId();
        reqBody.userid = item.getId();
        reqBody.userName = null;
        ApiRepository.getInstance().submitBaseRequest2(reqBody, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String tDoctorInfo) {
                if ("true".equals(tDoctorInfo)) {
                    ToastUtils.showSuccess(AddUserActivity.this.mContext, "删除用户成功");
                    AddUserActivity.this.finish();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * Validates in screen order and stops at the first failure with a warning toast. The account
     * must be non-empty and pass AppUtils2.isMobileNumber, and the two passwords must match after
     * trimming. Region text, street address and a sex choice are required. Email and ID card
     * number are optional and sent as typed.
     */
    private void submit() {
        String code = codeEdit.getText().toString().trim(); //登录账号
        if ("".equals(code)) {
            ToastUtils.showWarning(mContext, "请输入登录账号");
            return;
        }
        if (!AppUtils2.isMobileNumber(code)) {
            ToastUtils.showWarning(mContext, "请输入合法手机号");
            return;
        }
        String name = nameEdit.getText().toString().trim(); //用户名称
        if ("".equals(name)) {
            ToastUtils.showWarning(mContext, "请输入用户名称");
            return;
        }
        String bumen = departView.getText().toString().trim();
        if (TextUtils.isEmpty(bumen)) {
            ToastUtils.showWarning(mContext, "请选择所属部门");
            return;
        }
        String psd = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(psd)) {
            ToastUtils.showWarning(mContext, "请输入登录密码");
            return;
        }
        String psd_confirm = passwordConfirmView.getText().toString().trim();
        if (TextUtils.isEmpty(psd_confirm)) {
            ToastUtils.showWarning(mContext, "请确认登录密码");
            return;
        }
        if (!psd_confirm.equals(psd)) {
            ToastUtils.showWarning(mContext, "两次密码不一致请重新输入");
            return;
        }
        String shengshiqu = areaView.getText().toString().trim();
        if (TextUtils.isEmpty(shengshiqu)) {
            ToastUtils.showWarning(mContext, "请选择所属省市区");
            return;
        }
        String xiangxidizhi = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(xiangxidizhi)) {
            ToastUtils.showWarning(mContext, "请输入详细地址");
            return;
        }

        // Starts as the male string and is overwritten according to the checked button. A checked
        // id of -1 (nothing checked), or either of the two imageView ids, is rejected with a toast
        // before the mapping.
        String sex = getResources().getString(R.string.uran_male);
        int sexid = sexGroup.getCheckedRadioButtonId();
        //获取选中的RadioButton的id值
        if (sexid == -1 || sexid == R.id.imageView6 || sexid == R.id.imageView7) {
            Toast.makeText(this, getResources().getString(R.string.string68), Toast.LENGTH_SHORT).show();
            return;
        }
        if (sexid == R.id.radioButton3) {
            sex = getResources().getString(R.string.uran_female);
        } else if (sexid == R.id.radioButton4) {
            sex = getResources().getString(R.string.uran_male);
        }
        String youxiang = emailEdit.getText().toString().trim();
        String idcard = idCardEdit.getText().toString().trim();

        ArrayList<Integer> roles = new ArrayList<>();
        // A negative index means no grid choice. In edit mode, the role is then found by matching
        // the stored role name against the loaded list, and the first match wins. In create mode,
        // or when no name matches, roles is sent empty.
        if (roleAdapter.getSelectedIndex() < 0) {
            //没选任何角色，看是不是原值
            if (doctorInfo != null) {
                List<UserRoleBean> data = roleAdapter.getData();
                for (UserRoleBean datum : data) {
                    if (datum.getRoleName().equals(doctorInfo.getRoleName())) {
                        roles.add(datum.getId());
                        break;
                    }
                }
            }
        } else {
            //选了新值
            UserRoleBean item = roleAdapter.getItem(roleAdapter.getSelectedIndex());
            // If the adapter returns no item for the selected index, roles stays empty.
            if (item != null) {
                roles.add(item.getId());
            }
        }

        // A one-element list holding departId. It is used only when departId is non-null;
        // otherwise dpts is null.
        ArrayList<Integer> depart = new ArrayList<>();
        depart.add(departId);

        // 显示 loading dialog
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(
                mContext, "", "加载中...");
        loadingDialog.show();
        ReqBodyAddUserBean reqBodyAddUserBean = new ReqBodyAddUserBean();
        ReqBodyAddUserBean.UserBean user = new ReqBodyAddUserBean.UserBean();
        reqBodyAddUserBean.user = user;
        user.loginName = code;
        user.userName = name;
        user.sex = sex;
        reqBodyAddUserBean.roles = roles;
        user.userPassword = psd;
        user.email = youxiang;
        user.identityId = idcard;
        user.address = xiangxidizhi;

        user.provinceId = provinceId;
        user.cityId = cityId;
        user.countyId = countyId;
        reqBodyAddUserBean.dpts = departId == null ? null : depart;
        //编辑时设置
        if (doctorInfo != null) {
            user.status = 1;
            reqBodyAddUserBean.user.id = doctorInfo.getId();
        }
        // 发起请求
        ApiRepository.getInstance().addUser(reqBodyAddUserBean, new ApiObserver<DoctorInfo>(mActivity) {
            @Override
            public void onHandleSuccess(DoctorInfo tDoctorInfo) {
                // A success with a null body leaves the screen open; only a returned user closes
                // it.
                if (tDoctorInfo != null) {
                    AddUserActivity.this.finish();
                }
            }

            @Override
            public void onEndNetwork() {
                // The loading dialog is a local captured by this observer. It is dismissed here
                // for any result, after the base class's own end handling.
                super.onEndNetwork();
                // 销毁 loading dialog
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    /**
     * The picker and its dialog are built once and reused. Data is pushed in on each open so later
     * area loads are reflected.
     */
    private void showAreaPicker(List data) {
        if (areaPicker == null) {
            areaPicker = new WheelPickerAreaLayout(this);
            areaPicker.setWheelPickerClickListener(this);
        }
        if (areaDialog == null) {
            areaDialog = new BottomSheetDialog(this);
            areaDialog.setContentView(areaPicker);
        }
        areaPicker.setData(data);
        areaDialog.show();
    }

    /**
     * Uses the same build-once pattern as showAreaPicker, with its own dialog so the two pickers
     * never share a sheet.
     */
    private void showDepartPicker(List data) {
        if (departPicker == null) {
            departPicker = new WheelPickerDepartLayout(this);
            departPicker.setWheelPickerClickListener(this);
            departPicker.setTitle("请选择部门");
        }
        if (departDialog == null) {
            departDialog = new BottomSheetDialog(this);
            departDialog.setContentView(departPicker);
        }
        departPicker.setData(data);
        departDialog.show();
    }

    @Override
    public void onCancel() {
        dismissDialog();
    }

    /**
     * Closes both sheets without knowing which one is open, so onCancel and both onConfirm
     * overloads can share it.
     */
    public void dismissDialog() {
        if (areaDialog != null) {
            areaDialog.dismiss();
        }
        if (departDialog != null) {
            departDialog.dismiss();
        }
    }

    @Override
    public void onConfirm(String area, Integer mOneId, Integer mTwoId, Integer mThreeId) {
        //确认
        this.provinceId = mOneId;
        this.cityId = mTwoId;
        this.countyId = mThreeId;
        areaView.setText(area);
        dismissDialog();
    }

    @Override
    public void onConfirm(String time, Integer mThreeId) {
        departId = mThreeId;
        departView.setText(time);
        dismissDialog();
    }
}

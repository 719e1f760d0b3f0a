/*
 * Shows the permission tree for creating a role, or for viewing and then editing an existing one.
 * init() reads the launch extras, finds the views and builds a list whose header holds the
 * role-name field. It then loads every permission from the server and pre-checks those whose tag
 * appears in the role's serialized permission list. The confirm button switches the adapter
 * between viewing and editing. Submitting gathers the checked parents and children into a JSON
 * body and sends it, and only a successful response sets RESULT_OK and closes the screen.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.study.bean.UserRoleBean;
import com.lanvilix.zhenlian.module.working.adapter.PermissionsListAdapter;
import com.lanvilix.zhenlian.module.working.bean.PermissionsResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPermissionsBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyUpdataRolePermiss;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.PageTracker;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

/**
 *    desc   : 添加角色权限activity
 */
public class AddPermissionsActivity extends BaseActivity {
    private TextView titleView;                 //标题
    private LinearLayout backView;              //返回键
    private TextView confirmView;               //开始修改
    private LinearLayout registerView;
    private EditText nameEditText; //角色名
    private RecyclerView permissionsRecyclerView;//列表
    private TextView confirmTextView;           // 提交按钮

    private View headView;
    public PermissionsListAdapter permissionsAdapter;
    public UserRoleBean userRole; //查看角色传入参数
    /**
     * The adapter gets this same list instance, so loadPermissions() refills it in place rather
     * than replacing it.
     */
    public List<PermissionsResultBean> permissionsList = new ArrayList<>();
    /**
     * True when creating a new role; false opens an existing role read-only at first. It is also
     * passed to the adapter when the adapter is built.
     */
    public boolean addMode = false;
    /**
     * String form of the role's permission list. It stays empty when no role is passed, and then
     * loadPermissions() skips pre-checking.
     */
    private String roleListText = "";

    private void findViews() {
        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.back);
        confirmView = findViewById(R.id.confirm);
        registerView = findViewById(R.id.register);
        permissionsRecyclerView = findViewById(R.id.rv_permissions);
        confirmTextView = findViewById(R.id.tv_confirm);
    }

    /**
     * The result comes back to the caller's onActivityResult under request code 9595, with
     * RESULT_OK only after a successful submit.
     */
    public static void start(Activity tActivity, boolean addRole, UserRoleBean userRole) {
        Intent intent = new Intent(tActivity, AddPermissionsActivity.class);
        intent.putExtra("AddPermissRole", addRole);
        intent.putExtra("UserRoleBean", userRole);
        tActivity.startActivityForResult(intent, 9595);
    }

    @Override
    public int getView() {
        return R.layout.activity_add_permissions_add;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageResume(mContext, "AddPermissionsActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPagePause(mContext, "AddPermissionsActivity");
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // If the extra is missing, the screen opens in view mode.
        addMode = getIntent().getBooleanExtra("AddPermissRole", false);
        userRole = getIntent().getParcelableExtra("UserRoleBean");
        // Order matters here: initView() uses views found by findViews(), and setupRecyclerView()
        // attaches the header that initView() inflates.
        findViews();
        initView();
        setupRecyclerView();
        loadPermissions();
    }

    private void initView() {
        headView = LayoutInflater.from(mContext).inflate(R.layout.view_add_permissions_head, null);
        // The name field sits in the list header, not in the activity layout, so it is found here
        // instead of in findViews().
        nameEditText = headView.findViewById(R.id.et_name);

        if(null!=userRole){
            nameEditText.setText(userRole.getRoleName());
            // The concatenation turns the role list into text; a null list becomes the string
            // "null", which is not empty, so pre-checking still runs against it.
            roleListText = userRole.getRoleList()+"";
        }
        // Add mode hides the edit toggle but keeps the name editable and the submit button shown.
        // View mode locks the name, shows the toggle and hides submit.
        if (addMode) {
            confirmView.setVisibility(View.GONE);
        } else {
            nameEditText.setEnabled(false);
            titleView.setText("查看角色权限");
            confirmView.setVisibility(View.VISIBLE);
            confirmTextView.setVisibility(View.GONE);
            // A role whose orgId is 1 also loses the toggle, so it can never reach edit mode.
            if (null!=userRole && userRole.getOrgId()==1){  //1不能修改
                confirmView.setVisibility(View.GONE);
            }
        }
    }

    private void setupRecyclerView() {
        permissionsAdapter = new PermissionsListAdapter(R.layout.item_permissions_list, permissionsList, addMode);
        permissionsAdapter.addHeaderView(headView);
        // Set before any data arrives, so the empty view shows until the permissions load.
        AppUtils2.setEmptyView(mActivity, permissionsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        permissionsRecyclerView.setLayoutManager(linearLayoutManager);

        permissionsRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 8, AppUtils2.getColor2(mActivity, R.color.gray_white2)));
        permissionsRecyclerView.setNestedScrollingEnabled(false);
        permissionsRecyclerView.setAdapter(permissionsAdapter);
    }

    private void loadPermissions(){
        ApiRepository.getInstance().loadPermissions(new ApiObserver<List<PermissionsResultBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<PermissionsResultBean> rootList) {
                // A null or empty response leaves the current list and its checks untouched.
                if (rootList != null && rootList.size() > 0) {

                    // mark the permissions already contained in the role's permission list
                    if(AddPermissionsActivity.this.roleListText.length()>0){
                        for (int i = 0; i <rootList.size() ; i++) {
                            PermissionsResultBean permissionsResultBean = rootList.get(i);
                            // Matches the tag as a quoted JSON value. For tag order the pattern is
                            // ":"order", which is found inside {"modelTag":"order"}. The key
                            // before it is not checked.
                            String checkC = "\":\""+permissionsResultBean.getModelTag()+"\"";
                            if(AddPermissionsActivity.this.roleListText.contains(checkC)){
                                permissionsResultBean.setIsChecked(1);
                            }
                            // Children are matched on their own, so a child can end up checked
                            // while its parent is not.
                            if(permissionsResultBean.getChildlist() != null&& permissionsResultBean.getChildlist().size()>0){
                                List<PermissionsResultBean.ChildlistBean> childlist = permissionsResultBean.getChildlist();
                                for (int j = 0; j < childlist.size(); j++) {
                                    PermissionsResultBean.ChildlistBean childlistBean = childlist.get(j);
                                    String childC = "\":\""+childlistBean.getModelTag()+"\"";
                                    if(AddPermissionsActivity.this.roleListText.contains(childC)){
                                        childlistBean.setIsChecked(1);
                                    }
                                }
                            }
                        }
                    }

                    // Clearing and refilling the shared list, then notifying, is what makes the
                    // adapter show the new data.
                    permissionsList.clear();
                    permissionsList.addAll(rootList);
                    permissionsAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    @OnClick({R.id.back, R.id.confirm, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // This toggles the adapter's own edit flag, not addMode. Entering edit mode reveals
            // the submit button and hides the toggle.
            case R.id.confirm:
                if (permissionsAdapter.getAddPermissRole()) {
                    permissionsAdapter.setAddPermissRole(false);
                    titleView.setText("查看角色权限");
                    confirmView.setVisibility(View.VISIBLE);
                    confirmTextView.setVisibility(View.GONE);
                } else {
                    permissionsAdapter.setAddPermissRole(true);
                    titleView.setText("修改角色权限");
                    confirmView.setVisibility(View.GONE);
                    confirmTextView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_confirm:
                submitRole();
                break;
        }
    }

    private void submitRole() {
        String name = nameEditText.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces is rejected too.
        if ("".equals(name)) {
            Toast.makeText(this, "请输入角色名称", Toast.LENGTH_SHORT).show();
            return;
        }

        List<ReqBodyPermissionsBean> reqList = new ArrayList<>();
        if (null != permissionsList && permissionsList.size() > 0) {
            for (int i = 0; i < permissionsList.size(); i++) {
                PermissionsResultBean permissionsResultBean = permissionsList.get(i);
                // Reset for each parent; it holds that parent's request entry so its checked
                // children attach to it.
                ReqBodyPermissionsBean tReqBodyPermissionsBean = null;
                if (permissionsResultBean.getIsChecked() == 1) {
                    tReqBodyPermissionsBean = new ReqBodyPermissionsBean();
                    tReqBodyPermissionsBean.setModelTag(permissionsResultBean.getModelTag());
                    tReqBodyPermissionsBean.setModelUrl(permissionsResultBean.getModelUrl());
                    tReqBodyPermissionsBean.setChild(new ArrayList<ReqBodyPermissionsBean.ChildBean>());
                    reqList.add(tReqBodyPermissionsBean);
                }
                if (permissionsResultBean.getChildlist() != null && permissionsResultBean.getChildlist().size() > 0) {
                    List<PermissionsResultBean.ChildlistBean> childlist = permissionsResultBean.getChildlist();
                    for (int j = 0; j < childlist.size(); j++) {
                        PermissionsResultBean.ChildlistBean childlistBean = childlist.get(j);
                        if (childlistBean.getIsChecked() == 1) {
                            // A checked child under an unchecked parent (a loaded role that lists
                            // only the child) gets its parent's entry, as checking a child in the
                            // list checks its parent.
                            if (tReqBodyPermissionsBean == null) {
                                // For example, an unchecked parent A with a checked child a1
                                // yields one entry A whose child list is [a1]. A checked parent B
                                // with no checked children yields B with an empty child list.
                                tReqBodyPermissionsBean = new ReqBodyPermissionsBean();
                                tReqBodyPermissionsBean.setModelTag(permissionsResultBean.getModelTag());
                                tReqBodyPermissionsBean.setModelUrl(permissionsResultBean.getModelUrl());
                                tReqBodyPermissionsBean.setChild(new ArrayList<ReqBodyPermissionsBean.ChildBean>());
                                reqList.add(tReqBodyPermissionsBean);
                            }
                            ReqBodyPermissionsBean.ChildBean childBean = new ReqBodyPermissionsBean.ChildBean();
                            childBean.setModelTag(childlistBean.getModelTag());
                            childBean.setModelUrl(childlistBean.getModelUrl());
                            tReqBodyPermissionsBean.getChild().add(childBean);
                        }
                    }
                }
            }
        }
        // A submit with nothing checked is refused before any request is sent.
        if (reqList.size() <= 0) {
            Toast.makeText(this, "请选择权限", Toast.LENGTH_SHORT).show();
            return;
        }
        // The checked tree is sent as one JSON string inside the request body, not as nested
        // objects.
        String jsonString = JsonUtils.toJson(reqList);
        // The organization id comes from the logged-in user, not from the role passed in, and the
        // name is passed for two of the constructor's arguments.
        ReqBodyUpdataRolePermiss reqBodyUpdataRolePermiss = new ReqBodyUpdataRolePermiss(jsonString, UserManager.getInstance().getUserInfo().getOrgId(), name,name);
        // Only an existing role sets id and roleId on the request; for a new role these keep
        // whatever the constructor gives them.
        if (null!=userRole){
            reqBodyUpdataRolePermiss.id = userRole.getId();
            reqBodyUpdataRolePermiss.roleId = userRole.getRoleId();
        }
        ApiRepository.getInstance().updateRolePermissions(reqBodyUpdataRolePermiss, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String rootList) {
                // Only the success path closes the screen, so after any other outcome the user
                // stays here with the selections unchanged.
                setResult(Activity.RESULT_OK);
                finish();
            }
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }


}

/*
 * Shows the user roles in a pull-to-refresh list where each row can open the permission editor or,
 * after a confirmation dialog, delete the role. lazyInitData calls initList, which builds the
 * adapter, the list and the refresh listeners and starts the first load. loadRoles fetches the
 * whole role list in one request and puts it into roleList, the list the adapter draws from. A
 * reload comes from a pull, from onResume while the fragment is visible, and from a successful
 * delete. finishRefresh stops the indicators when the request's end callback runs.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.bean.UserRoleBean;
import com.lanvilix.zhenlian.module.working.activity.AddPermissionsActivity;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.ToastUtils;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;

public class RoleFragment extends BaseFragment {
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    public BaseAdapter adapter;
    public int page = 1;
    /**
     * The adapter is handed this same list, so it is always changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    public List<UserRoleBean> roleList = new ArrayList<>();

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_role;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void lazyInitData() {
        initList();
        AppUtils2.submitCode("201302700", activity);
    }

    public void initList() {
        adapter = new BaseAdapter<UserRoleBean, BaseViewHolder>(R.layout.item_role_info, roleList) {


            @Override
            public void convert(BaseViewHolder helper, UserRoleBean item) {
                helper.setText(R.id.tv_name, item.getRoleName() + "");

                TextView tv_toast = helper.getView(R.id.tv_toast);
                TextView tv_bianji = helper.getView(R.id.tv_bianji);
                TextView tv_shanchu = helper.getView(R.id.tv_shanchu);

                // Every branch sets all three views' visibility because rows are recycled, and a
                // reused row would otherwise keep the previous item's state. Roles with orgId 1
                // never show delete. The one role whose name matches the literal shows only a
                // note. The others show edit with delete INVISIBLE, which keeps its space so the
                // row does not shift. All remaining roles show both buttons.
                if (item.getOrgId() == 1) {
                    if ("诊所老板".equals(item.getRoleName())) {
                        tv_shanchu.setVisibility(View.GONE);
                        tv_bianji.setVisibility(View.GONE);
                        tv_toast.setVisibility(View.VISIBLE);
                        tv_toast.setText("诊所老板包含所有权限");
                    } else {
                        tv_bianji.setVisibility(View.VISIBLE);
                        tv_shanchu.setVisibility(View.INVISIBLE);
                        tv_toast.setVisibility(View.GONE);
                    }
                } else {
                    tv_bianji.setVisibility(View.VISIBLE);
                    tv_shanchu.setVisibility(View.VISIBLE);
                    tv_toast.setVisibility(View.GONE);
                }

                // Only registered child ids deliver their taps to the item-child listener set up
                // below.
                helper.addOnClickListener(R.id.tv_bianji);
                helper.addOnClickListener(R.id.tv_shanchu);
            }
        };
        AppUtils2.setEmptyView(context, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer adapter field is named explicitly because the callback's parameter of
                // the same name shadows it.
                UserRoleBean userRoleBean = (UserRoleBean) RoleFragment.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_bianji:
                        AddPermissionsActivity.start(activity, false, userRoleBean);
                        break;
                    case R.id.tv_shanchu:
                        //弹窗是否删除
                        MaterialDialog dialog = AppUtils2.buildDialog(activity,
                                "删除",
                                "确认删除这个用户嘛？",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Only the positive button deletes; any other button does
                                        // nothing here.
                                        if (which.equals(DialogAction.POSITIVE)) {
                                            deleteRole(userRoleBean);//删除
                                        }
                                    }
                                });
                        dialog.show();
                        break;
                }
            }
        });
        adapter.notifyDataSetChanged();

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRoles(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadRoles(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);

        loadRoles(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while the fragment is visible to the user, so a hidden page does not query
        // on every resume.
        if(getUserVisibleHint()){
            loadRoles(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void deleteRole(UserRoleBean item) {
        ApiRepository.getInstance().loadStringById(item.getId(), new ApiObserver<String>(activity) {

            @Override
            public void onHandleSuccess(String tDoctorInfo) {
                // The list reloads only when the reply is exactly the string true. Any other reply
                // leaves it as it was.
                if ("true".equals(tDoctorInfo)) {
                    loadRoles(true);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }


    /**
     * 角色列表
     */
    public void loadRoles(boolean refreshBool) {
        ApiRepository.getInstance().loadUserRoles(new ApiObserver<List<UserRoleBean>>(activity) {

            @Override
            public void onHandleSuccess(List<UserRoleBean> rootList) {
                // A non-empty reply replaces roleList only on a refresh. It then turns load-more
                // off because the full list arrives in one response. A load-more call that gets
                // data only redraws. An empty or null reply clears the list whatever the flag and
                // shows a toast.
                if (rootList != null && rootList.size() > 0) {
                    if (refreshBool) {
                        page = 1;
                        roleList.clear();
                        roleList.addAll(rootList);
                        adapter.loadMoreEnd();
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    roleList.clear();
                    adapter.notifyDataSetChanged();
                    ToastUtils.show(context, "没有查询到相关信息！");
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        // unbind nulls refresh, so a reply that arrives after the view is gone returns here
        // instead of throwing.
        if (refresh == null)
            return;
        // Both indicators are ended because the same callback serves pulls and load-mores. The
        // argument is a delay in milliseconds.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

}

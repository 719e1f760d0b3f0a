/*
 * Lists the accounts saved on disk under "UinfoList", with a footer row for adding another.
 * Tapping a row other than the current user asks for confirmation; the app then clears the tokens
 * and posts event 559. After 200 ms it loads that account's credentials, user info and roles into
 * UserManager and DiskCache, reinitialises ApiRepository and opens LauncherActivity. Long-pressing
 * a row asks for confirmation, deletes the row and rewrites the stored list. Pull-to-refresh and
 * load-more only close their indicators, because the list comes from local storage.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRepository;
import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.session.UserManager;
import app.visitstatus.ResumeFlag;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.my.adapter.UInfoAdapter;
import com.lanvilix.zhenlian.module.prescription.activity.LauncherActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ChangeAccountActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    public UInfoAdapter adapter;
    public String cacheKey;
    public int pageNo = 1;
    /**
     * This same list object is given to the adapter, filled by loadUserList and written out as
     * JSON by saveUserList.
     */
    public List<UserInfo> userInfoList = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_change_account;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * setupAdapter must run before setupListeners, which attaches handlers to the adapter;
     * loadUserList runs last to fill the list and refresh it.
     */
    @Override
    public void init() {
        mTvTitle.setText("切换账号");
        setupAdapter();
        setupListeners();
        loadUserList();
    }

    private void setupAdapter() {
        adapter = new UInfoAdapter(R.layout.item_uinfo, userInfoList);
        // The whole footer view is clickable and starts adding an account.
        View tView = LayoutInflater.from(mContext).inflate(R.layout.view_bottom_uinfo, null);
        tView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAccount();
            }
        });
        adapter.addFooterView(tView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void setupListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfo item = ChangeAccountActivity.this.adapter.getItem(position);
                // A tap on the current account's row is ignored, so the user is never offered a
                // switch to the account already in use.
                if (item.getId() == UserManager.getInstance().getUserInfo().getId()) return;
                MaterialDialog dialog = AppUtils2.buildDialog(mActivity, "切换账号", "是否切换至 " + item.getUserName() + " 的账号？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            switchAccount(item);
                        }
                    }
                });
                dialog.show();
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfo item = ChangeAccountActivity.this.adapter.getItem(position);
                // Returning false for the current account leaves the long press unhandled, and no
                // delete dialog appears.
                if (item.getId() == UserManager.getInstance().getUserInfo().getId()) return false;
                MaterialDialog dialog = AppUtils2.buildDialog(mActivity, "删除账号", "是否删除 " + item.getUserName() + " 的账号信息？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            // The row is removed by position, then userInfoList is saved; the
                            // stored list stays in step with the screen only because the adapter
                            // was built on that same list.
                            ChangeAccountActivity.this.adapter.remove(position);
                            saveUserList();
                        }
                    }
                });
                dialog.show();
                return true;
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // There is nothing to fetch, so both gestures just end their animations.
                resetRefreshState();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                resetRefreshState();
            }
        });
    }

    private void loadUserList() {
        // A missing or empty cache entry leaves the list empty, but the adapter is still notified
        // below.
        String jsonStr = DiskCache.getInstance(mContext).get("UinfoList");
        if (!MoneyFormatter.isEmpty(jsonStr)) {
            List<UserInfo> tlist = JsonUtils.fromJsonList(jsonStr, UserInfo.class);
            userInfoList.addAll(tlist);
        }
        adapter.notifyDataSetChanged();
    }

    public void saveUserList() {
        DiskCache.getInstance(mContext).put("UinfoList", JsonUtils.toJson(userInfoList));
    }

    public void addAccount() {
        // Posts event 559, blanks the saved login name and password, and 200 ms later on the
        // application handler posts ResumeFlag and opens Login.
        AppUtils2.postEvent(new EventCenter<>(559));
        AppUtils2.saveUserCredentials(mContext, "", "");
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils2.postEvent(new ResumeFlag());
                Intent intent = new Intent();
                intent.getIntExtra("func", 1);
                startActivity(Login.class, intent);
            }
        }, 200);
    }

    public void switchAccount(final UserInfo item) {
        AppUtils2.postEvent(new EventCenter<>(559));
        // Only the tokens are blanked here; the delayed task then stores the chosen account's
        // login name and password.
        AppUtils2.saveTokens(mContext, "", "");
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 切换账号，保存当前账户
                AppUtils2.saveUserCredentials(mContext, item.getLoginName(), item.getUserPassword());
                UserManager.getInstance().setUserInfo(item);
                UserManager.getInstance().setPermissions(item.getRoleList());
                // The previous account's "OrgInfo" is removed; the new user info and role list are
                // then written before ApiRepository is reinitialised, so later requests use the
                // switched account.
                DiskCache.getInstance(mContext).remove("OrgInfo");
                DiskCache.getInstance(mContext).put("UserInfoBean", JsonUtils.toJson(item));
                DiskCache.getInstance(mContext).put("PermissionsList", item.getRoleList());
                ApiRepository.getInstance().reinit(mContext);
                AppUtils2.postEvent(new ResumeFlag());
                startActivity(LauncherActivity.class);
            }
        }, 200);
    }

    /**
     * Adds no behaviour of its own and only delegates to BaseActivity.
     */
    @Override
    public void onExitEvent(ResumeFlag event) {
        super.onExitEvent(event);
    }

    /**
     * The null check protects calls made after unbind has cleared the field; the argument 1 is the
     * delay in milliseconds that SmartRefreshLayout waits before closing each indicator.
     */
    private void resetRefreshState() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}

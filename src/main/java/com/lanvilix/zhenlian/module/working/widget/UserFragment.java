/*
 * Lists users page by page with pull-to-refresh and a name search, and lets each row be edited in
 * EditUserActivity or deleted after confirmation. initView does nothing: lazyInitData builds the
 * adapter and listeners through setupList, while onResume loads page 1 on every resume, so a load
 * can finish before the adapter exists. searchKeyword is the only filter. Search and reset set it
 * and call autoRefresh, whose listener runs loadDoctors(true). Replies are added in place to
 * doctorList, which the adapter shares.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterDoctorsList;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.study.adapter.UserInfoListAdapter;
import com.lanvilix.zhenlian.module.working.activity.EditUserActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import androidx.annotation.NonNull;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class UserFragment extends BaseFragment {

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.et_search)
    public EditText et_search;
    public UserInfoListAdapter userInfoAdapter;
    public String extraString = null;
    /**
     * null after a reset, and "" after a search with an empty box; it is sent as userName either
     * way.
     */
    public String searchKeyword = null;
    /**
     * The last page that loaded successfully; a refresh sets it back to 1.
     */
    public int pageNo = 1;
    /**
     * Shared with userInfoAdapter, so it is only cleared and appended to, never replaced.
     */
    public List<DoctorInfo> doctorList = new ArrayList<>();

    @Override
    public boolean isBindEventBusHere() {
        // This list takes no events from the bus; it reloads itself from onResume and after a
        // delete.
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_user;
    }

    @Override
    public void initView() {

    }

    @Override
    public void lazyInitData() {
        setupList();
        AppUtils2.submitCode("201302600", activity);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_reset, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.tv_search:
                searchByKeyword();
                break;
        }
    }

    /**
     * Clears the keyword and reloads page 1 through the refresh listener.
     */
    private void resetSearch() {
        et_search.setText("");
        searchKeyword = null;
        refresh.autoRefresh();
    }

    /**
     * 根据用户姓名搜索
     */
    public void searchByKeyword() {
        AppUtils2.hideKeyboardFromFocus(activity);
        searchKeyword = et_search.getText().toString();
        refresh.autoRefresh();
    }


    /**
     * Must run only once, from lazyInitData. A second call would add another divider decoration
     * and replace the adapter and listeners.
     */
    public void setupList() {
        userInfoAdapter = new UserInfoListAdapter(R.layout.item_user_info, doctorList);
        AppUtils2.setEmptyView(context, userInfoAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(userInfoAdapter);

        userInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                                        @Override
                                                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                                            switch (view.getId()) {
                                                                case R.id.tv_bianji:
                                                                    Intent intent = new Intent();
                                                                    // The clicked user is passed whole as the
                                                                    // "DoctorInfo" extra. The onResume reload then shows
                                                                    // any edits made there.
                                                                    intent.putExtra("DoctorInfo", userInfoAdapter.getItem(position));
                                                                    intent.setClass(UserFragment.this.context, EditUserActivity.class);
                                                                    UserFragment.this.startActivity(intent);
                                                                    break;
                                                                case R.id.tv_shanchu:
                                                                    final DoctorInfo doctor = userInfoAdapter.getItem(position);
                                                                    MaterialDialog dialog = AppUtils2.buildDialog(activity, "删除", "确认删除这个用户嘛？", new MaterialDialog.SingleButtonCallback() {
                                                                        @Override
                                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                                                            if (action.equals(DialogAction.POSITIVE)) {
                                                                                // The row is looked up when the dialog is opened,
                                                                                // so a reload while the dialog is open does not
                                                                                // change which user is deleted.
                                                                                deleteUser(doctor);
                                                                            }
                                                                        }
                                                                    });
                                                                    dialog.show();
                                                                    break;
                                                            }
                                                        }
                                                    }
        );

        // Shows any rows that an earlier onResume load put into doctorList before this adapter
        // existed.
        userInfoAdapter.notifyDataSetChanged();

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // As in the stock list: one search per Enter release, and returning false lets the
                // EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchByKeyword();
                }
                return false;
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadDoctors(true);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadDoctors(false);
            }
        });

        refresh.setEnableAutoLoadMore(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up edits made in EditUserActivity. Before lazyLoad has
        // run, userInfoAdapter may still be unset when the response arrives; the rows are then
        // kept in doctorList for the adapter that lazyLoad creates.
        loadDoctors(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The user's id is written to both userId and userid, and userName is cleared before the
     * request is sent.
     */
    private void deleteUser(DoctorInfo doctor) {
        BaseReqBody body = new BaseReqBody();
        body.userId = doctor.getId();
        body.userid = doctor.getId();
        body.userName = null;
        ApiRepository.getInstance().submitBaseRequest2(body, new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String data) {
                // On "true", page 1 is reloaded so the deleted row disappears. Any other reply
                // shows no message.
                if ("true".equals(data)) {
                    ToastUtils.show(context, "删除用户成功");
                    loadDoctors(true);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * 加载用户列表
     *
     * @param refreshBool 下拉刷新或上拉加载标志
     */
    public void loadDoctors(boolean refreshBool) {
        BodyParameterDoctorsList requestBody = new BodyParameterDoctorsList();
        // The typed name is the only filter sent.
        requestBody.userName = searchKeyword;
        // As in the stock list, load-more asks for the page after pageNo, and the counter moves
        // only once that page has loaded.
        final int requestPage = refreshBool ? 1 : pageNo + 1;
        ApiRepository.getInstance().searchDoctors(requestPage, requestBody, new ApiObserver<ParseDoctorsList>(activity) {
            @Override
            public void onHandleSuccess(ParseDoctorsList tList) {
                // Example: with pageNo 3, a load-more asks for page 4 and a successful reply sets
                // pageNo to 4. A refresh asks for page 1.
                pageNo = requestPage;
                if (refreshBool) {
                    pageNo = 1;
                    doctorList.clear();
                    // These null checks exist because a load started from onResume can reply after
                    // unbind has cleared the view fields.
                    if (refresh != null) {
                        refresh.setNoMoreData(false);
                    }
                }

                if (tList != null && tList.getList() != null && tList.getList().size() > 0) {
                    doctorList.addAll(tList.getList());
                } else {
                    ToastUtils.show(context, "没有查询到相关信息！");
                }


                // Paging stops with no reply, an empty list, or once the rows held reach the
                // server total, for example 12 of 12.
                if (tList == null || doctorList.size() == 0 || doctorList.size() >= tList.getTotal()) {
                    // userInfoAdapter is still null if this reply arrives before lazyInitData has
                    // run setupList.
                    if (userInfoAdapter != null) {
                        userInfoAdapter.loadMoreEnd();
                    }
                    //设置为没有更多数据
                    if (refresh != null) {
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                }
                if (userInfoAdapter != null) {
                    userInfoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops both indicators once the observer signals that the request has ended.
                resetRefreshState();
            }
        });
    }

    /**
     * Returns early after unbind. Otherwise it finishes both the refresh and load-more indicators
     * with a 1 ms delay, because the caller's gesture is not tracked.
     */
    private void resetRefreshState() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

}

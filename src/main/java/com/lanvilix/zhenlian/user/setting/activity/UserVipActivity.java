/*
 * Lists the members tied to the current user in a vertical RecyclerView. init sets the title and
 * starts the request through initView. It then builds a MemberAdapter over memberList and attaches
 * it with an empty view and line dividers. The request's success callback fills memberList and
 * refreshes that adapter.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.setting.adapter.MemberAdapter;
import com.lanvilix.zhenlian.user.setting.bean.MemberInfo;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;

import app.net.ApiObserver;

import app.session.UserManager;

import app.util2.AppUtils2;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

public class UserVipActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public Toolbar toolBar;
    @BindView(R.id.recycle)
    public RecyclerView recycle;
    private MemberAdapter adapter;
    private ApiRepository presenter;
    /**
     * Shared between the adapter, which is built over it, and the request callback, which appends
     * to it.
     */
    private List<MemberInfo> memberList = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_user_vip;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {

        //------初始化设置标题--------
        tvTitle.setText(getResources().getString(R.string.my_invite));
        presenter=ApiRepository.getInstance();
        initView();
        adapter=new MemberAdapter(R.layout.member_recycle_item,memberList);
        AppUtils2.setEmptyView(this,adapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle.setLayoutManager(linearLayoutManager);
        recycle.addItemDecoration(new DeflateItemDecoration(24,1, getResources().getColor(R.color.default_line_color)));
        recycle.setAdapter(adapter);
    }
    /**
     * Sends the user id from UserManager's token; on success, non-null results are appended rather
     * than swapped in, so each call adds to what is already held, while a null result leaves the
     * list as it was.
     */
    public void initView(){
        presenter.getMemberInfo(UserManager.getInstance().getUserToken().getUserId(), new ApiObserver<List<MemberInfo>>(this) {
            @Override
            public void onHandleSuccess(List<MemberInfo> memberInfos) {
                if (memberInfos != null) {
                    memberList.addAll(memberInfos);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

}

/*
 * Shows the list of system messages. It first fills the list from messages handed over through the
 * static HomeActivity.systemMessages field. On every resume it reloads them from the server as one
 * page of up to 2000 entries. After that request ends, for organisations at version 4, it appends
 * one generated unbind notice per retail shop. The messages list is the adapter's backing data and
 * is changed in place by both network callbacks. Tapping an item's root view opens
 * SystemMessageDetailActivity with that message as an extra.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.adapter.SystemMessageAdapter;
import com.lanvilix.zhenlian.module.working.bean.ReqBodySystemMessage;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageBean;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageResultBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.session.UserManager;
import app.util2.AppUtils2;

public class SystemMessageListActivity extends BaseActivity {

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    public int page = 1;
    /**
     * Backing list of the adapter, so it is only cleared and refilled, never replaced; each change
     * must be followed by notifyDataSetChanged to show up.
     */
    public List<SystemMessageBean> messages = new ArrayList<>();
    public SystemMessageAdapter adapter;

    @Override
    public int getView() {
        return R.layout.activity_circle_message_list;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("最新消息");

        // Takes the messages HomeActivity already holds so the list is not blank while the first
        // request is in flight.
        if (HomeActivity.systemMessages != null) {
            messages.clear();
            messages.addAll(HomeActivity.systemMessages);
        }

        adapter = new SystemMessageAdapter(R.layout.item_system_message, messages);
        AppUtils2.setEmptyView(mContext, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.ll_item_root) {
                Intent intent = new Intent(mActivity, SystemMessageDetailActivity.class);
                // Reads the item through the activity's adapter field rather than the lambda's
                // adapter1; both refer to the same adapter here.
                SystemMessageBean messageBean = SystemMessageListActivity.this.adapter.getItem(position);
                intent.putExtra("SystemMessageBean", messageBean);
                startActivity(intent);
            }
        });
        adapter.notifyDataSetChanged();

        // Clears the hand-off after copying it, so a later opening of this screen starts from
        // server data rather than old messages.
        HomeActivity.systemMessages = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the detail screen, and always as a full
        // refresh, so the list is rebuilt each time.
        loadMessages(true);
    }

    public void loadMessages(boolean refreshBool) {
        // Requests page `page` with a page size of 2000, so in practice one page holds every
        // message.
        ApiRepository.getInstance().loadSystemMessages(page, 2000, new ReqBodySystemMessage(0), new ApiObserver<SystemMessageResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(SystemMessageResultBean rootBean) {
                if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
                    if (refreshBool) {
                        page = 1;
                        messages.clear();
                        messages.addAll(rootBean.getList());
                    } else {
                        // Append mode only: with, for example, total 10 and 10 messages already
                        // held, load-more is closed and nothing is added; with 6 held, the new
                        // page is appended.
                        if (messages.size() >= rootBean.getTotal()) {
                            adapter.loadMoreEnd();
                        } else {
                            messages.addAll(rootBean.getList());
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A null or empty response clears the list, so the empty view set above shows
                    // instead of stale messages.
                    messages.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Starting the shop request here, instead of alongside the message request, means
                // the unbind notices are appended to whatever list the message callback left.
                loadBindRemovalMessages();
            }
        });
    }

    public void loadBindRemovalMessages() {
        // only version 4 accounts receive branch unbind requests
        if (UserManager.getInstance().getOrgInfo().getVersion() != 4) {
            return;
        }
        ApiRepository.getInstance().loadRetailShopPage(1, 2000, new ApiObserver<RetailShopResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(RetailShopResultBean rootBean) {
                if (rootBean.getList() != null) {
                    for (RetailShopResultBean.ListBean listBean : rootBean.getList()) {
                        // Each shop becomes a generated message carrying its name in the
                        // description, its unbind reason and its orgId, so the detail screen can
                        // tell which branch it concerns.
                        SystemMessageBean systemMessageBean = new SystemMessageBean();
                        systemMessageBean.setTitle("解绑提示");
                        systemMessageBean.setDescription(String.format("【%s】分店，申请解除总店绑定。", listBean.getOrgName()));
                        systemMessageBean.setRemoveBindReason(listBean.getRemoveBindReason());
                        systemMessageBean.setOrgId(listBean.getOrgId());
                        messages.add(systemMessageBean);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Stored even when the list is null, so HomeActivity.retailShops always reflects
                // the latest response.
                HomeActivity.retailShops = rootBean.getList();
            }
        });
    }
}

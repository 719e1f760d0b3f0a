/*
 * Shows a vertical list of circle messages, taking them from the static
 * HomeActivity.circleMessages list when it holds items and otherwise fetching them from the
 * server. init sets up the adapter, row dividers and tap handling, then either uses the shared
 * list and marks the messages read at once, or calls loadMessages, which marks them read once its
 * request ends. Tapping an item's root row opens YiAnQuanDetailActivity with that item's article
 * id under the "id" extra.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.adapter.CircleMessageAdapter;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.study.bean.CircleMessageBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

public class CircleMessageListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;

    public CircleMessageAdapter adapter;
    public int pageIndex = 1;
    /**
     * Replaced in init by the list taken from HomeActivity.circleMessages, which may be null.
     */
    public List<CircleMessageBean> messages = new ArrayList<>();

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

        // The shared list is taken by reference and passed to the adapter as is; the null or empty
        // case is handled further down by fetching instead.
        messages = HomeActivity.circleMessages;
        adapter = new CircleMessageAdapter(R.layout.item_circle_message, messages);
        AppUtils2.setEmptyView(mContext, adapter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(
                1, 1, AppUtils2.getColor2(mContext, R.color.default_line_color)));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        Intent intent = new Intent(mActivity, YiAnQuanDetailActivity.class);
                        // Reads the item through the outer adapter field rather than the
                        // listener's raw-typed parameter, so getItem returns a CircleMessageBean
                        // without a cast.
                        CircleMessageBean bean = CircleMessageListActivity.this.adapter.getItem(position);
                        intent.putExtra("id", bean.getArticleId());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.notifyDataSetChanged();

        if (messages != null && messages.size() > 0) {
            // Clearing the static field after taking it means the shared list is used only once,
            // and a later launch with nothing new fetches from the server; this screen keeps its
            // own reference.
            HomeActivity.circleMessages = null;
            reportRead();
        } else {
            loadMessages();
        }

    }

    public void loadMessages() {
        ApiRepository.getInstance().getCircleMessages(new ApiObserver<List<CircleMessageBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<CircleMessageBean> data) {
                // A null or empty response leaves the current list shown rather than replacing it
                // with nothing.
                if (data != null && data.size() > 0) {
                    adapter.setNewData(data);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Placed in onEndNetwork instead of onHandleSuccess so the read mark is sent when
                // the request finishes, not only when it returns data.
                reportRead();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refreshMessages(final boolean refreshBool) {
        ApiRepository.getInstance().getCircleMessages(new ApiObserver<List<CircleMessageBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<CircleMessageBean> data) {
                // Copies the response into the existing list only when that list already holds
                // items; a null or empty list is left unchanged.
                if (messages != null && messages.size() > 0) {
                    messages.clear();
                    messages.addAll(data);
                }
            }
        });
    }

    public void reportRead() {
        // Only the request itself matters here, since it marks the messages read on the server;
        // the returned string is ignored.
        ApiRepository.getInstance().markCircleMessagesRead(new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String data) {
                // response is not used
            }
        });
    }

}

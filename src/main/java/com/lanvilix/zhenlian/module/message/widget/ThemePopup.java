/*
 * Pops up a pageable list of subjects for the logged-in user, fetched through
 * HttpUtils.getSubjectList. Pull-to-refresh reloads page 1 and load-more requests the next page.
 * Tapping a row posts an event with code 525 carrying that subject, shows a toast and dismisses.
 * refreshData and its observer share list and pageNum with the adapter: a refresh replaces the
 * list and resets pageNum, while load-more appends while fewer items are shown than the server's
 * total. Both a timer and the observer's end callback stop the refresh indicators.
 */
package com.lanvilix.zhenlian.module.message.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.message.adapter.SubjectAdapter;
import com.lanvilix.zhenlian.module.message.bean.SubjectBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import razerdp.basepopup.BasePopupWindow;

public class ThemePopup extends BasePopupWindow implements View.OnClickListener {
    SmartRefreshLayout refresh;
    RecyclerView mRecyclerView;
    SubjectAdapter mAdapter;
    Context mContext;
    /**
     * The last page requested; load-more increments it before the request, and a successful
     * refresh sets it back to 1.
     */
    int pageNum = 1;
    /**
     * The adapter is created over this list, and setNewData is given the same instance, so every
     * update happens in place.
     */
    List<SubjectBean.ListBean> list = new ArrayList<>();

    public ThemePopup(Context context) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAlignBackground(false);
        mContext = context;
        // Both views are looked up before bindEvent, which attaches listeners to them and starts
        // the first load.
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_live);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        bindEvent();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_theme);
    }

    private void bindEvent() {
        mAdapter = new SubjectAdapter(R.layout.item_textview_select, list);
        APPUtil.onBindEmptyView(mContext, mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectBean.ListBean listBean = (SubjectBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        APPUtil.post(new EventCenter(525, listBean));
                        ToastUtils.showShort(mContext, "添加主题成功！");
                        dismiss();
                        break;
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
        // The first load runs when the popup is constructed, not when it is shown.
        refreshData(true);
    }

    protected void refreshData(final boolean refreshBool) {
        // Independently of the request, stops both indicators 300 ms later on the timer's thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (refresh == null) return;
                refresh.finishRefresh(1);
                refresh.finishLoadMore(1);
            }
        }, 300);
        // Without a logged-in user, no request is made and the indicators are closed at once.
        if (UserDataUtils.getInstance().getUserInfo() == null) {
            endRefreshList();
            return;
        }
        BaseReqBody req = new BaseReqBody(true);
        req.createUserId = UserDataUtils.getInstance().getUserInfo().getId();
        // A refresh always asks for page 1, while load-more pre-increments pageNum, so from 1 it
        // asks for page 2.
        HttpUtils.getInstance().getSubjectList(refreshBool ? 1 : ++pageNum, req, new BaseObserver<SubjectBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(SubjectBean subjectBean) {
                if (subjectBean != null && subjectBean.getList() != null && subjectBean.getList().size() > 0) {
                    if (refreshBool) {//刷新数据
                        pageNum = 1;
                        list.clear();
                        list.addAll(subjectBean.getList());
                        refresh.setNoMoreData(false);
                    } else {
                        // Compares the items already shown against the total before appending. For
                        // example, with a total of 25 and 20 shown, the next page is appended to
                        // reach 25, and the following load-more hits this check and ends paging.
                        if (list.size() >= subjectBean.getTotal()) {
                            mAdapter.loadMoreEnd();
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            list.addAll(subjectBean.getList());
                        }
                    }
                    // Hands the same list back to the adapter after every non-empty response.
                    mAdapter.setNewData(list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty or null response clears the whole list on refresh; on load-more it
                    // marks that no more data remains and keeps what was shown.
                    if (refreshBool) {
                        list.clear();
                    } else {
                        mAdapter.loadMoreEnd();
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops both indicators once the observer reports that the call has ended.
                endRefreshList();
            }
        });
    }

    /**
     * 结束刷新回调
     */
    private void endRefreshList() {
        // Shared by the no-user path and the observer's end callback; it finishes both refresh and
        // load-more.
        if (refresh == null)
            return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        // Scales from zero to full size around the top-right corner (pivot 1, 0 relative to
        // itself) while fading in, with deceleration.
        Animation scale = getScaleAnimation(
                0f, 1f,
                0f, 1f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        set.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(scale);
        set.addAnimation(getDefaultAlphaAnimation());
        return set;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Shrinks back toward the same top-right pivot while fading out.
        AnimationSet set = new AnimationSet(true);
        Animation scale = getScaleAnimation(
                1f, 0f,
                1f, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        set.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(scale);
        set.addAnimation(getDefaultAlphaAnimation(false));
        return set;
    }

    @Override
    public void showPopupWindow(View v) {
        // Offsets by the popup width minus half the anchor width, and down by half the anchor
        // height. For example, a 300 px popup with a 100 by 60 anchor gives offsets of 250 and 30.
        setOffsetX(getWidth() - v.getWidth() / 2);
        setOffsetY(v.getHeight() / 2);
        super.showPopupWindow(v);
    }
}

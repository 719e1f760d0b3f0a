/*
 * Shows a bottom popup with a paged list of comments for one video course, plus controls to like
 * or unlike a comment, collect or uncollect the course, and open a comment or reply input.
 * Comments load through HttpUtils into a list that the adapter shares, and the adapter is redrawn
 * after each change. pageNum tracks how far paging has gone. Collect changes are pushed both to
 * this popup's icon and to the hosting LiveStudyActivity. Opening the input and collect updates go
 * out as EventCenter posts, while an EventCenter subscriber keeps the collect icon in step with
 * state changed elsewhere.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.adapter.LiveCommentAdapter;
import com.lanvilix.zhenlian.module.study.bean.CommentBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyCollect;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyLike;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoComment;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

public class CommentBottomPopup extends BasePopupWindow implements View.OnClickListener {
    private FrameLayout frameLayout;
    private FragmentManager mFragmentManager;
    private View popupView;
    @Override
    public View onCreateContentView() {

        return createPopupById(R.layout.view_popup_bottom_buy_course);
    }
    Context mContext;
    RecyclerView rv_live;
    ImageView iv_shoucang;
    SmartRefreshLayout refresh;
    VideoCourseInfo mVideoListBean;
    /**
     * Highest page number whose comments are in list; it starts at 1 because the first load
     * requests page 1.
     */
    int pageNum = 1;
    /**
     * The adapter is built over this same list object, so it must be changed in place and never
     * reassigned, or the adapter would keep showing a stale list.
     */
    List<CommentBean.ListBean> list = new ArrayList<>();
    LiveCommentAdapter mLiveCommentAdapter;
    /**
     * The order matters: initView needs the views that findView looks up, and initData starts a
     * request whose reply writes into the adapter that initView creates. The context must be an
     * Activity because every BaseObserver here casts it to one.
     */
    public CommentBottomPopup(Context context, VideoCourseInfo mVideoListBean) {
        super(context);
        setAdjustInputMethod(false);
        this.mContext = context;
        // "#00000000" parses to ARGB with zero alpha, so the popup draws no backdrop of its own.
        setBackground(new ColorDrawable(Color.parseColor("#00000000")));
        this.mVideoListBean = mVideoListBean;
        findView();
        initView();
        initData();
    }

    public void findView() {
        rv_live = findViewById(R.id.rv_live);
        iv_shoucang = findViewById(R.id.iv_shoucang);
        iv_shoucang.setOnClickListener(this);
        refresh = findViewById(R.id.refresh);
        findViewById(R.id.tv_comment).setOnClickListener(this);
        findViewById(R.id.tv_dismiss).setOnClickListener(this);
    }

    public void initView() {
        mLiveCommentAdapter = new LiveCommentAdapter(R.layout.item_study_video_comments, list);
        mLiveCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each child click records its row here, which openpwpl later uses as the target
                // of a reply.
                replyCommentBean = mLiveCommentAdapter.getItem(position);
                if (R.id.img_like == view.getId()) {
                    // The toggle runs on the local isLike flag. For example, a row with isLike
                    // false and likeNum 4 calls addLike, and a "true" reply makes it isLike true
                    // with likeNum 5. Any other reply leaves the count alone and just redraws the
                    // row.
                    if (!replyCommentBean.isIsLike()) {
                        HttpUtils.getInstance().addLike(new ReqBodyLike(UserDataUtils.getInstance().getUserInfo().getId() + "", UserDataUtils.getInstance().getUserInfo().getUserName(), "", replyCommentBean.getId(), 1), new BaseObserver<String>((Activity) mContext) {
                            @Override
                            protected void onHandleSuccess(String s) {
                                if ("true".equals(s)) {
                                    replyCommentBean.setIsLike(true);
                                    replyCommentBean.setLikeNum(replyCommentBean.getLikeNum() + 1);
                                    mLiveCommentAdapter.notifyItemChanged(position);
                                } else {
                                    replyCommentBean.setIsLike(false);
                                    mLiveCommentAdapter.notifyItemChanged(position);
                                }
                            }
                        });
                    } else {
                        // This mirrors the like path: a "true" reply turns isLike off and lowers
                        // likeNum by one, and any other reply keeps isLike true.
                        HttpUtils.getInstance().delLike(replyCommentBean.getId(),
                                UserDataUtils.getInstance().getUserInfo().getId(), new BaseObserver<String>((Activity) mContext) {
                            @Override
                            protected void onHandleSuccess(String s) {
                                if ("true".equals(s)) {
                                    replyCommentBean.setIsLike(false);
                                    replyCommentBean.setLikeNum(replyCommentBean.getLikeNum() - 1);
                                    mLiveCommentAdapter.notifyItemChanged(position);
                                } else {
                                    replyCommentBean.setIsLike(true);
                                    mLiveCommentAdapter.notifyItemChanged(position);
                                }
                            }
                        });
                    }

                } else {
                    // Any child view other than the like icon opens the input as a reply to this
                    // row.
                    isCommnet = false;
                    openpwpl();
                }

            }
        });
        APPUtil.onBindEmptyView(mContext, mLiveCommentAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_live.setLayoutManager(manager);
        // The same layout manager and divider apply to both the first load and later pages,
        // because paging only changes the shared list.
        rv_live.addItemDecoration((new DeflateItemDecoration(15, RecyclerView.VERTICAL, APPUtil.getColor(mContext, R.color.default_line_color))));
        rv_live.setAdapter(mLiveCommentAdapter);
        mLiveCommentAdapter.notifyDataSetChanged();
        // Pull-to-refresh reloads from page 1, while load-more requests the page after pageNum.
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
    }

    /**
     * The icon is set from the course's stored collect flag before the first page is requested.
     */
    public void initData() {
        setShouCangIView(mVideoListBean.isIsCollect());
        refreshData(true);
    }

    protected void refreshData(boolean refreshBool) {

        int pageNumTmp = 1;
        if (!refreshBool) {
            // Load-more asks for the next page after pageNum, which advances only once that page
            // arrives with comments; a refresh instead always asks for page 1
            // and leaves pageNum alone until a non-empty reply arrives.
            pageNumTmp = pageNum + 1;
        }
        HttpUtils.getInstance().queryCommentList(pageNumTmp, 10, mVideoListBean.getId(), new ReqBodyVideoComment(mVideoListBean.getId() + ""), new BaseObserver<CommentBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(CommentBean commentBean) {
                // An empty or missing list changes nothing: the list, pageNum and no-more-data
                // state stay as they were, and only the spinners are stopped.
                if (commentBean != null && commentBean.getList() != null && commentBean.getList().size() > 0) {
                    List<CommentBean.ListBean> list1 = commentBean.getList();

                    if (refreshBool) {
                        pageNum = 1;
                        list.clear();
                        list.addAll(list1);
                        refresh.setNoMoreData(false);
                    } else {
                        // The check compares comments already held with the server total before
                        // appending. For example, with 10 held and a total of 25, pageNum goes
                        // from 1 to 2 and the list grows to 20. With 25 held and a total of 25,
                        // paging is marked finished and the new page is not appended.
                        if (list.size() >= commentBean.getTotal()) {
                            mLiveCommentAdapter.loadMoreEnd();
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            pageNum = pageNum + 1;
                            list.addAll(list1);
                        }

                    }
                    mLiveCommentAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onEndNetwork() {
                // endRefreshList is hooked here so the spinner stops as the request ends, even
                // when the reply changed nothing.
                super.onEndNetwork();
                endRefreshList();
            }
        });

    }


    /**
     * Both finish calls are made because one callback serves both refresh and load-more, and this
     * method does not know which one started.
     */
    private void endRefreshList() {
        if (null == refresh) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
    /**
     * This requires mContext to be a LiveStudyActivity, since a successful reply casts it to
     * update the activity's collect icon and text. The branch is chosen by the course's current
     * isIsCollect flag.
     */
    public void onShouCangClicked(View view) {

        if (!mVideoListBean.isIsCollect()) {
            HttpUtils.getInstance().addCollect(new ReqBodyCollect(UserDataUtils.getInstance().getUserInfo().getId() + "",
                    UserDataUtils.getInstance().getUserInfo().getUserName(), mVideoListBean.getId() + "", mVideoListBean.getTitle(), "2"), new BaseObserver<String>((Activity) mContext) {
                @Override
                protected void onHandleSuccess(String s) {

                    // The flag and both screens change only on a "true" reply, but the 502 event
                    // is posted after every success callback.
                    if ("true".equals(s)) {
                        mVideoListBean.setIsCollect(true);
                        ((LiveStudyActivity)mContext).setShouCangIView(true);
                        ((LiveStudyActivity) mContext).setShouCangTextView(true);
                        setShouCangIView(mVideoListBean.isIsCollect());
                    }
                    // 502: collect state changed
                    APPUtil.post(new EventCenter(502));

                }
            });
        } else {
            // delCollect takes the course id and the user id, and a "true" reply clears the flag
            // and both views.
            HttpUtils.getInstance().delCollect(mVideoListBean.getId(), UserDataUtils.getInstance().getUserInfo().getId(), new BaseObserver<String>((Activity) mContext) {
                @Override
                protected void onHandleSuccess(String s) {

                    if ("true".equals(s)) {
                        mVideoListBean.setIsCollect(false);
                        ((LiveStudyActivity)mContext).setShouCangIView(false);
                        ((LiveStudyActivity) mContext).setShouCangTextView(false);
                        setShouCangIView(mVideoListBean.isIsCollect());
                    }
                    APPUtil.post(new EventCenter(502));

                }
            });
        }
    }


    /**
     * The method returns quietly when the icon view is absent, so calls from events never fail on
     * a missing view.
     */
    public void setShouCangIView(boolean shoucang) {
        if (iv_shoucang == null) {
            return;
        }
        if (shoucang) {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixined);
        } else {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixin);
        }
    }

    /**
     * The flag is true for a new comment and false for a reply. openpwpl turns it into 0 or 1.
     */
    boolean isCommnet = true;

    /**
     * EventBus calls this only while the instance is registered. The 518 payload is cast to
     * Boolean and unboxed, so it must be a non-null Boolean.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            switch (event.getEventCode()) {
                // 518: collect state update carrying a Boolean
                case 518:
                    setShouCangIView((Boolean) event.getData());
                    break;
            }
        }
    }

    /**
     * This opens the input as a new comment. Any replyCommentBean left from an earlier row click
     * is still sent as the id.
     */
    public void onViewClicked() {
        isCommnet = true;
        openpwpl();
    }

    /**
     * This stays null until a comment row's child view is clicked, and openpwpl sends "" in its
     * place.
     */
    CommentBean.ListBean replyCommentBean;

    // 543: open the comment input, as a reply (1) or a new comment (0)
    private void openpwpl() {
        // For example, after tapping a row whose id is 42 (a row click sets isCommnet to false),
        // this posts 543 with id 42 and flag 1. Tapping tv_comment before any row click posts ""
        // and 0.
        APPUtil.post(new EventCenter(543, replyCommentBean == null ? "" : replyCommentBean.getId(), !isCommnet ? 1 : 0));
    }
    /**
     * Only the three views wired in findView reach this switch, and other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shoucang:
                onShouCangClicked(v);
                break;
            case R.id.tv_comment:
                onViewClicked();
                break;
            case R.id.tv_dismiss:
                dismiss();
                break;
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Both animations run for 500 ms. Showing moves the vertical offset from 1 to 0, and
        // dismissing moves it from 0 to 1.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

}

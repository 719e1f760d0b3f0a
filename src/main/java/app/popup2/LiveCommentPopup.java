/*
 * Shows a sliding panel with paged comments for a course, a collect toggle, and like and reply
 * actions on each comment. The constructor binds the views, builds the adapter over the shared
 * data list, then loads the collect state and the first page. Pull-to-refresh and load-more both
 * go through loadComments, which keeps page equal to the last page appended to data. Reply and
 * question actions do not open an input here; they post event 543 with the selected comment id and
 * a flag. The collect toggle casts context to LiveStudyActivity, so the popup must be built with
 * that activity.
 */
package app.popup2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.adapter.LiveCommentAdapter;
import com.lanvilix.zhenlian.module.study.bean.CommentBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyCollect;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyLike;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoComment;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import progress.ProgressHelper;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import org.greenrobot.eventbus.Subscribe;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;

public class LiveCommentPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Wraps data, the same list loadComments changes, so every change there is followed by a
     * notify call.
     */
    public LiveCommentAdapter adapter;

    public ImageView iv_shoucang;
    public RecyclerView commentsList;
    public Context context;
    public VideoCourseInfo courseInfo;
    public SmartRefreshLayout refreshLayout;
    /**
     * The comment tapped most recently. Like callbacks and postCommentEvent read this field, not a
     * local copy.
     */
    public CommentBean.ListBean selectComment;

    /**
     * Number of the last page appended; load-more requests page + 1, and a refresh resets it to 1.
     */
    public int page = 1;
    public List<CommentBean.ListBean> data = new ArrayList<>();

    public void findViews() {
        commentsList  = (RecyclerView) findViewById(R.id.rv_live);
        iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
        iv_shoucang.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        findViewById(R.id.tv_comment).setOnClickListener(this);
        findViewById(R.id.tv_dismiss).setOnClickListener(this);
    }
    /**
     * true for a new question and false for a reply; postCommentEvent sends this as 0 or 1.
     */
    public boolean commentIsIdle = true;

    public void initCommentList() {
        adapter = new LiveCommentAdapter(R.layout.item_study_video_comments, data);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectComment = LiveCommentPopup.this.adapter.getItem(position);
                int vId = view.getId();
                // An unliked comment sends a like; a liked one calls updateTopicStatus to undo it.
                // On a "true" reply the flag flips and the count moves by one. Any other reply
                // sets the flag back to its old value and redraws without changing the count.
                if (R.id.img_like == vId) {         //点赞
                    if (!selectComment.isIsLike()) {
                        // Needs non-null user info, since it reads the id and name directly. The
                        // position captured at the tap is the row redrawn later.
                        ApiRepository.getInstance().likeComment(new ReqBodyLike(UserManager.getInstance().getUserInfo().getId()+"",
                                UserManager.getInstance().getUserInfo().getUserName(),"",selectComment.getId(),1),
                                new ApiObserver<String>((Activity) context) {
                                    @Override
                                    public void onHandleSuccess(String s) {
                                        if ("true".equals(s)) {
                                            selectComment.setIsLike(true);
                                            selectComment.setLikeNum(selectComment.getLikeNum()+1);
                                            LiveCommentPopup.this.adapter.notifyItemChanged(position);
                                        }else{
                                            selectComment.setIsLike(false);
                                            LiveCommentPopup.this.adapter.notifyItemChanged(position);
                                        }
                                    }
                                });
                    } else {
                        ApiRepository.getInstance().updateTopicStatus(selectComment.getId(), UserManager.getInstance().getUserInfo().getId(),
                                new ApiObserver<String>((Activity) context) {
                                    @Override
                                    public void onHandleSuccess(String s) {
                                        if ("true".equals(s)) {
                                            selectComment.setIsLike(false);
                                            selectComment.setLikeNum(selectComment.getLikeNum()-1);
                                            LiveCommentPopup.this.adapter.notifyItemChanged(position);
                                        }else{
                                            selectComment.setIsLike(true);
                                            LiveCommentPopup.this.adapter.notifyItemChanged(position);
                                        }
                                    }
                                });
                    }
                } else {        //回复
                    // Any child view other than the like icon counts as a reply to selectComment.
                    commentIsIdle = false;
                    postCommentEvent();
                }
            }
        });
        AppUtils2.setEmptyView(context, adapter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentsList.setLayoutManager(mLayoutManager);
        // Adds a divider between rows, using the default line color.
        commentsList.addItemDecoration(new DeflateItemDecoration(15, 1, AppUtils2.getColor2(context, R.color.default_line_color)));
        commentsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A refresh always asks for page 1; load-more asks for the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //获取评论列表
                loadComments(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadComments(false);
            }
        });
    }

    public void loadInitialData() {
        //更新收藏状态
        updateCollectIcon(courseInfo.isIsCollect());
        //获取评论列表
        loadComments(true);
    }
    private View contentView;
    private FrameLayout contentFrame;
    private ProgressHelper progressDialog;
    /**
     * Asks for 10 items per page. Example with total 25: a refresh leaves page 1 with 10 items.
     * Load-more asks for page 2, and since 10 < 25 it appends to 20 and sets page to 2. Then page
     * 3 brings 25. A request for page 4 that still returns items hits 25 >= 25 and ends without
     * appending. The total check uses the size before the new page is added.
     */
    public void loadComments(boolean isRefresh) {
        ApiRepository.getInstance().getVideoComments(
                isRefresh?1:page+1,
                10,
                courseInfo.getId(),
                new ReqBodyVideoComment(courseInfo.getId()+""),
                new ApiObserver<CommentBean>((Activity) context) {
                @Override
                public void onHandleSuccess(CommentBean commentBean) {
                    if (commentBean != null && commentBean.getList() != null && commentBean.getList().size() > 0) {
                        List<CommentBean.ListBean> pageList = commentBean.getList();
                        //更新数据列表
                        if (isRefresh) {
                            page=1;
                            data.clear();
                            data.addAll(pageList);
                            refreshLayout.setNoMoreData(false);
                        } else {
                            if (data.size()>= commentBean.getTotal()) {
                                adapter.loadMoreEnd();
                                //显示加载完毕
                                refreshLayout.setNoMoreData(true);
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                page++;
                                data.addAll(pageList);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else if (!isRefresh) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }

                // Runs after both success and error, so the spinners always stop.
                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    finishRefreshing();
                }
            });
    }
    private void finishRefreshing() {
        if (refreshLayout == null) {
            return;
        }
        // The 1 is a delay in milliseconds; both calls run so that whichever spinner is active
        // stops.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }


    /**
     * Chooses collect or uncollect from courseInfo.isIsCollect. A "true" reply flips the flag,
     * updates the host activity's icon and count, then this popup's icon. Event 502 is posted
     * after any successful response, even one that is not "true".
     */
    public void toggleCollect(View v) {
        if (!courseInfo.isIsCollect()) {
            ApiRepository.getInstance().collectComment(new ReqBodyCollect(
                            UserManager.getInstance().getUserInfo().getId() + "",
                            UserManager.getInstance().getUserInfo().getUserName(),
                            courseInfo.getId()+"",
                            courseInfo.getTitle(),
                            "2"),
                    new ApiObserver<String>((Activity) context) {
                        @Override
                        public void onHandleSuccess(String r) {
                            if ("true".equals(r)) {
                                courseInfo.setIsCollect(true);
                                ((LiveStudyActivity) context).updateCollectIcon(true);
                                ((LiveStudyActivity) context).updateLikeNum(true);
                                updateCollectIcon(courseInfo.isIsCollect());
                            }
                            AppUtils2.postEvent(new EventCenter<>(502));
                        }
                    });
        } else {
            ApiRepository.getInstance().queryTopic(
                    courseInfo.getId(),
                    UserManager.getInstance().getUserInfo().getId(),
                    new ApiObserver<String>((Activity) context) {
                                @Override
                                public void onHandleSuccess(String r) {
                                    if ("true".equals(r)) {
                                        courseInfo.setIsCollect(false);
                                        ((LiveStudyActivity) context).updateCollectIcon(false);
                                        ((LiveStudyActivity) context).updateLikeNum(false);
                                        updateCollectIcon(courseInfo.isIsCollect());
                                    }
                                    AppUtils2.postEvent(new EventCenter<>(502));
                                }
                            });
        }
    }
    public void updateCollectIcon(boolean isCollect) {
        // Returns without change when the icon view has not been bound.
        if (null == iv_shoucang) {
            return;
        }
        if (isCollect) {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixined);
        } else {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixin);
        }
    }
    /**
     * The order matters. initCommentList needs the views from findViews, and loadInitialData needs
     * the adapter, because its callback calls notify on it.
     */
    public LiveCommentPopup(Context context, VideoCourseInfo courseInfo) {
        super(context);
        setAdjustInputMethod(false);//设置不遮挡输入法
        this.context = context;
        setBackground(new ColorDrawable(Color.parseColor("#00000000")));
        this.courseInfo = courseInfo;
        findViews();
        //初始化会话列表
        initCommentList();
        //获取初始化数据
        loadInitialData();
    }


    /**
     * Reacts only to code 518, whose data is taken as the new collect state for the icon.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (null != event && event.getEventCode() == 518) {
            updateCollectIcon((boolean)event.getData());
        }
    }

    /**
     * A new question rather than a reply, so the flag is sent as 0.
     */
    public void openCommentInput() {
        commentIsIdle = true;
        postCommentEvent();
    }
    private void postCommentEvent() {
        // Sends the selected comment id, or an empty string when none has been tapped, together
        // with 0 for a question or 1 for a reply.
        AppUtils2.postEvent(new EventCenter<>(543,null==selectComment?"":selectComment.getId(),commentIsIdle?0:1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_dismiss:
                dismiss();
                break;
            case R.id.tv_comment://提问
                openCommentInput();
                break;
            case R.id.iv_shoucang://收藏
                toggleCollect(v);
                break;
        }
    }

    /**
     * Slides up over 500 ms; the dismiss animation reverses it.
     */
    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1f, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1f, 500);
    }

    @Override
    public View onCreateContentView() {
        // findViews looks up its ids in this layout.
        return createPopupById(R.layout.view_popup_bottom_buy_course);
    }
}

/*
 * Shows a paged, pull-to-refresh list of comments for one video course and lets the current user
 * like or unlike a comment, post a comment on the course, or reply to a tapped comment. The course
 * comes in through the fragment arguments set by newInstance and is read in lazyInitData, which
 * also starts the first load. The request callbacks in loadComments use the adapter and refresh
 * layout set up in initView. The comments list is shared with the adapter and is changed in place.
 * A single popup input box serves both posting and replying: commentMode and selectedComment, set
 * just before the popup opens, decide which request sendComment sends, and a successful send
 * refreshes the list.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.adapter.LiveCommentAdapter;
import com.lanvilix.zhenlian.module.study.bean.CommentBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyAddComment;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyAddReply;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyLike;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoComment;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import app.api.ApiRepository;
import app.image.ImageLoader;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.StatusBarUtils;
import app.util2.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频课程详情--评论
 */
public class FragmentLiveComment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled in by FragmentLiveComment_ViewBinding and set back to null when it unbinds, which is
     * why the callbacks check refresh for null.
     */
    @BindView(R.id.rv_live)
    public RecyclerView rv_live;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.iv_avatar)
    public ImageView iv_avatar;
    /**
     * Built in initView over the comments list itself, so changes to that list show up after a
     * notify call.
     */
    public LiveCommentAdapter adapter;

    /**
     * Number of the last page appended. It starts at 1, is reset to 1 by a refresh that returns
     * rows, and grows only when a load-more adds rows.
     */
    public int page = 1;

    /**
     * Same list instance the adapter displays, so it is cleared and appended in place rather than
     * replaced.
     */
    public List<CommentBean.ListBean> comments = new ArrayList<>();
    /**
     * Set in lazyInitData. loadComments and sendComment dereference it, so they need that to have
     * run first.
     */
    public VideoCourseInfo videoCourseInfo;
    /**
     * Row last hit by a child click. The like callbacks update it, and reply mode sends its id as
     * the parent comment.
     */
    public CommentBean.ListBean selectedComment;

    // popup评论框还是popup回复框
    public boolean commentMode = true;
    // 评论输入框popupWindow
    private PopupWindow popupWindow;
    /**
     * Both are looked up in initCommentPopup from the popup's content view.
     */
    private EditText inputEt;
    private TextView sendView;

    /**
     * Stores the course under the "videoListBean" key, which lazyInitData reads back.
     */
    public static FragmentLiveComment newInstance(VideoCourseInfo videoListBean) {
        FragmentLiveComment tFragment = new FragmentLiveComment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("videoListBean",videoListBean);
        tFragment.setArguments(bundle);
        return tFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_comment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        adapter = new LiveCommentAdapter(R.layout.item_study_video_comments, comments);
        // A tap on the like icon or like text toggles the like; a tap on any other child view
        // opens the popup in reply mode.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item is kept in a field so the like callbacks and a later reply in
                // sendComment can use it.
                selectedComment = FragmentLiveComment.this.adapter.getItem(position);
                if (R.id.img_like == view.getId() || R.id.tv_like == view.getId()) {
                    // Which request is sent depends on the row's current isIsLike flag.
                    if (!selectedComment.isIsLike()) {
                        //未点赞，调用点赞接口
                        ApiRepository.getInstance().likeComment(new ReqBodyLike(UserManager.getInstance().getUserInfo().getId() + "", UserManager.getInstance().getUserInfo().getUserName(), "", selectedComment.getId(), 1), new ApiObserver<String>(activity) {
                            @Override
                            public void onHandleSuccess(String o) {
                                // Only the reply "true" counts as success: the flag is set and the
                                // count goes up, for example 4 becomes 5. Any other reply leaves
                                // the count as it is and redraws the row as not liked.
                                if ("true".equals(o)) {
                                    selectedComment.setIsLike(true);
                                    selectedComment.setLikeNum(selectedComment.getLikeNum() + 1);
                                    FragmentLiveComment.this.adapter.notifyItemChanged(position);
                                } else {
                                    selectedComment.setIsLike(false);
                                    FragmentLiveComment.this.adapter.notifyItemChanged(position);
                                }
                            }
                        });
                    } else {
                        //已点赞 取消点赞
                        ApiRepository.getInstance().updateTopicStatus(selectedComment.getId(), UserManager.getInstance().getUserInfo().getId(), new ApiObserver<String>(activity) {
                            @Override
                            public void onHandleSuccess(String o) {
                                // This mirrors the like case: on "true" the count drops, for
                                // example 5 becomes 4. Otherwise the flag is put back to liked and
                                // the count is kept.
                                if ("true".equals(o)) {
                                    selectedComment.setIsLike(false);
                                    selectedComment.setLikeNum(selectedComment.getLikeNum() - 1);
                                    FragmentLiveComment.this.adapter.notifyItemChanged(position);
                                } else {
                                    selectedComment.setIsLike(true);
                                    FragmentLiveComment.this.adapter.notifyItemChanged(position);
                                }
                            }
                        });
                    }

                } else {
                    commentMode = false;
                    showCommentPopup();
                }
            }
        });
        AppUtils2.setEmptyView(context, adapter);
        LinearLayoutManager wmManager = new LinearLayoutManager(context);
        wmManager.setOrientation(RecyclerView.VERTICAL);
        rv_live.setLayoutManager(wmManager);
        rv_live.addItemDecoration(new DeflateItemDecoration(15, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        rv_live.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The popup is built once here and reused; showCommentPopup and sendComment rely on
        // popupWindow and inputEt being set.
        initCommentPopup();

        // Pull-to-refresh reloads page 1, while load-more asks for the page after the field page.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadComments(true);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadComments(false);
            }
        });

        // If no avatar URL is set, a default picture chosen by sex is shown; without a user the
        // female default is used.
        if (UserManager.getInstance().getUserInfo()!= null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {//医生的头像
            ImageLoader.loadUrl(iv_avatar, UserManager.getInstance().getUserInfo().getAvatar());
        } else {
            if (UserManager.getInstance().getUserInfo() != null && "男".equals(UserManager.getInstance().getUserInfo().getSex())) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                iv_avatar.setImageBitmap(bmp); //设置Bitmap
            } else {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                iv_avatar.setImageBitmap(bmp); //设置Bitmap
            }
        }
    }

    @Override
    protected void lazyInitData() {
        // getArguments() is only non-null if arguments were set, for example by newInstance.
        videoCourseInfo = getArguments().getParcelable("videoListBean");
        // The first load is treated as a refresh, so it fills an empty list and re-enables
        // load-more.
        loadComments(true);
    }

    /**
     * When refreshing, page 1 is requested without changing the page field; load-more requests the
     * page after it, and page moves on only once that page's rows are added. Example: from page 1,
     * two load-mores that both bring rows request pages 2 and 3.
     */
    public void loadComments(boolean refreshBool) {
        int pageCurr;
        if (refreshBool) {
            pageCurr = 1;
        } else {
            pageCurr = page + 1;
        }
        // Each request asks for 10 rows, passing the course id both as a parameter and, as a
        // string, in the body.
        ApiRepository.getInstance().getVideoComments(pageCurr, 10, videoCourseInfo.getId(), new ReqBodyVideoComment(videoCourseInfo.getId() + ""),
                new ApiObserver<CommentBean>(activity) {
                    @Override
                    public void onHandleSuccess(CommentBean commentBean) {
                        // The views are unbound once the fragment is destroyed, so a late reply
                        // stops here.
                        if (refresh == null) {
                            return;
                        }
                        // An empty or null list changes no rows, so after a refresh that returns
                        // no rows, the old comments stay on screen; on load-more it ends the list.
                        if (commentBean != null && commentBean.getList() != null && commentBean.getList().size() > 0) {
                            List<CommentBean.ListBean> commentBeanList = commentBean.getList();
                            if (refreshBool) {
                                page = 1;
                                comments.clear();
                                comments.addAll(commentBeanList);
                                // Clears any earlier no-more-data state so load-more works again
                                // after a refresh.
                                refresh.setNoMoreData(false);
                            } else {
                                // The total is compared with the count before this page's rows are
                                // added. Example: total 25, with 20 rows after pages 1 and 2; page
                                // 3 brings 5 rows and 20 < 25, so they are added and page becomes
                                // 3. On the next load-more, page 4 either returns rows, which are
                                // dropped because 25 ≥ 25 and the list is ended, or returns
                                // nothing, which ends the list in the else-if below.
                                if (comments.size() >= commentBean.getTotal()) {
                                    adapter.loadMoreEnd();
                                    refresh.setNoMoreData(true);
                                    refresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    page++;
                                    comments.addAll(commentBeanList);
                                }
                            }
                            // One full redraw covers both the refresh and the append case.
                            adapter.notifyDataSetChanged();
                        } else if (!refreshBool) {
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Both indicators are stopped because this callback does not know whether
                        // a refresh or a load-more started the request.
                        finishRefreshAndLoad();
                    }
                });
    }

    private void finishRefreshAndLoad() {
        // Returns early once the views are unbound, since refresh is then null.
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    public void updateCollectState(boolean shoucang) {
    }

    /**
     * For code 518 the data is cast and unboxed to boolean, so null data throws
     * NullPointerException and non-Boolean data throws ClassCastException. All other codes are
     * ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }
        switch (eventCenter.getEventCode()) {
            case 518:
                updateCollectState((boolean) eventCenter.getData());
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_comment, R.id.ll_comment})
    public void onViewClicked(View view) {
        // Both comment entry views open the popup in comment mode, unlike a row tap, which sets
        // reply mode.
        commentMode = true;
        showCommentPopup();
    }

    /**
     * 评论弹窗
     */
    private void initCommentPopup() {
        // Inflated with no parent; the PopupWindow then gives it the full width and a height that
        // wraps its content.
        View popplview = getLayoutInflater().inflate(R.layout.activity_add_edit_text, null);
        popupWindow = new PopupWindow(popplview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputEt = (EditText) popupWindow.getContentView().findViewById(R.id.circleEt);
        sendView = (TextView) popupWindow.getContentView().findViewById(R.id.sendIv);
        sendView.setOnClickListener(this);
        // Focusable so the EditText inside the popup can take focus and keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 显示评论编辑框
     */
    private void showCommentPopup() {
        // Shown at the bottom centre of the window that holds rv_live, then the keyboard is opened
        // on the input field.
        popupWindow.showAtLocation(rv_live, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        StatusBarUtils.showKeyboard(context, inputEt);
    }

    @Override
    public void onClick(View v) {
        // Only the send view is given this listener, in initCommentPopup.
        if (v.getId() == R.id.sendIv) {
            sendComment();
        }
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        String commentText = inputEt.getText().toString().trim();

        // Blank or all-whitespace input only shows a toast. The popup stays open and the text is
        // kept, because the return comes before the clear and dismiss at the end.
        if (TextUtils.isEmpty(commentText)) {
            ToastUtils.show(context,"评论内容不能为空...");
            return;
        }
        // The text is passed through filterString after the emptiness check.
        commentText = StatusBarUtils.filterString(commentText);
        if (commentMode) {
            // The comment body is the text, the user id as a string, the user name, a single space
            // and the course id.
            ApiRepository.getInstance().addComment(new ReqBodyAddComment(commentText, UserManager.getInstance().getUserInfo().getId() + "", UserManager.getInstance().getUserInfo().getUserName(), " ", videoCourseInfo.getId()), new ApiObserver<String>(activity) {
                @Override
                public void onHandleSuccess(String commentId) {
                    ToastUtils.show(context,"true".equals(commentId) ? "评论成功！" : "评论失败！");
                    // On "true" the list reloads from page 1 and event 553 is posted; other
                    // replies only show the failure toast.
                    if ("true".equals(commentId)) {
                        refresh.autoRefresh();
                        AppUtils2.postEvent(new EventCenter<>(553));
                    }
                }
            });
        } else {
            // The reply body is the selected comment's id, the text, the user id as a string, the
            // user name, a single space, "0" and an empty string.
            ApiRepository.getInstance().addReply(new ReqBodyAddReply(selectedComment.getId(), commentText, UserManager.getInstance().getUserInfo().getId() + "", UserManager.getInstance().getUserInfo().getUserName(), " ", "0", ""), new ApiObserver<String>(activity) {
                @Override
                public void onHandleSuccess(String isSuccess) {
                    ToastUtils.show(context,"true".equals(isSuccess) ? "评论成功！" : "评论失败！");
                    if ("true".equals(isSuccess)) {
                        // A successful reply only reloads the list and, unlike a new comment,
                        // posts no event.
                        refresh.autoRefresh();
                    }
                }
            });
        }
        // These steps run as soon as the request is sent, not when it returns, so the box is
        // emptied and closed whatever the result.
        inputEt.getText().clear();
        popupWindow.dismiss();
        StatusBarUtils.hideKeyboard(context, inputEt);
    }

}

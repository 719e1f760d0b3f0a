/*
 * Shows a pull-to-refresh, paged list of circle items and lets the user like, comment on, reply
 * to, delete and change the state of them. Filters come from the fragment arguments and the
 * setters and are turned into a ReqBodyLoadCircle in loadCircles; the response passes through
 * onCirclesLoaded into CircleAdapter. CirclePresenter calls back into the CircleView methods here,
 * which change the adapter's list and sync with ApiRepository. setCommentBoxVisibility opens and
 * closes the comment box, and a global layout listener measures the keyboard so the commented item
 * can be scrolled to sit just above the box. Picked media are uploaded first, and the comment is
 * posted after the last upload succeeds.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import circledemo.bean.CircleBean;
import circledemo.bean.CommentConfig;
import circledemo.bean.CommentItem;
import circledemo.bean.LikeListBean;
import circledemo.bean.ListCircleItem;
import circledemo.widgets.CommentListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.message.bean.ImageWatcherEvent;
import com.lanvilix.zhenlian.module.my.activity.InstitutionalAccreditationActivity;
import com.lanvilix.zhenlian.module.study.activity.YiAnQuanDetailActivity;
import com.lanvilix.zhenlian.module.study.adapter.ReplyImgAdapter;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyAddCircleCommemt;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyLoadCircle;
import com.lanvilix.zhenlian.rvhelper.LinearManager;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import adapter.CircleAdapter;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.session.UserManager;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;
import app.util2.OssUploader;
import app.util2.PermissionUtils;
import app.util2.PhotoPicker;
import app.util2.ToastUtils;

import contract.CircleContract;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import listener.OnItemClickListener;

import presenter.CirclePresenter;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Observer;

import ui.popup.SelectPopup;
import ui.popup.UiConfig;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import app.util2.StatusBarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.afollestad.materialdialogs.DialogAction;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.disposables.Disposable;
import pub.devrel.easypermissions.EasyPermissions;
import q.rorbin.badgeview.DisplayUtil;

/**
 * Implements CircleView so CirclePresenter and CircleAdapter can drive the comment box and list
 * changes. Also implements EasyPermissions callbacks, which receive the results of
 * requestPermission.
 */
public class YiAnQuanFragment extends BaseFragment implements CircleContract.CircleView, EasyPermissions.PermissionCallbacks {
    public static final String TAG = YiAnQuanFragment.class.getSimpleName();

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;

    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    private CircleAdapter circleAdapter;
    /**
     * Last keyboard height in pixels measured by the layout listener. A measurement equal to this
     * value is ignored, so the list is only repositioned when the height changes.
     */
    private int keyboardHeight;
    private int screenHeight;
    private int commentLayoutHeight;
    /**
     * Height of the item being commented on. computeReplyOffset reads it and
     * computeListOffsetForComment subtracts it.
     */
    private int circleItemHeight;
    /**
     * For a reply, the gap from the bottom of the replied comment view to the bottom of its item.
     * It is added to the scroll offset so the replied comment, not the item's bottom edge, lands
     * above the box.
     */
    private int replyOffset;

    private CirclePresenter presenter;
    /**
     * Target of the comment being written. setCommentBoxVisibility(GONE, null) sets it to null,
     * and onActivityResult passes it back to reopen the box after picking media.
     */
    private CommentConfig commentConfig;
    private RelativeLayout bodyLayout;
    private LinearLayoutManager layoutManager;
    private LinearLayout commentBodyLayout;
    private EditText commentEditText;
    private ImageView sendImage;
    private TextView sendText;

    /**
     * Number of the last page merged into the list. A refresh resets it to 1, and each successful
     * load-more raises it by one.
     */
    public int pageIndex = 1;
    private static final int LOAD_TYPE_REFRESH = 1;
    private static final int LOAD_TYPE_MORE = 2;

    /**
     * orderType, optType and replyType are -1 when no argument was given, and a negative value is
     * left out of the load request.
     */
    private int orderType;

    private int optType;
    private int replyType;
    /**
     * Height in pixels of the area above the list. When it is 0, computeListOffsetForComment
     * substitutes 134dp.
     */
    private int titleBarHeight = 0;

    // 0 纯文字评论，1 纯图片评论，2 图文评论
    private int commentType = 0;
    private String titleId;
    private String keyWord;
    @BindView(R.id.recycler)
    public RecyclerView mRVReply;
    public ReplyImgAdapter replyImgAdapter;
    /**
     * Media chosen for the comment. It is also the data list of replyImgAdapter, so refilling or
     * clearing it must be followed by notifying that adapter.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    public int pictureThemeStyle = 0;
    public SelectPopup statePopup;
    /**
     * -1 when not given. A value of 0 or more, together with optType of 0 or more, limits loads to
     * that user's posts and marks the request as self-released.
     */
    private int createUserId;
    /**
     * Defaults to 1. Above 1 the list is in pick mode: tapping an item posts it as event 524 and
     * finishes the activity, and load requests send source 10.
     */
    private int source;
    /**
     * True while the user is in the picker or the preview. The layout listener then leaves the box
     * open when the keyboard drops. Touching the list clears it.
     */
    public boolean isEditingComment = false;

    /**
     * lazyInitData overwrites this with UiConfig.titleHeight when it runs.
     */
    public void setTitleBarHeight(int titleHeight){
        this.titleBarHeight = titleHeight;
    }

    /**
     * Starts a reload with the new keyword through the refresh listener. refresh is used without a
     * null check, so the views must already be bound.
     */
    public void setKeyWord(String tKeyWord) {
        this.keyWord = tKeyWord;
        refresh.autoRefresh();
    }

    private String circleId;

    /**
     * Ends both spinners. It is called from onCirclesLoaded and from every onEndNetwork, so a
     * request that returns no data still stops them. The argument is the delay in milliseconds.
     */
    private void finishRefreshingState() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Reloads in reaction to events from other screens. Event 531 reloads only lists with
     * orderType 1. Events 712 and 713 carry the createUserId of the fragment that posted them: a
     * positive value reloads lists with orderType above 0, and any other value reloads lists bound
     * to a user. For example, onFavoriteAdded in a fragment whose createUserId is -1 makes every
     * created fragment with createUserId above 0 reload.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 531) {
                // isCreated guards against loading before the views exist (a list not shown yet still reloads).
                if (isCreated) {
                    if (orderType == 1) {
                        loadCircles(true);
                    }
                }
            } else if (eventCenter.getEventCode() == 712) {
                if (isCreated) {
                    // The event data must be an Integer. Any other object fails the cast, and null
                    // fails the unboxing.
                    int createId = (int) eventCenter.getData();
                    if (createId > 0) {
                        if (orderType > 0) {
                            loadCircles(true);
                        }
                    } else {
                        if (createUserId > 0) {
                            loadCircles(true);
                        }
                    }
                }

            } else if (eventCenter.getEventCode() == 713) {
                if (isCreated) {
                    int createId = (int) eventCenter.getData();
                    if (createId > 0) {
                        if (orderType > 0) {
                            loadCircles(true);
                        }
                    } else {
                        if (createUserId > 0) {
                            loadCircles(true);
                        }
                    }

                }
            }
        }

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_yianquan;
    }

    @Override
    protected void lazyInitData() {
        titleBarHeight = UiConfig.titleHeight;
    }



    @Override
    public void initData() {
    }

    /**
     * Only way the filters are set. Pass -1 for a filter that is not wanted. A non-empty circleId
     * makes loadCircles show only that one item.
     */
    public static YiAnQuanFragment newInstance(int opType, int orderType, int replyType, int createUserId, int source, String circleId, String titleId) {
        YiAnQuanFragment fragment = new YiAnQuanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("optType", opType);
        bundle.putInt("orderType", orderType);
        bundle.putInt("replyType", replyType);
        bundle.putInt("createUserId", createUserId);
        bundle.putInt("source", source);
        bundle.putString("circleId", circleId);
        bundle.putString("titleId", titleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // Missing arguments fall back to -1, except source, which falls back to 1.
        optType = getArguments() != null ? getArguments().getInt("optType", -1) : -1;
        orderType = getArguments() != null ? getArguments().getInt("orderType", -1) : -1;
        replyType = getArguments() != null ? getArguments().getInt("replyType", -1) : -1;
        createUserId = getArguments() != null ? getArguments().getInt("createUserId", -1) : -1;
        source = getArguments() != null ? getArguments().getInt("source", 1) : 1;
        circleId = getArguments() != null ? getArguments().getString("circleId") : "";
        titleId = getArguments() != null ? getArguments().getString("titleId") : null;
        // The presenter is created before initViews because the adapter receives it there.
        presenter = new CirclePresenter(this);
        initViews();
        initReplyList();

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCircles(true);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadCircles(false);
            }
        });

        // 未指定任何筛选条件时只设置关键字，不自动刷新
        if ((titleId == null && circleId == null && orderType < 0 && optType < 0 && replyType < 0)
                && (source == 1)) {
            // The check tests for null, not for emptiness, so an empty circleId or titleId counts
            // as a filter here and triggers autoRefresh, although loadCircles treats an empty
            // circleId as absent. In this branch nothing loads until setKeyWord or a
            // pull-to-refresh.
            keyWord = "\u8fd9\u4e9b\u6761\u4ef6\u662f\u641c\u7d22\u533b\u6848\u5708\u6570\u636e\u7684";
        } else {
            // Shows the spinner and fires the OnRefreshListener, which calls loadCircles(true).
            refresh.autoRefresh();
        }
    }

    public void reloadCircles() {
        loadCircles(true);
    }

    private void initViews() {
        layoutManager = new LinearManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 8,
                AppUtils2.getColor2(context, R.color.gray_bg_t)));

        // While the box is open, a touch on the list is consumed to close the box and end editing,
        // so that first touch does not scroll the list.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (commentBodyLayout.getVisibility() == View.VISIBLE) {
                    isEditingComment = false;
                    setCommentBoxVisibility(View.GONE, null);
                    return true;
                }
                return false;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            @RequiresApi(api = 17)
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!activity.isDestroyed() && activity != null && context != null) {
                    return;
                }


            }
        });
        // imageWatcher is passed by value here, so setImageWatcher must be called before initView
        // for the adapter to receive it.
        circleAdapter = new CircleAdapter(context, createUserId, source);
        circleAdapter.setCirclePresenter(presenter);
        circleAdapter.setImageWatcher(imageWatcher);
        circleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In pick mode the chosen item is handed back by event and the host activity
                // closes.
                if (source > 1) {
                    ListCircleItem listCircleItem =
                            circleAdapter.getDatas().get(position);
                    AppUtils2.postEvent(new EventCenter<>(524, listCircleItem));
                    activity.finish();
                } else if (optType != -1 && TextUtils.isEmpty(titleId)) {

                    ListCircleItem listCircleItem =
                            circleAdapter.getDatas().get(position);
                    Intent intent = new Intent(activity, YiAnQuanDetailActivity.class);
                    if (!TextUtils.isEmpty(listCircleItem.getTitleId())) {
                        intent.putExtra("titleId",
                                listCircleItem.getTitleId());
                        startActivity(intent);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });


        mRecyclerView.setAdapter(circleAdapter);
        // These views are looked up through getView(), so initViews must run after the fragment's
        // view exists. The box starts hidden.
        commentBodyLayout = (LinearLayout) getView().findViewById(R.id.editTextBodyLl);
        commentBodyLayout.setVisibility(View.GONE);
        commentEditText = (EditText) getView().findViewById(R.id.circleEt);
        sendImage = (ImageView) getView().findViewById(R.id.sendImg);
        sendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing is marked before the permission request, so the keyboard closing while
                // the picker is up does not close the box. Request code 1 asks to read local
                // images.
                isEditingComment = true;
                requestPermission(1);

            }
        });
        sendText = (TextView) getView().findViewById(R.id.sendIv);
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts as text-only. submitComment recomputes the type from the attachments.
                commentType = 0;
                submitComment();
            }
        });
        // Installed last because the listener reads commentBodyLayout, which is found above.
        setupKeyboardListener();
    }

    private void submitComment() {
        if (presenter != null) {
            String content = commentEditText.getText().toString().trim();
            // A comment needs text or at least one attachment. With neither, the user gets a toast
            // and the box stays open.
            if (TextUtils.isEmpty(content) && selectedMedia.size() == 0) {
                ToastUtils.showToast(context, "\u8bc4\u8bba\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a...");
                return;
            }
            String pics = "";
            if (selectedMedia.size() == 0) {
                commentType = 0;
            } else {
                // Uploads are only started here. The URLs come back at once, before any upload
                // ends, each followed by a comma, including the last; the comment is posted when
                // the last upload is stored, and not at all if one fails.
                pics = buildUploadUrls(content, commentConfig);
                // Examples: 2 images and no text give type 1; 2 images with text give type 2; no
                // images give type 0.
                if (TextUtils.isEmpty(content)) {
                    commentType = 1;
                } else {
                    commentType = 2;
                }
            }
            // With attachments, the upload callbacks post the comment, so only a text-only comment
            // is posted here.
            if (selectedMedia.size() == 0) {
                presenter.addComment(content, pics, commentConfig, commentType);
            }
        }
        // Closing the box sets commentConfig to null. The upload callbacks still post to the right
        // item because buildUploadUrls received the config as an argument.
        setCommentBoxVisibility(View.GONE, null);

    }

    /**
     * A negative position redraws everything. Otherwise the adapter position is the list index
     * plus one, the same offset used by the scroll and computeReplyOffset.
     */
    private void notifyCircleItemChanged(int circlePosition) {
        if (circlePosition < 0) {
            circleAdapter.notifyDataSetChanged();
        } else {
            circleAdapter.notifyItemChanged(circlePosition + 1);
        }
    }


    /**
     * Estimates the keyboard height on every layout pass as the root view height minus the visible
     * frame height. For example, a root of 2340 px with a visible frame from 80 to 1400 gives 2340
     * - 1320 = 1020 px.
     */
    private void setupKeyboardListener() {
        bodyLayout = (RelativeLayout) getView().findViewById(R.id.bodyLayout);
        final ViewTreeObserver swipeRefreshLayoutVTO = bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);

                int statusBarH = computeStatusBarHeight();//获取状态栏（系统） 高度
                int screenH = bodyLayout.getRootView().getHeight();
                // The top is forced to the status bar height so the visible height is measured the
                // same way whether or not the window reaches under the status bar.
                if (r.top != statusBarH) {
                    r.top = statusBarH;
                }
                int keyboardH = screenH - (r.bottom - r.top);
                Log.d(TAG, "screenH\uff1d " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                // screenHeight and commentLayoutHeight below are refreshed only when the keyboard
                // height changes.
                if (keyboardH == keyboardHeight) {
                    return;
                }

                keyboardHeight = keyboardH;

                screenHeight = screenH;
                commentLayoutHeight = commentBodyLayout.getHeight();

                // During a picker trip the keyboard drops. Returning here keeps the box open and
                // skips the scroll.
                if (isEditingComment) {
                    return;
                }

                // 键盘高度过小视为键盘已收起
                if (keyboardH < 150) {
                    setCommentBoxVisibility(View.GONE, null);
                    return;
                }

                if (layoutManager != null && commentConfig != null) {
                    // The adapter position is the list index plus one. The offset places the item
                    // so its bottom, or the replied comment, sits just above the box.
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition + 1, computeListOffsetForComment(commentConfig));
                }

            }
        });
    }

    private int computeStatusBarHeight() {
        int result = 0;
        if (context == null && !isAdded()) {
            return result;
        }

        // Looks up the platform status bar dimension by name and returns 0 when it is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * For the host to call on a key press. It returns true only when the key was used to close an
     * open comment box.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {

        if (commentBodyLayout != null) {
            if (commentBodyLayout.getVisibility() == View.VISIBLE) {
                setCommentBoxVisibility(View.GONE, null);
                return true;
            }
        }

        return false;
    }


    @Override
    public void confirmDeleteCircle(String circleId) {
        MaterialDialog confirmDialog = AppUtils2.buildDialog(activity, "\u5220\u9664", "\u786e\u8ba4\u5220\u9664\u8fd9\u4e2a\u533b\u6848\u561b\uff1f",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button deletes. Dismissing or choosing the other
                        // button does nothing.
                        if (which.equals(DialogAction.POSITIVE)) {
                            deleteCircle(circleId);
                        }
                    }
                });

        confirmDialog.show();
    }


    /**
     * Removes the first item with this id from the adapter's list and redraws it before contacting
     * the server. circleId must be non-null because equals is called on it before the emptiness
     * check.
     */
    public void deleteCircle(String circleId) {
        List<ListCircleItem> listCircleItems = circleAdapter.getDatas();
        for (int i = 0; i < listCircleItems.size(); i++) {
            if (circleId.equals(listCircleItems.get(i).getId())) {
                listCircleItems.remove(i);
                notifyCircleItemChanged(-1);
                break;
            }
        }
        // The server call's result is ignored, and the local removal stays whatever the server
        // returns.
        if (!TextUtils.isEmpty(circleId)) {
            ApiRepository.getInstance().loadCircleMessages(circleId,
                    new ApiObserver<String>(activity) {
                        @Override
                        public void onHandleSuccess(String sss) {

                        }
                    });
        }

    }


    @Override
    public void onFavoriteAdded(final int circlePosition, final LikeListBean addItem) {
        // Unlike a deletion, the like is added to the list only after the server answers. The
        // returned id becomes the like's id, which onFavoriteDeleted matches later. The
        // constructor gets 1 here and 2 for comments.
        if (addItem != null) {
            final ListCircleItem item = circleAdapter.getDatas().get(circlePosition);
            ReqBodyAddCircleCommemt addReply = new ReqBodyAddCircleCommemt(item.getId(), 1);
            ApiRepository.getInstance().addCircleComment(addReply,
                    new ApiObserver<String>(activity) {
                        @Override
                        public void onHandleSuccess(String sss) {
                            addItem.setId(sss);
                            item.getFavorters().add(addItem);
                            notifyCircleItemChanged(-1);
                            // Tells other lists to reload, with this fragment's createUserId as
                            // the data; see onEventMainThread.
                            AppUtils2.postEvent(new EventCenter<>(712, createUserId));

                        }
                    });
        }
    }


    @Override
    public void onFavoriteDeleted(final int circlePosition, String favortId) {
        // The like is removed from the list first, then deleted on the server. favortId must be
        // non-null because equals is called on it.
        final ListCircleItem item = circleAdapter.getDatas().get(circlePosition);
        List<LikeListBean> items = item.getFavorters();
        for (int i = 0; i < items.size(); i++) {
            if (favortId.equals(items.get(i).getId())) {
                items.remove(i);
                notifyCircleItemChanged(-1);
                break;
            }
        }
        if (!TextUtils.isEmpty(favortId)) {
            ApiRepository apiRepository = ApiRepository.getInstance();
            apiRepository.deleteCircle(favortId,
                    new ApiObserver<String>(activity) {
                        @Override
                        public void onHandleSuccess(String sss) {
                            // Event 713 is posted only when the item was created by the signed-in
                            // user.
                            if (item.getCreateUserId() == UserManager.getInstance().getUserInfo().getId()) {
                                AppUtils2.postEvent(new EventCenter<>(713, createUserId));
                            }
                        }
                    });
        }
    }


    @Override
    public void onCommentAdded(final CommentConfig commentConfig, final CommentItem addItem) {
        if (addItem != null) {
            // The request is built from the item at commentConfig.circlePosition, which must still
            // be a valid index into the adapter's list.
            final ListCircleItem item = circleAdapter.getDatas().get(commentConfig.circlePosition);
            ReqBodyAddCircleCommemt addReply = new ReqBodyAddCircleCommemt(item.getId(), 2);
            addReply.content = addItem.getContent();
            addReply.picComment = addItem.getPicComment();

            // A reply changes operateType to 3 and records the parent comment's id.
            if (commentConfig.commentType == CommentConfig.Type.REPLY) {
                addReply.operateType = 3;
                addReply.parentId = commentConfig.id;
            }
            // Uses the field's current value, set in submitComment, rather than the type passed to
            // presenter.addComment.
            addReply.commentType = this.commentType;
            ApiRepository.getInstance().addCircleComment(addReply,
                    new ApiObserver<String>(activity) {
                        @Override
                        public void onHandleSuccess(String sss) {
                            // The comment appears in the list only after the server returns its
                            // id.
                            addItem.setId(sss);
                            item.getComments().add(addItem);
                            notifyCircleItemChanged(-1);

                        }
                    });
        }
        // The input and the attachments are cleared right away, whether or not the server call
        // later succeeds. With attachments this runs after the uploads have finished.
        commentEditText.setText("");
        selectedMedia.clear();
        replyImgAdapter.notifyDataSetChanged();


    }


    @Override

    public void onCommentDeleted(final int circlePosition, String commentId) {

        // Same pattern as removing a like: the comment is removed from the list first, then the
        // deleteCircle call is sent with the comment's id.
        final ListCircleItem item = circleAdapter.getDatas().get(circlePosition);
        List<CommentItem> items = item.getComments();
        for (int i = 0; i < items.size(); i++) {
            if (commentId.equals(items.get(i).getId())) {
                items.remove(i);
                notifyCircleItemChanged(-1);
                break;
            }
        }
        if (!TextUtils.isEmpty(commentId)) {
            ApiRepository apiRepository = ApiRepository.getInstance();
            apiRepository.deleteCircle(commentId,
                    new ApiObserver<String>(activity) {
                        @Override
                        public void onHandleSuccess(String sss) {

                        }
                    });
        }
    }


    /**
     * The presenter's loading and error callbacks are ignored. The refresh spinner is the only
     * progress shown.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String errorMsg) {
    }


    @Override
    public void setCommentBoxVisibility(int visibility, CommentConfig commentConfig) {
        // Storing the config is the only place commentConfig changes. Hiding with null clears it.
        this.commentConfig = commentConfig;
        commentBodyLayout.setVisibility(visibility);

        // Measuring before the keyboard shows means circleItemHeight and replyOffset are ready
        // when the layout listener computes the scroll.
        computeReplyOffset(commentConfig);
        // When showing the box, the config must be non-null because its commentType is read below.
        if (visibility == View.VISIBLE) {
            AppUtils2.postEvent(new EventCenter<>(544, false));
            commentEditText.requestFocus();

            if (commentConfig.commentType == CommentConfig.Type.REPLY) {
                if (commentConfig.replyUser != null) {
                    commentEditText.setHint("\u56de\u590d\uff1a" + commentConfig.replyUser.getName());
                }
            } else {
                commentEditText.setHint("\u8bf4\u70b9\u4ec0\u4e48...");
            }
            StatusBarUtils.showKeyboard(commentEditText.getContext(), commentEditText);


        } else if (View.GONE == visibility) {
            // Event 544 is posted with false when the box opens and true when it closes.
            AppUtils2.postEvent(new EventCenter<>(544, true));
            StatusBarUtils.hideKeyboard(commentEditText.getContext(), commentEditText);
        }
    }

    @Override
    public void onCirclesLoaded(int loadType, List<ListCircleItem> datas) {
        // Returns early if the views are already unbound.
        if (refresh == null) {
            return;
        }
        finishRefreshingState();
        // A refresh replaces the data and re-enables load-more, while a load-more appends. Any
        // other loadType only redraws.
        if (loadType == LOAD_TYPE_REFRESH) {
            refresh.setNoMoreData(false);
            circleAdapter.setDatas(datas);
        } else if (loadType == LOAD_TYPE_MORE) {
            circleAdapter.getDatas().addAll(datas);
        }

        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showImageWatcher(ImageView thumbImg, List<ImageView> thumbList, List<String> urlList) {
        // The image viewer is not opened here. The request is forwarded by event so another
        // component can show it.
        AppUtils2.postEvent(new EventCenter<>(523, new ImageWatcherEvent(thumbImg, thumbList, urlList)));
    }


    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(context, message);
    }

    @Override
    public void onStateClick(final int position, String circleId, int state) {
        showStatePopup(position, circleId, state);
    }

    private void showStatePopup(final int position, final String circleId, final int state) {
        // One popup is reused. The listener is replaced on each call, so it always acts on the
        // latest position.
        if (statePopup == null) {
            statePopup = new SelectPopup(context, 0);
        }
        statePopup.selectByPosition(state);
        statePopup.showPopupWindow();
        statePopup.setOnItemSelectListener(new SelectPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(int statePosition, String stateStr) {
                ListCircleItem item = circleAdapter.getDatas().get(position);
                updateCircleState(item, position, statePosition);
            }
        });
    }

    private void updateCircleState(final ListCircleItem item, final int position, final int result) {
        ApiRepository.getInstance().reviewItem(item.getId(), result,
                new ApiObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        // Only a response body of exactly "true" counts as success. The new state
                        // is then kept on the item.
                        if ("true".equals(s)) {
                            ToastUtils.showTip(YiAnQuanFragment.this.context, "\u6539\u53d8\u72b6\u6001\u6210\u529f\uff01");
                            item.setResult(result);
                            circleAdapter.notifyDataSetChanged();
                            circleAdapter.getDatas().set(position, item);
                        }
                    }

                    @Override
                    public void onHandleError(BaseErrorBean t) {
                        super.onHandleError(t);
                        ToastUtils.showTip(YiAnQuanFragment.this.context, "\u6539\u53d8\u72b6\u6001\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
                    }
                });
    }

    // 计算评论框弹出后列表需要滚动的偏移量
    private int computeListOffsetForComment(CommentConfig commentConfig) {
        // The offset is the item's top relative to the list's top, chosen so the item's bottom
        // meets the box top. For example, a 2340 px screen with a 600 px item, 1000 px keyboard,
        // 150 px box and 300 px title gives 290; a reply with replyOffset 120 gives 410. A
        // negative result scrolls the item's top above the list.
        if (commentConfig == null) {
            return 0;
        }
        if (titleBarHeight == 0) {
            titleBarHeight = DisplayUtil.dp2px(context, 134.0F);
        }
        int listviewOffset = screenHeight - circleItemHeight - keyboardHeight - commentLayoutHeight - titleBarHeight;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            listviewOffset += replyOffset;
        }
        Log.i(TAG, "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    // 计算被回复的评论底部到所在条目底部的距离
    private void computeReplyOffset(CommentConfig commentConfig) {
        // A null config, passed when hiding, leaves the measurements unchanged.
        if (commentConfig == null) {
            return;
        }
        // The child index is the adapter position minus the first visible position. For example,
        // circlePosition 4 with the first visible position at 3 gives child 2. For a reply the
        // item must be laid out on screen.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + 1 - firstPosition);
        if (selectCircleItem != null) {
            circleItemHeight = selectCircleItem.getHeight();
        }
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLv != null) {
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    // replyOffset is reset only when the comment view is found. Otherwise the
                    // previous value stays.
                    replyOffset = 0;
                    View parentView = selectCommentItem;
                    // Walks up from the comment view, adding each parent's height minus the
                    // child's bottom, and stops after the step that reaches the item view. For
                    // example, a comment ending at 200 in a 260 px list adds 60, and that list
                    // ending at 500 in a 540 px item adds 40, for a total of 100.
                    do {
                        int subItemBottom = parentView.getBottom();
                        parentView = (View) parentView.getParent();
                        if (parentView != null) {
                            replyOffset += parentView.getHeight() - subItemBottom;
                        }
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadCircles(final boolean refreshBool) {
        // Returns early if the views are unbound.
        if (refresh == null) {
            return;
        }
        // A circleId turns the list into a single-item view: one item replaces the data and
        // load-more is closed.
        if (!TextUtils.isEmpty(circleId)) {
            ApiRepository.getInstance().loadCircleItem(circleId,
                    new ApiObserver<ListCircleItem>(activity) {
                        @Override
                        public void onHandleSuccess(ListCircleItem baseBean) {
                            if (baseBean != null) {
                                List<ListCircleItem> listCircleItems = new ArrayList<>();
                                listCircleItems.add(baseBean);
                                onCirclesLoaded(LOAD_TYPE_REFRESH, listCircleItems);
                                refresh.finishLoadMoreWithNoMoreData();
                            }
                        }

                        @Override
                        public void onEndNetwork() {
                            super.onEndNetwork();
                            finishRefreshingState();
                        }
                    });

        } else {
            ReqBodyLoadCircle reqBody = new ReqBodyLoadCircle();
            // Negative filters are left unset on the request.
            if (orderType >= 0) {
                reqBody.orderType = orderType;
            }
            if (replyType >= 0) {
                reqBody.replyType = replyType;
            }

            // source above 1 is sent as 10, and anything else as 1.
            if (source > 1) {
                reqBody.source = 10;
            } else {
                reqBody.source = 1;
            }
            if (optType >= 0) {
                // With both an optType and a user, the request asks for that user's own posts and
                // sends no article type. With an optType but no user, optType 0 selects one
                // article type and any other value selects the second.
                if (createUserId >= 0) {
                    reqBody.createUserId = createUserId;
                    reqBody.selfRelease = 1;
                    reqBody.articleType = null;
                } else {

                    reqBody.articleType = optType == 0 ? "\u533b\u6848\u5206\u4eab" : "\u75c5\u4f8b\u6c42\u52a9";
                }

            }

            if (!TextUtils.isEmpty(titleId)) {
                reqBody.titleId = titleId;
            }

            if (!TextUtils.isEmpty(keyWord)) {
                reqBody.keyWord = keyWord;
            }

            // resultFilter is -1 until setResultFilter is called.
            if (resultFilter >= 0) {
                reqBody.result = resultFilter;
            }

            // A refresh always asks for page 1. A load-more asks for the page after pageIndex,
            // so from 1 it asks for page 2. The counter is increased only when the call
            // succeeds.
            ApiRepository.getInstance().loadCircles(refreshBool ? 1 : (pageIndex + 1), reqBody,
                    new ApiObserver<CircleBean>(activity) {
                        @Override
                        public void onHandleSuccess(CircleBean baseBean) {
                            // The counter moves even when the returned page is empty. For example,
                            // a pageIndex of 3 requests page 4 and becomes 4 on any successful
                            // response.
                            if (!refreshBool) {
                                pageIndex += 1;
                            }
                            if (baseBean != null && baseBean.getList() != null &&
                                    baseBean.getList().size() > 0) {
                                if (refreshBool) {
                                    pageIndex = 1;
                                    onCirclesLoaded(LOAD_TYPE_REFRESH, baseBean.getList());
                                    refresh.setNoMoreData(false);
                                    if (layoutManager != null) {
                                        layoutManager.scrollToPositionWithOffset(0, 0);
                                    }
                                } else {
                                    // The count already held is compared with the total before
                                    // appending. For example, with a total of 25 and 25 items
                                    // held, the new page is dropped and load-more is switched off.
                                    // With 20 held, the page is appended.
                                    if (circleAdapter.getDatas().size() >= baseBean.getTotal()) {
                                        refresh.setNoMoreData(true);
                                        refresh.finishLoadMoreWithNoMoreData();
                                    } else {
                                        onCirclesLoaded(LOAD_TYPE_MORE, baseBean.getList());
                                    }
                                }
                            } else {
                                // An empty refresh clears the list. An empty load-more changes
                                // nothing in the list.
                                if (refreshBool) {
                                    pageIndex = 1;
                                    onCirclesLoaded(LOAD_TYPE_REFRESH, new ArrayList<>());
                                    refresh.setNoMoreData(false);
                                }
                            }
                        }

                        @Override
                        public void onEndNetwork() {
                            // Stops the spinners at the end of each request, including responses
                            // that never reach onCirclesLoaded.
                            super.onEndNetwork();
                            finishRefreshingState();
                        }
                    });
        }
    }

    /**
     * -1 means the result filter is not sent.
     */
    private int resultFilter = -1;

    /**
     * Can be called before the views are bound. The value then applies on the first load.
     */
    public void setResultFilter(int result) {
        resultFilter = result;
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }


    private void initReplyList() {
        pictureThemeStyle = R.style.picture_QQ_style;
        LinearLayoutManager managerHorizontal = new LinearManager(context);
        managerHorizontal.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRVReply.setLayoutManager(managerHorizontal);
        // The adapter is given selectedMedia as its data, so the picked files and the thumbnails
        // stay in step.
        replyImgAdapter = new ReplyImgAdapter(R.layout.item_reply_image, selectedMedia);
        mRVReply.setAdapter(replyImgAdapter);
        replyImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                switch (v.getId()) {
                    case R.id.iv_del:
                    case R.id.ll_del:
                        replyImgAdapter.remove(position);
                        break;
                    case R.id.fiv:
                        // Previewing leaves the fragment, so editing is marked to keep the box
                        // open.
                        isEditingComment = true;
                        PictureSelector.create(activity).themeStyle(pictureThemeStyle).openExternalPreview(position, selectedMedia);
                        break;

                }
            }
        });
        replyImgAdapter.notifyDataSetChanged();
        // The host activity must be a FragmentActivity. When storage access is granted, the
        // picture library's image cache folder is cleared; otherwise a toast is shown.
        new RxPermissions((FragmentActivity) activity).request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(context,
                                    PictureMimeType.ofImage());
                        } else {
                            ToastUtils.showToastRes(context, R.string.picture_jurisdiction);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Code 16 asks for the camera permissions, and any other code asks to read local storage under
     * code 1. The code comes back in onPermissionsGranted.
     */
    private void requestPermission(int requestCode) {
        switch (requestCode) {
            case 16:
                PermissionUtils.requestPermissions(activity, 16, "\u8bf7\u5141\u8bb8\u4f7f\u7528\u6444\u50cf\u5934",
                        this, InstitutionalAccreditationActivity.CAMERA_PERMISSIONS);
                break;
            default:
                PermissionUtils.requestPermissions(activity, 1, "\u8bf7\u5141\u8bb8\u8bfb\u53d6\u672c\u5730\u56fe\u7247",
                        this, "android.permission.READ_EXTERNAL_STORAGE");
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 16 opens the picker with the camera, and code 1 opens it without. Other codes do
        // nothing.
        if (requestCode == 16) {
            openPictureSelector(PictureMimeType.ofImage(), true);
        } else if (requestCode == 1) {
            openPictureSelector(PictureMimeType.ofImage(), false);
        }
    }

    private void openPictureSelector(int type, boolean openCamera) {
        // The current selection is passed so the picker can preselect it. The result comes back to
        // onActivityResult with request code 188.
        PhotoPicker.startSelectionWithCamera(this, type, openCamera, selectedMedia, 188);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave selectedMedia unchanged.
        if (resultCode == Activity.RESULT_OK) {
            data.getExtras();
            // The whole selection is replaced by the picker's result. The box is then reopened
            // with the stored target, so the comment still goes to the same item.
            if (requestCode == 188) {
                selectedMedia.clear();
                selectedMedia.addAll(PictureSelector.obtainMultipleResult(data));
                for (LocalMedia media : selectedMedia) {
                    Log.i("\u56fe\u7247-----\u300b", media.getPath());
                }
                replyImgAdapter.notifyDataSetChanged();
                setCommentBoxVisibility(View.VISIBLE, commentConfig);
            }

        }

    }

    private String buildUploadUrls(String content, CommentConfig config) {
        StringBuffer urlfilenames = new StringBuffer();
        // The remaining-upload count is held in an array so the upload callbacks can decrement it.
        int[] left = {selectedMedia.size()};
        // 拼写上传凭证（链接+文件名称）
        for (int i = 0; i < selectedMedia.size(); i++) {
            LocalMedia media = selectedMedia.get(i);
            StringBuffer filename = new StringBuffer();
            filename.append("zl-circle");
            filename.append("/");
            // The object key is the fixed folder, the user id, a formatted timestamp and the
            // index, with .mp4 when the picture library's type code is 2 and .jpg otherwise. The
            // index keeps keys distinct within one send.
            filename.append(UserManager.getInstance().getUserInfo().getId());
            filename.append("-c-");
            filename.append(OssUploader.getInstance(context).getDateFormat().format(new Date(System.currentTimeMillis())));
            filename.append("-");
            filename.append(i);
            if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {
                filename.append(".mp4");
            } else {
                filename.append(".jpg");
            }

            StringBuffer url = new StringBuffer();
            url.append("http://");
            url.append("zl-circle");
            url.append(".");
            url.append("oss-cn-beijing.aliyuncs.com");
            url.append("/");
            url.append(filename);

            // The URL is known before the upload starts, so the full comma-separated list can be
            // returned immediately.
            urlfilenames.append(url);
            urlfilenames.append(",");

            String path;
            // A cropped but uncompressed file uploads its crop, any compressed file uploads its
            // compressed copy, and otherwise the original path is used. An original path not
            // starting with "file" is resolved from a content Uri.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
                if (!path.startsWith("file")) {
                    path = AppUtils2.getRealPathFromUri(context, Uri.parse(media.getPath()));
                }
            }

            Log.e("oss", "url:" + url.toString());
            OssUploader.getInstance(SampleApplication.getIntance()).upload(path, filename.toString(), new OssUploader.UploadCallback() {
                @Override
                public void onSuccess(String info) {
                    activity.runOnUiThread(() -> {
                        // The count is changed on the main thread only. The success that brings it
                        // to 0 posts the comment with every URL.
                        if (--left[0] == 0) presenter.addComment(content, urlfilenames.toString(), config, commentType);
                    });
                }

                @Override
                public void onFailure(String errCode) {
                    activity.runOnUiThread(() -> {
                        // The first failure sets the count to -1, so later successes only push it
                        // further below zero. The comment is never posted, and only one toast
                        // appears.
                        if (left[0] > 0) {
                            left[0] = -1;
                            ToastUtils.showToast(context, "图片上传失败，请重试");
                        }
                    });
                }
            });

        }
        return urlfilenames.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released and the scroll listeners are removed. mRecyclerView is set to
        // null, so later code that uses it would fail.
        if (presenter != null) {
            presenter.recycle();
        }
        if (mRecyclerView != null) {
            mRecyclerView.clearOnScrollListeners();
           mRecyclerView = null;
        }

    }

    /**
     * Set by the host through setImageWatcher before initView so the adapter receives it.
     */
    public ImageWatcher imageWatcher;

    public void setImageWatcher(ImageWatcher mImageWatcher) {
        this.imageWatcher = mImageWatcher;
    }

    /**
     * Returns true when a watcher is set and did not handle the back press, and false when there
     * is no watcher or the watcher consumed it.
     */
    public boolean canHandleBack() {
        if (imageWatcher != null) {
            return !imageWatcher.handleBackPressed();
        }
        return false;
    }
}

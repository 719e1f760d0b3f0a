/*
 * Runs the course detail screen: it plays a course or episode video, shows price and purchase
 * state, and hosts three tabs (introduction, catalog, reviews) plus comment input and collect
 * toggling. The static launchers start it with either a course id or a parcelled course, and init
 * hands that id to loadCourse. The first successful fetch builds the whole screen through
 * initView, and later fetches only refresh prices. Both kinds of fetch rebuild the player and push
 * data into the tab fragments. EventBus events from the fragments and the buy popup drive episode
 * switching, payment results, replies and comment refreshes. These events share currentVideo,
 * courseInfo, buyPopup and the comment fields with the click handlers.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.study.bean.CommentBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyAddComment;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyAddReply;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyCollect;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoComment;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoInfo;
import com.lanvilix.zhenlian.module.study.widget.FragmentLiveCourse;
import com.lanvilix.zhenlian.module.study.widget.FragmentLiveIntroduce;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.popup2.BottomBuyCoursePopup;
import app.session.UserManager;
import app.study.LiveDetailPagerAdapter;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.StatusBarUtils;
import app.util2.ToastUtils;
import app.video.listener.RectChangeListener;
import app.video.listener.VideoEventAdapter;
import app.video.listener.ViewVisibilityListener;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import com.example.administrator.myapplication.bean.PayEvent;

import com.flyco.tablayout.listener.OnTabSelectListener;

import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

import com.afollestad.materialdialogs.MaterialDialog;


import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.DisplayUtil;

/**
 * 视频播放页面
 */

public class LiveStudyActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Comes from the intent parcel or from the latest loadCourse success; each successful fetch
     * replaces it. Several handlers return early while it is null.
     */
    private VideoCourseInfo courseInfo;
    /**
     * Stays null until an episode is picked through setCurrentVideo. While it is null, the trial
     * check falls back to course values and recordPlay sends nothing.
     */
    public VideoInfo currentVideo;
    public GSYVideoOptionBuilder videoBuilder;
    private LiveDetailPagerAdapter tabAdapter;
    public MaterialDialog loadingDialog;
    /**
     * Set true in onPrepared. It gates both the player release in onDestroy and the rotation
     * handling in onConfigurationChanged, so neither runs before a video has prepared.
     */
    private boolean isVideoCompleted;
    /**
     * Reset to false in onResume and read only by onConfigurationChanged.
     */
    private boolean isPausedState;
    @BindView(R.id.detail_player)
    public StandardGSYVideoPlayer detailPlayer;
    private OrientationUtils orientationUtils;
    /**
     * The order fixes the tab indexes used elsewhere: loadCourse casts page 0 to
     * FragmentLiveIntroduce and page 1 to FragmentLiveCourse, and onPageSelected hides the bottom
     * bar on page 2.
     */
    private String[] tabTitles = new String[]{"简介", "目录", "评价"};
    public View headerView;
    @BindView(R.id.iv_shoucang)
    public ImageView iv_shoucang;
    @BindView(R.id.live_sliding_tab)
    public CommonTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    public ViewPager liveViewpager;
    @BindView(R.id.ll_operate)
    public LinearLayout ll_operate;

    /**
     * Created lazily by showBuyPopup and then reused. Its paid and event-arrived flags therefore
     * carry over between openings and are read by onPayEvent and onResume.
     */
    public BottomBuyCoursePopup buyPopup;
    private PopupWindow commentPopup;
    /**
     * Set to 0 by the tv_comment click and to the event position by the reply event; onClick
     * treats any nonzero value as a reply.
     */
    private int commentType = 0;//0评论，1跟帖
    /**
     * Read only in the reply branch of onClick and filled from the reply event's data.
     */
    private String replyToId = "";
    private EditText commentEdit;
    private TextView sendView;
    @BindView(R.id.tv_comment)
    public TextView tv_comment;
    @BindView(R.id.tv_video_state)
    public TextView videoState;
    @BindView(R.id.tv_try_look)
    public TextView tryLook;
    @BindView(R.id.iv_vip)
    public ImageView iv_vip;
    @BindView(R.id.tv_pay_video)
    public TextView payVideo;
    @BindView(R.id.ll_buy)
    public LinearLayout ll_buy;
    @BindView(R.id.tv_buy_tip)
    public TextView tv_buy_tip;
    /**
     * Read from the intent in init. launchWithCourse sets no such extra, so it stays false on that
     * path. When true, the price views show free and the five-minute trial limit is skipped.
     */
    public boolean isWhiteListForLive;

    public Badge badgeView;//消息数红点
    @BindView(R.id.tv_comment_num)
    public TextView tv_comment_num;
    @BindView(R.id.ll_all_comment)
    public LinearLayout tv_all_comment;

    /**
     * 以课程信息列表页为参数启动页面
     */
    public static void launchWithCourse(Activity tActivity, VideoCourseInfo listBean) {
        // The login check comes first, so a logged-out user is sent to Login and the caller is
        // finished even if listBean is null.
        if (!UserManager.getInstance().isLoggedIn()) {
            tActivity.startActivity(new Intent(tActivity, Login.class));
            tActivity.finish();
            return;
        }
        // Uses the application context for the toast because tActivity itself may be the null
        // value.
        if (null == listBean || null == tActivity) {
            ToastUtils.showToast(SampleApplication.getIntance(), "视频已下架，无法观看！");
            return;
        }
        Bundle mBundle = new Bundle();
        // init reads this key back only when no "courseId" extra is present.
        mBundle.putParcelable("VideoListBean", listBean);
        Intent intent = new Intent(tActivity, LiveStudyActivity.class);
        intent.putExtras(mBundle);
        tActivity.startActivity(intent);
    }

    /**
     * 以课程id为参数启动页面
     */
    public static void launchWithCourseId(Activity tActivity, String tCourseId, boolean isWhiteListForLive) {
        // Returns silently on an empty id; unlike launchWithCourse, this path does no login check.
        if (TextUtils.isEmpty(tCourseId) || null == tActivity) {
            return;
        }

        Intent intent = new Intent(tActivity, LiveStudyActivity.class);
        // init checks this extra first, so a course id wins over any parcelled course.
        intent.putExtra("courseId", tCourseId);
        intent.putExtra("isWhiteListForLive", isWhiteListForLive);
        tActivity.startActivity(intent);
    }

    @Override
    public int getView() {
        // Layout inflated by BaseActivity; the @BindView fields refer to views in it.
        return R.layout.activity_study_live;
    }

    @Override
    public void init() {
        // Routes tv_comment clicks to onClick, which switches to top-level comment mode and opens
        // the input popup.
        findViewById(R.id.tv_comment).setOnClickListener(this);
        //去掉分享功能
        findViewById(R.id.ll_fenx).setVisibility(View.GONE);
        String courseId = getIntent().getStringExtra("courseId");
        isWhiteListForLive = getIntent().getBooleanExtra("isWhiteListForLive", false);//是否白名单
        // Built before loadCourse because the first request shows it immediately.
        loadingDialog = AppUtils2.buildSimpleDialog(mActivity, "请稍等", "加载中...");
        if (!TextUtils.isEmpty(courseId)) {
            loadCourse(courseId, true);
        } else {
            // This path requires that the activity was started by launchWithCourse. Otherwise
            // getExtras() would be null and the call would throw.
            courseInfo = getIntent().getExtras().getParcelable("VideoListBean");
            // Only the parcel's id is used; courseInfo is replaced by the fetched course when the
            // request succeeds.
            loadCourse(courseInfo.getId(), true);
        }
        // Runs synchronously, so the comment popup exists before any reply event or click can need
        // it.
        initCommentPopup();
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    private void initView() {
        // Called only after the first successful fetch, so courseInfo here is server data rather
        // than the parcel.
        updateCollectIcon(courseInfo.isIsCollect());
        updatePriceInfo(courseInfo);

        setupPlayerControls();
        setupTabs();
        loadComments();

        String url = courseInfo.getVideoUrl();
        // Only warns; the same URL is still handed to the player by initVideoPlayer.
        if (!TextUtils.isEmpty(url) && (url.endsWith(".swf") || url.endsWith(".html"))) {
            ToastUtils.showToast(mContext, "手机暂时不支持这个格式，欢迎去电脑端去学习！");
        }
    }

    private void setupPlayerControls() {
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        orientationUtils = new OrientationUtils(this, detailPlayer);
        // Rotation stays off until onPrepared enables it, so tilting the phone before a video is
        // ready does nothing.
        orientationUtils.setEnable(false);//点击视频再旋转
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches orientation first, then opens the player's full-screen window with
                // action bar and status bar hidden.
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(LiveStudyActivity.this, true, true);
            }
        });
    }

    private void setupTabs() {
        // The limit equals the tab count, so all three fragments stay alive. loadCourse relies on
        // this when it reaches them through getItem(0) and getItem(1).
        liveViewpager.setOffscreenPageLimit(tabTitles.length);
        tabAdapter = new LiveDetailPagerAdapter(getSupportFragmentManager(), courseInfo, tabTitles);
        liveViewpager.setAdapter(tabAdapter);
        tabAdapter.notifyDataSetChanged();


        // Each tab gets a title only; both icon resources are 0.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
        for (int index = 0; index < tabTitles.length; index++) {
            tabEntities.add(new TabEntity(tabTitles[index], 0, 0));
        }

        liveSlidingTab.setTabData(tabEntities);
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
                // Page 2 is the reviews tab, where the bottom operate bar is hidden.
                if (position == 2) {
                    ll_operate.setVisibility(View.GONE);
                } else {
                    ll_operate.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Any non-empty "pinglun" extra selects tab strip index 1; the shown launchers never set
        // it, so they land on index 0.
        if (TextUtils.isEmpty(getIntent().getExtras().getString("pinglun"))) {
            liveSlidingTab.setCurrentTab(0);
        } else {
            liveSlidingTab.setCurrentTab(1);
        }
    }

    /**
     * firstReq is true only from init: it shows the loading dialog and builds the whole screen.
     * reloadCourseAfterPay passes false, which only refreshes prices. Both paths rebuild the
     * player and refill the first two tab fragments.
     */
    public void loadCourse(String courseId, final boolean firstReq) {
        if (firstReq) {
            loadingDialog.show();
        }
        ApiRepository.getInstance().loadVideoCourseInfo(courseId, new ApiObserver<VideoCourseInfo>(mActivity) {
            @Override
            public void onHandleSuccess(VideoCourseInfo rootBean) {
                // Replaces courseInfo before any view update, so every later reader sees the fresh
                // pay state.
                courseInfo = rootBean;
                if (firstReq) {
                    initView();
                } else {
                    //显示价格
                    updatePriceInfo(courseInfo);
                }
                // Builds a new option builder on every success, so the player is reset to the
                // course video even if an episode was playing.
                initVideoPlayer(courseInfo.getVideoUrl(), courseInfo.getTitle());
                ((FragmentLiveIntroduce) tabAdapter.getItem(0)).setCourseInfo(courseInfo);
                ((FragmentLiveCourse) tabAdapter.getItem(1)).setVideoList(courseInfo.getTvideoLists());
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Matches the show() in loadCourse; only the first request opened the dialog.
                if (firstReq) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 价格显示
     */
    public void updatePriceInfo(VideoCourseInfo item) {
        //购买须知
        StringBuffer buyTips = new StringBuffer("￥");
        // For example, price 99.0 and 12 lessons give "￥99.0/12节课" (string append keeps the
        // decimal).
        buyTips.append(item.getVideoPrice()).append("/").append(item.getVideoCount()).append("节课");
        tv_buy_tip.setText(buyTips);
        // Branches run in sequence, and each later block can override the visibility set by an
        // earlier one. The final order of precedence is: purchased, then whitelist, then the
        // charge tiers.
        if (item.getIsCharge() <= 1) {// 0免费，1 原价
            videoState.setText("免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
            ll_buy.setVisibility(View.GONE);
            // Tier 1 means free for VIP members; a missing member info counts as non-VIP.
            if (item.getIsCharge() == 1) {//vip免费的
                if (UserManager.getInstance().getMemberInfo() == null) {//非VIP
                    videoState.setVisibility(View.GONE);
                    tryLook.setVisibility(View.VISIBLE);
                    iv_vip.setVisibility(View.VISIBLE);
                    ll_buy.setVisibility(View.VISIBLE);
                    payVideo.setVisibility(View.VISIBLE);
                    StringBuffer vipPrice = new StringBuffer("原价");
                    // Drops the decimal part only for whole prices: 99.0 becomes "99", while 99.5
                    // stays "99.5".
                    vipPrice.append(item.getVideoPrice() % 1 == 0 ? String.valueOf((int) item.getVideoPrice()) : String.valueOf(item.getVideoPrice()));
                    vipPrice.append("元").append(" VIP免费");
                    payVideo.setText(vipPrice);
                    //原价为0的时候是完全免费的课程，不要购买信息
                    if (item.getVideoPrice() <= 0) {
                        ll_buy.setVisibility(View.GONE);
                    }
                } else {
                    videoState.setText("原价" + item.getVideoPrice() + "元  VIP免费");
                    //画面下方操作栏
                    ll_buy.setVisibility(View.GONE);
                }
            }
        }
        // Tiers above 1 are paid. An already purchased course skips this block and is handled by
        // the final block.
        if (item.getIsCharge() > 1) {
            if (item.getIsPay() != 1) {//全部视频均未支付
                videoState.setVisibility(View.GONE);
                tryLook.setVisibility(View.VISIBLE);
                iv_vip.setVisibility(View.VISIBLE);
                payVideo.setVisibility(View.VISIBLE);
                StringBuffer vipPrice = new StringBuffer("原价");
                vipPrice.append(item.getVideoPrice() % 1 == 0 ? String.valueOf((int) item.getVideoPrice()) : String.valueOf(item.getVideoPrice()));
                vipPrice.append("元");
                if (UserManager.getInstance().getMemberInfo() == null) { //非VIP
                    // Non-VIP users see a generic discount line. VIP users see their own price,
                    // for example a VIP price of 49.5 gives "原价99元 VIP49.5元".
                    vipPrice.append(" VIP 5折起");
                } else {
                    vipPrice.append(" VIP");
                    vipPrice.append(item.getVideoVipPrice() % 1 == 0 ? String.valueOf((int) item.getVideoVipPrice()) : String.valueOf(item.getVideoVipPrice()));
                    vipPrice.append("元");
                }
                payVideo.setText(vipPrice);
            }
        }
        // Runs after the tier logic, so a whitelisted user sees free even on a paid course. The
        // purchased block below still overrides this.
        if (isWhiteListForLive) {//白名单直接显示免费
            videoState.setText("免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
            ll_buy.setVisibility(View.GONE);
        }

        //购买优先于其他所有状态
        if (item.getIsPay() == 1) {//已购买本课程(不管是会员还是非会员，均可以观看)
            videoState.setVisibility(View.VISIBLE);
            videoState.setText("已购买");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            ll_buy.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
        }
    }

    /**
     * 价格显示---单体视频页
     */
    public void setCurrentVideo(VideoInfo item) {
        // Clearing this lets the new episode's first progress tick send its own play record.
        isPlayRecorded = false;
        currentVideo = item;
        String title;
        // The title check reads item while the next lines read currentVideo; both are the same
        // object after the assignment above.
        if (TextUtils.isEmpty(item.getTitle())) {
            title = "未知";
        } else {
            title = currentVideo.getTitle();
        }
        // Reuses the same player view with the episode URL; the course-level builder listeners
        // stay attached.
        detailPlayer.setUp(currentVideo.getVideoUrl(), true, title);
        detailPlayer.getTitleTextView().setText(title);

        //自动播放
        if (((FragmentLiveCourse) tabAdapter.getItem(1)).getPlaySource() == 1) {
            GSYVideoManager.onResume();
            detailPlayer.startPlayLogic();
        }
        // Mirrors updatePriceInfo using the episode's own values, with three differences. The free
        // tier leaves ll_buy alone, a zero-priced VIP tier resets everything to free, and the
        // purchased block does not touch ll_buy.
        if (item.getIsCharge() <= 1) {// 0免费，1 原价
            videoState.setText("免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
            if (item.getIsCharge() == 1) {//vip免费的
                if (UserManager.getInstance().getMemberInfo() == null) {//非VIP
                    videoState.setVisibility(View.GONE);
                    iv_vip.setVisibility(View.VISIBLE);
                    tryLook.setVisibility(View.VISIBLE);
                    payVideo.setVisibility(View.VISIBLE);
                    StringBuffer vipPrice = new StringBuffer("原价");
                    vipPrice.append(item.getVideoPrice() % 1 == 0 ? String.valueOf((int) item.getVideoPrice()) : String.valueOf(item.getVideoPrice()));
                    vipPrice.append("元").append(" VIP免费");
                    payVideo.setText(vipPrice);
                    //原价为0的时候是完全免费的课程，不要购买信息
                    if (item.getVideoPrice() <= 0) {
                        ll_buy.setVisibility(View.GONE);
                        //同时重置为免费显示
                        videoState.setVisibility(View.VISIBLE);
                        videoState.setText("免费");
                        tryLook.setVisibility(View.GONE);
                        iv_vip.setVisibility(View.GONE);
                        payVideo.setVisibility(View.GONE);
                        ll_buy.setVisibility(View.GONE);
                    }
                } else {
                    videoState.setText("原价" + item.getVideoPrice() + "元  VIP免费");
                }
            }
        }
        // A paid episode not yet bought shows the trial and price views; the same price formatting
        // as the course version applies.
        if (item.getIsCharge() > 1) {
            if (item.getIsPay() != 1) {//均未支付
                videoState.setVisibility(View.GONE);
                tryLook.setVisibility(View.VISIBLE);
                iv_vip.setVisibility(View.VISIBLE);
                payVideo.setVisibility(View.VISIBLE);
                StringBuffer vipPrice = new StringBuffer("原价");
                vipPrice.append(item.getVideoPrice() % 1 == 0 ? String.valueOf((int) item.getVideoPrice()) : String.valueOf(item.getVideoPrice()));
                vipPrice.append("元");
                if (UserManager.getInstance().getMemberInfo() == null) { //非VIP
                    vipPrice.append(" VIP 5折起");
                } else {
                    vipPrice.append(" VIP");
                    vipPrice.append(item.getVideoVipPrice() % 1 == 0 ? String.valueOf((int) item.getVideoVipPrice()) : String.valueOf(item.getVideoVipPrice()));
                    vipPrice.append("元");
                }
                payVideo.setText(vipPrice);
            }
        }
        // Whitelist overrides the episode's tier result, but a purchase still wins below.
        if (isWhiteListForLive) {//白名单直接显示免费
            videoState.setText("免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
            ll_buy.setVisibility(View.GONE);
        }

        //购买优先于其他所有状态
        if (item.getIsPay() == 1) {//已购买
            videoState.setVisibility(View.VISIBLE);
            videoState.setText("已购买");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化播放器
     */
    private void initVideoPlayer(String videoUrl, String title) {
        if (TextUtils.isEmpty(videoUrl)) {

        }

        // Shows a grey placeholder color until the cached course thumbnail loads into the same
        // view.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.color.base_969696);
        AppUtils2.loadImageWithCache(mContext, imageView, courseInfo.getThumb());
        videoBuilder = new GSYVideoOptionBuilder();
        // Touch controls are enabled and auto-rotation is off, and full screen hides both bars.
        // build() applies all of this to detailPlayer, including the URL and the three listeners
        // below.
        videoBuilder.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setFullHideActionBar(true)
                .setFullHideStatusBar(true)
                .setNeedLockFull(true)
                .setUrl(videoUrl)
                .setCacheWithPlay(false)
                .setVideoTitle(TextUtils.isEmpty(title) ? "未知" : title)
                .setGSYVideoProgressListener(new RectChangeListener() {
                    @Override
                    public void onRectChanged(int progress, int secProgress, int currentPosition, int duration) {
                        // Called on every progress tick; the isPlayRecorded flag keeps it to one
                        // request per episode.
                        recordPlay();
                        //未购买时只能试看5分钟
                        if (isWhiteListForLive) {//1.1白名单的话，展示的都播放
                            videoState.setVisibility(View.GONE);
                        } else {
                            // The limit is 5 × 60 × 1000 = 300000 ms, so at currentPosition 300001
                            // a locked video counts as past the trial.
                            boolean isPlayTry = currentPosition > 5 * 60 * 1000;
                            // Any of these conditions means the user has not unlocked this
                            // episode: a paid episode not bought, or a VIP-free episode for a
                            // non-VIP. The third condition already covers the first and fourth.
                            // While no episode has been selected, the course's own video plays
                            // and the course's charge and pay state decide.
                            int isCharge = currentVideo != null ? currentVideo.getIsCharge() : courseInfo.getIsCharge();
                            int isPay = currentVideo != null ? currentVideo.getIsPay() : courseInfo.getIsPay();
                            double vipPrice = currentVideo != null ? currentVideo.getVideoVipPrice() : courseInfo.getVideoVipPrice();
                            // Example: isCharge 2 and isPay 0 match the first clause. At 300001 ms
                            // the toast shows and playback pauses, and every later tick past the
                            // limit repeats both.
                            if ((isCharge > 1 && isPay == 0)
                                    || (isCharge == 1 && isPay != 1 && UserManager.getInstance().getMemberInfo() == null)
                                    || (isCharge > 1 && isPay != 1)
                                    || (isCharge > 1 && vipPrice == 0 && isPay != 1 && UserManager.getInstance().getMemberInfo() == null)
                            ) {
                                if (isPlayTry) {
                                    ToastUtils.showToastCenter(mContext, " 试看时间已到，请购买后继续观看完整视频！");
                                    GSYVideoManager.onPause();
                                }
                            } else {
                                // An unlocked video hides the status label as soon as it reports
                                // progress.
                                videoState.setVisibility(View.GONE);
                            }
                        }
                    }

                })
                .setVideoAllCallBack(new VideoEventAdapter() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Rotation is enabled only now, and isVideoCompleted marks the player as
                        // safe to release and rotate.
                        orientationUtils.setEnable(true);
                        isVideoCompleted = true;
                    }

                    @Override
                    public void onClickBack(String url, Object... objects) {
                        super.onClickBack(url, objects);
                        if (orientationUtils != null) {
                            // Returns the screen to portrait when the player's own back button is
                            // used.
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        // Hides the free/price label once the user starts playback by hand.
                        videoState.setVisibility(View.GONE);
                    }
                })
                .setLockClickListener(new ViewVisibilityListener() {
                    @Override
                    public void onVisibilityChanged(View view, boolean original) {
                        //配合下方的onConfigurationChanged
                        if (orientationUtils != null) {
                            // Locking the player switches orientation following off, and unlocking
                            // turns it back on. Without this, a locked full-screen player would
                            // still rotate in onConfigurationChanged.
                            orientationUtils.setEnable(!original);
                        }
                    }
                }).build(detailPlayer);
    }

    @OnClick({R.id.tv_pay_video})
    public void videoPlay(View view) {
        // Single-episode purchase: the popup gets currentVideo, which is null when no episode has
        // been picked.
        showBuyPopup(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Records that a result arrived, so onResume does not show the payment-failed message.
        // Ignored when no buy popup was opened here.
        if (buyPopup == null) {
            return;
        }
        // Marks that a result arrived, so the failure toast in onResume is skipped on the next
        // resume.
        buyPopup.setEventComed(true);
        // The paid flag is cleared before handling, so a repeated event for the same attempt does
        // nothing.
        if (buyPopup.isPaid()) {
            buyPopup.setPaid(false);
            if (event.isSuccess()) {// 支付成功进行处理自己的动作
                ToastUtils.showToastCenter(mContext, "支付成功！");
                // Success triggers a full course reload, so prices and tab fragments reflect the
                // purchase.
                reloadCourseAfterPay();
            } else {
                // 支付失败
                ToastUtils.showToastCenter(mContext, "支付失败请重试！");
            }
        }
    }

    public void reloadCourseAfterPay() {
        // Assumes buyPopup exists; both callers reach this only after a purchase flow.
        buyPopup.dismiss();
        //延时重新手动加载课程信息
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCourse(courseInfo.getId(), false);
            }
        }, 300);
    }

    /**
     * 视频支付成功后，支付状态变更，视频列表状态变更，播放器界面状态变更
     */
    private void markPaidAndRefresh() {
        // Requires a selected episode. The object is changed in place, and setCurrentVideo then
        // re-runs the price logic, which now reaches the "已购买" block.
        currentVideo.setIsPay(1);
        setCurrentVideo(currentVideo);
        // setCurrentVideo may not start playback (that depends on play source), so the manager is
        // resumed here as well.
        GSYVideoManager.onResume();
    }

    /**
     * 收藏(取消)
     */
    @OnClick({R.id.iv_shoucang})
    public void onShouCangClicked(View view) {
        // Taps before the first fetch completes are ignored.
        if (courseInfo == null) {
            return;
        }
        // The local flag decides the direction. On a "true" response the flag flips, the like
        // count moves by one and the icon updates. Event 502 is posted whatever the response.
        if (!courseInfo.isIsCollect()) {
            ApiRepository.getInstance().collectComment(new ReqBodyCollect(UserManager.getInstance().getUserInfo().getId() + "", UserManager.getInstance().getUserInfo().getUserName(), courseInfo.getId() + "", courseInfo.getTitle(), "2"), new ApiObserver<String>(mActivity) {
                @Override
                public void onHandleSuccess(String rootBean) {
                    if ("true".equals(rootBean)) {
                        courseInfo.setIsCollect(true);
                        updateLikeNum(true);
                        updateCollectIcon(courseInfo.isIsCollect());
                    }
                    AppUtils2.postEvent(new EventCenter<>(502));
                }
            });
        } else {
            // Un-collecting goes through queryTopic with the course and user ids; only a "true"
            // response changes local state.
            ApiRepository.getInstance().queryTopic(courseInfo.getId(), UserManager.getInstance().getUserInfo().getId(), new ApiObserver<String>(mActivity) {
                @Override
                public void onHandleSuccess(String rootBean) {
                    if ("true".equals(rootBean)) {
                        courseInfo.setIsCollect(false);
                        updateLikeNum(false);
                        updateCollectIcon(courseInfo.isIsCollect());
                    }
                    AppUtils2.postEvent(new EventCenter<>(502));
                }
            });
        }
    }

    public void loadComments() {
        // Requests page 1 with one item; only the total is used, to fill the count text and the
        // badge.
        ApiRepository.getInstance().getVideoComments(1, 1, courseInfo.getId(), new ReqBodyVideoComment(courseInfo.getId() + ""), new ApiObserver<CommentBean>((Activity) mContext) {
            @Override
            public void onHandleSuccess(CommentBean commentBean) {
                // The count and badge change only when at least one comment is returned, so an
                // empty result leaves the old number showing.
                if(commentBean!=null&&commentBean.getList()!=null&&commentBean.getList().size()>0){
                    tv_comment_num.setText(commentBean.getTotal()+"");
                    showCommentBadge(commentBean.getTotal());
                }
            }
        });
    }

    /**
     * 顶部消息数量
     */
    private void showCommentBadge(int size) {
        // The badge is created once and bound to the whole tab strip at top end, offset by 10 dp
        // and 1 dp. Later calls only update or hide it.
        if (badgeView == null) {
            badgeView = new QBadgeView(mContext).bindTarget(liveSlidingTab)
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setBadgeNumber(size);
            badgeView.setGravityOffset(DisplayUtil.dp2px(mContext, 10), DisplayUtil.dp2px(mContext, 1), true);
        }
        // Zero hides the badge with animation; any other value replaces the shown number.
        if (size == 0) {
            badgeView.hide(true);//隐藏小红圆点
        } else {
            badgeView.setBadgeNumber(size);
        }
    }

    //分享方法
    private void shareCourse() {
        if (courseInfo == null) {
            return;
        }
        // Only shows a notice; nothing is shared.
        ToastUtils.showToastCenter(mContext, "暂不支持分享！");
    }

    /**
     * 分享到微信
     */
    @OnClick({R.id.ll_wechat})
    public void shareToWechat(View view) {
        shareCourse();
    }

    @OnClick({R.id.ll_all_comment})
    public void showCommentBottomPopup(View view) {
        // Switching to page 2 also fires onPageSelected, which hides the bottom operate bar.
        liveViewpager.setCurrentItem(2);
    }

    /**
     * Whole-course purchase: showBuyPopup(true) clears any episode from the popup.
     */
    @OnClick({R.id.ll_buy})
    public void showBuyCourseBottomPopup(View view) {
        if (!TextUtils.isEmpty("YOUR_WECHAT_APP_ID") && "YOUR_WECHAT_APP_ID".length() >= 4) {
            showBuyPopup(true);
        } else {
            ToastUtils.showMessage(mActivity, "暂不支持手机支付，请打开PC版付款!");
        }
    }

    /**
     * 显示课程购买弹框
     */
    private void showBuyPopup(boolean courseBuy) {
        // Without course data the popup cannot be built, so the click is ignored.
        if (courseInfo == null) {
            return;
        }

        // Built with the courseInfo current at first opening. It is reused afterwards, which keeps
        // its paid and event flags across openings.
        if (buyPopup == null) {
            buyPopup = new BottomBuyCoursePopup(mContext, courseInfo);
        }
        if (courseBuy) {
            // Null episode puts the popup in whole-course mode; the else branch passes the
            // selected episode.
            buyPopup.setVideoInfo(null);
        } else {
            buyPopup.setVideoInfo(currentVideo);
        }
        // Refreshes the popup after its episode changed and before it is shown.
        buyPopup.refreshVideoInfo();
        buyPopup.showPopupWindow();
    }

    /**
     * 初始化弹窗
     */
    private void initCommentPopup() {
        // Inflated without a parent, so the popup's width and height come from the PopupWindow
        // constructor.
        View popplview = LayoutInflater.from(mContext).inflate(com.lanvilix.zhenlian.R.layout.activity_add_edit_text, null);
        commentPopup = new PopupWindow(popplview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentEdit = commentPopup.getContentView().findViewById(com.lanvilix.zhenlian.R.id.circleEt);
        sendView = commentPopup.getContentView().findViewById(com.lanvilix.zhenlian.R.id.sendIv);
        sendView.setOnClickListener(this);
        // Focusable so the EditText can take keyboard input inside the popup window.
        commentPopup.setFocusable(true);
        commentPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 显示底部输入框
     * <p>
     * 解决showAtLocation: Window must not be null
     */
    private void showCommentPopup() {
        if (tv_all_comment != null) {
            // Posting defers showAtLocation until the anchor is attached. The window-token check
            // inside avoids showing a popup before the activity window exists or after it is
            // finishing.
            tv_all_comment.post(new Runnable() {
                public void run() {
                    //确保activity不为空
                    if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                        //确保view已经存在
                        if (tv_all_comment != null && tv_all_comment.getWindowToken() != null && tv_all_comment.getRootView() != null) {
                            commentPopup.showAtLocation(tv_all_comment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                }
            });
        }
        //自动打开键盘
        StatusBarUtils.showKeyboard(mContext, commentEdit);
    }


    public void updateLikeNum(boolean isCollect) {
        // Changes only the local counter, by one step each way; it sends nothing and can go below
        // zero.
        if (isCollect) {
            courseInfo.setLikeNum(courseInfo.getLikeNum() + 1);
        } else {
            courseInfo.setLikeNum(courseInfo.getLikeNum() - 1);

        }
    }

    public void updateCollectIcon(boolean isCollect) {
        if (isCollect) {
            // Filled icon for collected, outline icon otherwise; called after every collect toggle
            // and on first build.
            iv_shoucang.setImageResource(R.drawable.xuexizx_mul_shouced);
        } else {
            iv_shoucang.setImageResource(R.drawable.xuexizx_mul_shouc);
        }
    }

    @Override
    public boolean onImmersionBar() {
        // Returns false, and onCreate sets up its own transparent status bar through ImmersionBar.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Leaves full-screen orientation first. backFromWindowFull may then take the back press and
        // stop the activity from closing.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keyboardEnable lets the bottom comment input be pushed up by the soft keyboard.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onResume() {
        // Resumes the current (possibly full-screen) player before the global manager and
        // super.onResume.
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        GSYVideoManager.onResume();
        super.onResume();
        PageTracker.onPageStart(mContext, "ModuleStudyDetail");

        isPausedState = false;

        // A paid flag with no payment event means the user came back from payment without a
        // result, so a failure toast is shown.
        if (buyPopup != null && !buyPopup.isEventComed() && buyPopup.isPaid()) {
            ToastUtils.showToastRes(mActivity, R.string.pay_failed);
        }
    }

    @Override
    public void onPause() {
        // Pauses the shared player before super so playback stops as the page leaves.
        GSYVideoManager.onPause();
        super.onPause();
        PageTracker.onPageEnd(mContext, "ModuleStudyDetail");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the current player only if a video ever prepared. releaseAllVideos below still
        // frees the global manager in every case.
        if (isVideoCompleted) {
            detailPlayer.getCurrentPlayer().release();
        }
        //停止屏幕旋转
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

        //释放全局重用player的资源
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isVideoCompleted && !isPausedState) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves the send button inside the comment popup and the bottom comment
        // entry.
        switch (v.getId()) {
            case com.lanvilix.zhenlian.R.id.sendIv:
                String msg = commentEdit.getText().toString().trim();
                //发评论
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(mContext, "评论内容不能为空...");
                } else {
                    // The filtered text, not the raw input, is what gets sent in both modes.
                    String filterText = StatusBarUtils.filterText(msg);
                    // The null check guards only the comment branch; replies need only replyToId.
                    if (commentType == 0) {//评论
                        if (courseInfo == null) {
                            return;
                        }
                        ApiRepository.getInstance().addComment(new ReqBodyAddComment(filterText, UserManager.getInstance().getUserInfo().getId() + "",
                                UserManager.getInstance().getUserInfo().getUserName(), " ", courseInfo.getId()), new ApiObserver<String>((Activity) mContext) {
                            @Override
                            public void onHandleSuccess(String rootBean) {
                                ToastUtils.showToast(mContext, "true".equals(rootBean) ? "评论成功！" : "评论失败！");
                                // Refreshes the count and badge after a new comment; the reply
                                // branch does not refresh them.
                                loadComments();
                            }
                        });
                    } else {//回复
                        ApiRepository.getInstance().addReply(new ReqBodyAddReply(replyToId, filterText,
                                        UserManager.getInstance().getUserInfo().getId() + "", UserManager.getInstance().getUserInfo().getUserName(),
                                        " ", "0", ""), new ApiObserver<String>((Activity) mContext) {
                                    @Override
                                    public void onHandleSuccess(String rootBean) {
                                        ToastUtils.showToast(mContext, "true".equals(rootBean) ? "评论成功！" : "评论失败！");
                                    }
                                }
                        );
                    }
                    // Clears and closes right after the request is sent, not after the response,
                    // so the input is gone even if the server later reports failure.
                    commentEdit.getText().clear();
                    commentPopup.dismiss();
                }
                break;
            case com.lanvilix.zhenlian.R.id.tv_comment://评论
                // Forces top-level comment mode, so a leftover reply target is not reused.
                commentType = 0;
                showCommentPopup();
                break;
        }
    }

    /**
     * With no threadMode, EventBus delivers on the posting thread. Every branch touches views, so
     * these events must be posted from the main thread.
     */
    @Subscribe
    public void onEventMainThread(EventCenter center) {
        if (center != null) {
            if (center.getEventCode() == 543) {//回复
                // The event position becomes commentType, so any nonzero value sends the text as a
                // reply to the id in the event data.
                commentType = center.getEventPosition();
                replyToId = (String) center.getData();
                showCommentPopup();
            } else if (center.getEventCode() == 548) {//支付完成
                // Payment completion for the selected episode; markPaidAndRefresh needs
                // currentVideo to be set.
                markPaidAndRefresh();
            } else if (center.getEventCode() == 552) {//视频列表点击后消息处理
                VideoInfo playVideoCourse = (VideoInfo) center.getData();
                // A catalog click switches the player and the price views to the tapped episode.
                setCurrentVideo(playVideoCourse);
            } else if (center.getEventCode() == 553) {//评论变更消息
                loadComments();
            } else if (center.getEventCode() == 554) {//购买成功
                ToastUtils.showToastCenter(mContext, "购买成功！");
                // Same reload path as a successful payment event, with its own toast.
                reloadCourseAfterPay();
            }
        }
    }

    /**
     * Per-episode guard against sending more than one play record; setCurrentVideo clears it.
     */
    private boolean isPlayRecorded = false;

    /**
     * 记录播放
     */
    public void recordPlay() {
        // The flag is set before the null check. With no episode selected it stays true until
        // setCurrentVideo resets it, so course-level playback sends no record.
        if (isPlayRecorded == false) {
            isPlayRecorded = true;
            if (currentVideo == null) {
                return;
            }
            // Records one play of the current episode; only failure matters here.
            ApiRepository.getInstance().loadItemById(currentVideo.getId(), new ApiObserver<String>(mActivity) {
                @Override
                public void onHandleSuccess(String rootBean) {

                }

                @Override
                public void onHandleError(BaseErrorBean errorBean) {
                    super.onHandleError(errorBean);
                    // Clearing the flag on error lets the next progress tick retry the record.
                    isPlayRecorded = false;
                }
            });
        }
    }
}

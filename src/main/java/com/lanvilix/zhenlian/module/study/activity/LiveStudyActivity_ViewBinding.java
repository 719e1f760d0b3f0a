/*
 * Binds LiveStudyActivity's views and click handlers from a root view, ButterKnife style. The
 * one-argument constructor uses the window's decor view as the root. The other constructor looks
 * up each view by id with Utils.findRequiredView, which throws if a view is missing or has the
 * wrong type. Clicks go through DebouncingOnClickListener, which drops rapid repeat clicks before
 * calling the activity's handler. unbind clears every field and listener, and a second call
 * throws.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanvilix.zhenlian.R;

public class LiveStudyActivity_ViewBinding implements Unbinder {
    private LiveStudyActivity target;

    /**
     * Views that have click listeners are kept so unbind can detach their listeners.
     */
    private View commentView;
    private View buyView;
    private View payVideoView;
    private View shoucangView;
    private View shareView;

    @UiThread
    public LiveStudyActivity_ViewBinding(LiveStudyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveStudyActivity_ViewBinding(final LiveStudyActivity target, View source) {
        this.target = target;

        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
        target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
        target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);

        View view;
        /*图文评论*/
        view = Utils.findRequiredView(source, R.id.ll_all_comment, "field 'tv_all_comment' and method 'showCommentBottomPopup'");
        // castView checks that the view found above is a LinearLayout before it is stored on the
        // activity.
        target.tv_all_comment = Utils.castView(view, R.id.ll_all_comment, "field 'tv_all_comment'", LinearLayout.class);
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCommentBottomPopup(p0);
            }
        });

        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
        target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);

        target.iv_shoucang = Utils.findRequiredViewAsType(source, R.id.iv_shoucang, "field 'iv_shoucang'", ImageView.class);

        target.ll_operate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'll_operate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_buy, "field 'll_buy' and method 'showBuyCourseBottomPopup'");
        target.ll_buy = Utils.castView(view, R.id.ll_buy, "field 'll_buy'", LinearLayout.class);
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showBuyCourseBottomPopup(p0);
            }
        });

        target.tv_buy_tip = Utils.findRequiredViewAsType(source, R.id.tv_buy_tip, "field 'tv_buy_tip'", TextView.class);
        target.videoState = Utils.findRequiredViewAsType(source, R.id.tv_video_state, "field 'videoState'", TextView.class);

        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
        target.tryLook = Utils.findRequiredViewAsType(source, R.id.tv_try_look, "field 'tryLook'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_pay_video, "field 'payVideo' and method 'videoPlay'");
        target.payVideo = Utils.castView(view, R.id.tv_pay_video, "field 'payVideo'", TextView.class);
        payVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.videoPlay(p0);
            }
        });

        // ll_shoucang and ll_fenx are bound only for their click methods and set no activity
        // field.
        view = Utils.findRequiredView(source, R.id.ll_shoucang, "method 'onShouCangClicked'");
        shoucangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShouCangClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_fenx, "method 'shareToWechat'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareToWechat(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveStudyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw instead of running twice.
        this.target = null;

        target.detailPlayer = null;
        target.liveSlidingTab = null;
        target.liveViewpager = null;
        target.tv_all_comment = null;
        target.tv_comment = null;
        target.tv_comment_num = null;
        target.iv_shoucang = null;
        target.ll_operate = null;
        target.ll_buy = null;
        target.tv_buy_tip = null;
        target.videoState = null;
        target.iv_vip = null;
        target.tryLook = null;
        target.payVideo = null;

        // Listeners are detached so the views no longer hold references to the activity after
        // unbind.
        commentView.setOnClickListener(null);
        commentView = null;
        buyView.setOnClickListener(null);
        buyView = null;
        payVideoView.setOnClickListener(null);
        payVideoView = null;
        shoucangView.setOnClickListener(null);
        shoucangView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}

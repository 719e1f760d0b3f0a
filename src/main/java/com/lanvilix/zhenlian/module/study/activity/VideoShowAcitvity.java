/*
 * Plays one video full screen. launch passes a thumbnail URL, a video URL and useCache=false. init
 * builds an anonymous VideoPlayerHelper attached to the root layout with fixed settings and starts
 * playback. The lifecycle callbacks forward pause, resume and release to that helper, and every
 * key event reaches it before normal dispatch.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

import player.VideoPlayerHelper;

import app.util2.AppUtils2;

/**
 * 全屏视频播放页
 */
public class VideoShowAcitvity extends BaseActivity {

    public static final String IMAGE_URL_KEY = "imageUrl";
    public static final String VIDEO_URL_KEY = "videoUrl";

    private VideoPlayerHelper imageWatcherHelper;
    private String imageUrl = "";
    private String videoUrl = "";

    public static void launch(Context context, String imageUrl, String videoUrl) {
        Intent intent = new Intent(context, VideoShowAcitvity.class);
        intent.putExtra(IMAGE_URL_KEY, imageUrl);
        intent.putExtra(VIDEO_URL_KEY, videoUrl);
        // launch always turns the cache off. init falls back to true when the extra is absent.
        intent.putExtra("useCache", false);
        context.startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On KitKat and later, status and navigation bars are hidden with sticky immersive mode;
        // older versions only hide the status bar. It runs in onStart, so it is reapplied each
        // time the page becomes visible again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean onImmersionBar() {
        return false;
    }

    @Override
    public int getView() {
        return R.layout.activity_video_show;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        imageUrl = getIntent().getStringExtra(IMAGE_URL_KEY);
        videoUrl = getIntent().getStringExtra(VIDEO_URL_KEY);
        // The helper is configured entirely through overrides: full screen, start at position 0,
        // thumbnail height 600, and no title.
        imageWatcherHelper = new VideoPlayerHelper(this, (RelativeLayout) findViewById(R.id.activity_main)) {
            @Override
            public Activity getActivity() {
                return VideoShowAcitvity.this;
            }

            @Override
            public boolean isFullScreen() {
                return true;
            }

            @Override
            public int getStartPosition() {
                return 0;
            }

            @Override
            public int getThumbHeight() {
                return 600;
            }

            @Override
            public void loadThumb(ImageView thumbImageView) {
                // The thumbnail is a frame loaded from imageUrl, not taken from the video itself.
                AppUtils2.loadVideoFrame(VideoShowAcitvity.this.mContext, VideoShowAcitvity.this.imageUrl, thumbImageView, 1L);
            }

            @Override
            public String getVideoTitle() {
                return null;
            }

            @Override
            public String getVideoUrl() {
                return VideoShowAcitvity.this.videoUrl;
            }
        };
        // The title flag is set before play so the player starts without a title bar.
        imageWatcherHelper.showTitle = false;
        imageWatcherHelper.play(getIntent().getBooleanExtra("useCache", true));
    }

    @Override
    public void onPause() {
        super.onPause();
        imageWatcherHelper.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        imageWatcherHelper.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release happens in onDestroy, after super, so the player is freed only once the page is
        // being torn down.
        imageWatcherHelper.release();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The helper's handling does not consume the event; every key still goes through the
        // default dispatch.
        imageWatcherHelper.handleKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}

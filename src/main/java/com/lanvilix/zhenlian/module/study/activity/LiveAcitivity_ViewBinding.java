/*
 * Binds LiveAcitivity's three @BindView fields to views in its window; the one-argument
 * constructor uses the activity's decor view as the source, and each lookup through ButterKnife's
 * findRequiredViewAsType fails if the id is missing or the view has the wrong type. unbind nulls
 * the same fields and may run only once, because a second call finds boundTarget already cleared
 * and throws IllegalStateException.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class LiveAcitivity_ViewBinding implements Unbinder {
    private LiveAcitivity boundTarget;

    @UiThread
    public LiveAcitivity_ViewBinding(LiveAcitivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveAcitivity_ViewBinding(LiveAcitivity target, View source) {
        boundTarget = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        target.videoview = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoview'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveAcitivity target = boundTarget;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        boundTarget = null;

        target.webView = null;
        target.rl_title = null;
        target.videoview = null;
    }
}

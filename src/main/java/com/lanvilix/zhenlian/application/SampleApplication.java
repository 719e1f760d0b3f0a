/*
 * Sets up the application process. A static block gives every SmartRefreshLayout a default footer,
 * and attachBaseContext installs MultiDex before anything else runs. onCreate stores the single
 * instance in a static field, configures screen adaptation and initializes ApiRepository. It then
 * hands third-party SDK setup to TaskExecutor, passing along whether the stored "Agreement" flag
 * is set. The same object also serves the picture selector as its IApp and forwards low-memory
 * signals to Glide.
 */
package com.lanvilix.zhenlian.application;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.iflytek.cloud.Setting;
import com.igexin.sdk.GActivity;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.zhangwuji.im.imcore.service.IMService;
import com.zhangwuji.im.utils.Logger;
import com.zhy.autolayout.config.AutoLayoutConifg;

import com.lanvilix.zhenlian.utils.cache.DiskCache;
import app.util2.PageTracker;
import com.lanvilix.zhenlian.utils.crash.CrashHandler;
import app.util2.ThirdPartySdkInit;

import app.support.PushInitializer;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

import app.api.ApiRepository;

import com.bumptech.glide.Glide;

import com.lanvilix.zhenlian.BuildConfig;

import startup.SdkInitializer;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import androidx.multidex.MultiDex;

import executor.TaskExecutor;

import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SampleApplication extends Application implements IApp {
    private Logger logger = Logger.getLogger(SampleApplication.class);
    /**
     * Set in onCreate and read through getIntance; null until onCreate has run.
     */
    private static SampleApplication sIntance;
    public Handler handler;

    static {
        // Every list's SmartRefreshLayout without a footer of its own gets the ball footer, as the 1.x kernel gave it
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new BallPulseFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that the instance passed to ApiRepository and the SDK inits below, and
        // the one returned by getIntance, is non-null from here on.
        this.sIntance = this;
        // Created on the main thread inside onCreate, so the handler returned by getHandler posts
        // to the main looper.
        handler = new Handler();

        AutoLayoutConifg.getInstance().useDeviceSize();
        AutoSizeConfig.getInstance().getExternalAdaptManager()  //注入外部 Adapter 处理器
                .addCancelAdaptOfActivity(GActivity.class);//使 AndroidAutoSize 不运行于个推的 SDK 界面
        AutoSizeConfig.getInstance().setCustomFragment(true);
        AutoSize.initCompatMultiProcess(this);
        //初始化Api服务
        ApiRepository.getInstance().init(sIntance);

        // Reads the stored consent flag; on a fresh install nothing is stored, so it defaults to
        // false and only the unconditional SDK inits run.
        boolean openConfirm = DiskCache.getInstance(this).getBoolean("Agreement", false);

        // The flag is captured now, and the SDK setup is handed to TaskExecutor rather than run
        // inline in onCreate.
        TaskExecutor.getInstance().execute(() -> initThirdPartySdk(openConfirm));

        handler.postDelayed(() -> {
        }, 100);
    }

    /**
     * 初始化第三方SDK
     *
     * @param openConfirm 判断是否已经签署了隐私策略
     */
    private void initThirdPartySdk(boolean openConfirm) {
        PushInitializer.initPush(sIntance);
        Setting.setShowLog(BuildConfig.DEBUG);
        PictureAppMaster.getInstance().setApp(sIntance);

        PageTracker.init(this);
        CrashHandler.getInstance().init(this);
        SdkInitializer.init(this);
        BGASwipeBackHelper.init(sIntance, null);

        // Everything above runs whatever the flag says; only ThirdPartySdkInit waits for the
        // agreement.
        if (openConfirm) {
            ThirdPartySdkInit.init();
        }

    }

    //启动IMService
    public void startIMService() {
        logger.i("start IMService");
        Intent intent = new Intent();
        intent.setClass(this, IMService.class);
        // From Android O on, a background app must use startForegroundService, and the started
        // service must then call startForeground promptly or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            this.startService(intent);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Installed before super.attachBaseContext so that classes in secondary dex files can be
        // loaded by anything that runs later, onCreate included.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    @TargetApi(14)
    public void registerActivityLifecycleCallback(ActivityLifecycleCallbacks callbacks) {
        // Thin wrapper around the platform call; it is marked for API 14, where
        // registerActivityLifecycleCallbacks first appeared.
        registerActivityLifecycleCallbacks(callbacks);
    }

    public Handler getHandler() {
        return handler;
    }

    public static SampleApplication getIntance() {
        return sIntance;
    }

    @Override
    public Context getAppContext() {
        // Satisfies IApp for the picture selector, which receives this instance through
        // PictureAppMaster in initThirdPartySdk.
        return this;
    }

    /**
     * 获取图片选择引擎
     */
    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        // A new engine instance is created on every call.
        return new PictureSelectorEngineImp();
    }
    @Override
    public void onLowMemory() {
        // After the default handling, Glide is told as well so it can clear its memory caches.
        super.onLowMemory();
        // 低内存的时候执行
        Glide.get(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // After the default handling, Glide trims its caches according to the same level the
        // system passed in.
        super.onTrimMemory(level);
        // 程序在内存清理的时候执行
        Glide.get(this).onTrimMemory(level);
    }
}

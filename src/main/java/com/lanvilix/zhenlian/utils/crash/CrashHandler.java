/*
 * Installs one process-wide handler for uncaught exceptions. init stores a context and registers
 * the singleton as the default handler. On a crash the handler logs the throwable, shows a long
 * toast from a new looper thread, reports the error to analytics, waits two seconds, posts an exit
 * event and then kills the process. init must run before any crash, because the toast and the
 * report both use the stored context.
 */
package com.lanvilix.zhenlian.utils.crash;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.lanvilix.zhenlian.driver.working.event.ExitEvent;
import app.util2.AppUtils2;

//保证一个进程中只存在一个CrashHandler实例，作为默认的handle去处理未捕获的异常。
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private CrashHandler() {
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, which creates the
     * single instance lazily and exactly once.
     */
    private static class SingletonHolder {
        private static CrashHandler instance = new CrashHandler();
    }

    public static CrashHandler getInstance() {
        return SingletonHolder.instance;
    }

    private Context mContext;

    /**
     * Replaces whatever default handler was installed before this call.
     */
    public void init(Context context) {
        mContext = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger.e(e, "");
        try {
            //toast提醒用户异常了
            new Thread() {

                @Override
                public void run() {
                    // Toast.makeText needs a Looper on its thread, so this new thread prepares one
                    // and then loops so the toast can be shown.
                    Looper.prepare();
                    Toast.makeText(mContext, "网络似乎出现了点小问题,请打开App重试!", Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            }.start();
            MobclickAgent.reportError(mContext, e);
            // The two-second pause gives the toast thread time to show its message before the
            // process is killed.
            Thread.sleep(2000);
            AppUtils2.postEvent(new ExitEvent());
            //退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (InterruptedException e1) {
        }

    }

}

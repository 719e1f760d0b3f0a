/*
 * Lazily created single instance that shows toasts through the application context, so a message
 * still appears after the calling screen has closed. release drops the instance, and the next
 * getInstance makes a new one.
 */
package app.util2;

import com.lanvilix.zhenlian.application.SampleApplication;

/**
 * 全局提示：用应用的上下文显示提示，页面关闭后也能显示
 */
public class AppUtil {
    private static AppUtil instance;

    public static AppUtil getInstance() {
        if (instance == null) {
            instance = new AppUtil();
        }
        return instance;
    }

    public void showToast(String msg) {
        ToastUtils.show(SampleApplication.getIntance(), msg);
    }

    public static void release() {
        instance = null;
    }
}

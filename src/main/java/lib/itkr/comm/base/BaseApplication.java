/*
 * Application subclass that stores itself in a static field when created, so any code can reach
 * the application through getInstance(). That getter returns null until onCreate has run.
 */
package lib.itkr.comm.base;

import android.app.Application;

public class BaseApplication extends Application {

    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        initInstance(this);
    }

    /**
     * 初始化，只保存第一次传入的 application
     * @param application 入口application
     */

    public void initInstance(Application application) {
        // Only the first application passed in is kept; later calls leave the stored one
        // unchanged.
        if (null == BaseApplication.instance) {
            instance = application;
        }
    }

    public static Application getInstance() {
        return instance;
    }

    public interface ApplicationCallback {
        void onApplicationReady(Application application);
    }

}

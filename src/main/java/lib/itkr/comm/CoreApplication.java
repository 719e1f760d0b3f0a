/*
 * Application entry point that runs the base startup and then initialises AppManager with itself;
 * release() asks AppManager to free its resources.
 */
package lib.itkr.comm;

import lib.itkr.comm.base.BaseApplication;

import manager.AppManager;

public class CoreApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.getInstance().init(this);
    }

    /**
     * 释放资源
     */
    public void release() {
        AppManager.getInstance().release();
    }

}

/*
 * Stores and reads the chosen push platform code as one int preference under a single key, through
 * a lazily created shared instance built on the application context.
 */
package app.util2;

import android.content.Context;

import com.lanvilix.zhenlian.application.SampleApplication;

public class PushPlatformSetting extends PreferenceHelper {

    private final String platformKey = "key_select_push_platform";

    /**
     * volatile lets the double-checked locking in getInstance publish the fully constructed
     * instance to other threads.
     */
    private static volatile PushPlatformSetting instance = null;

    public PushPlatformSetting(Context mContext) {
        super(mContext);
    }

    public static PushPlatformSetting getInstance() {
        if (instance == null) {
            synchronized (PushPlatformSetting.class) {
                if (instance == null) {
                    instance = new PushPlatformSetting(SampleApplication.getIntance().getApplicationContext());
                }
            }
        }
        return instance;
    }


    /**
     * Returns 0 when no code has been stored yet.
     */
    public int getPlatformCode(){
        return getInt(platformKey, 0);
    }

    public void setPlatformCode(int platformCode){
        putInt2(platformKey, platformCode);
    }

}

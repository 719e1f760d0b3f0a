/*
 * Keeps the selected push platform code in a single shared instance built on the application
 * context. The key/value storage itself comes from the inherited getInt and putInt.
 */
package app.support;

import android.content.Context;

import com.lanvilix.zhenlian.application.SampleApplication;

/**
 * <pre>
 * desc: 推送配置类
 * </pre>
 */
public class PushPreferences extends PrintLog {

    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile PushPreferences instance = null;

    private final String platformKey = "key_select_push_platform";

    public PushPreferences(Context context) {
        super(context);
    }

    public static PushPreferences getInstance() {
        if (instance == null) {
            synchronized (PushPreferences.class) {
                if (instance == null) {
                    instance = new PushPreferences(SampleApplication.getIntance().getApplicationContext());
                }
            }
        }
        return instance;
    }

    public int getPushPlatform() {
        // Passes 0 as the default, which getInt uses when no platform has been saved.
        return getInt(platformKey, 0);
    }

    public void setPushPlatform(int pushPlatform) {
        putInt(platformKey, pushPlatform);
    }
}

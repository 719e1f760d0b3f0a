/*
 * Chooses and registers a vendor push client with XPush according to the device ROM, and can later
 * swap clients at runtime. Run initPush first, since it calls XPush.init and register.
 * switchPushPlatform then unregisters, installs a new client from createPushClient, registers
 * again and saves the chosen code through PushPreferences.
 */
package app.support;

import android.app.Application;

import com.zlmsg.push.huawei.HuaweiPushClient;
import com.zlmsg.push.oppo.OppoPushClient;
import com.zlmsg.push.vivo.VivoPushClient;
import com.zlmsg.push.xiaomi.XiaoMiPushClient;

import com.xuexiang.xpush.core.IPushClient;
import com.xuexiang.xpush.XPush;

import app.util2.RomDetector;

/**
 * <pre>
 * desc: 推送工具类
 * </pre>
 */
public final class PushInitializer {

    private PushInitializer() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void initPush(Application application) {
        // The ROM name must match one of the exact case labels, including their capitalisation.
        // Any other name falls through to the Xiaomi client.
        String romName = RomDetector.getInstance().getRomName();
        switch (romName) {
            case "emui":
                XPush.init(application,new HuaweiPushClient());
                break;
            case "miui":
                XPush.init(application,new XiaoMiPushClient());
                break;
            case "colorOs":
                XPush.init(application,new OppoPushClient());
                break;
            case "Funtouch":
                XPush.init(application,new VivoPushClient());
                break;
            default:
                XPush.init(application,new XiaoMiPushClient());
                break;
        }
        // Registration comes after init so that XPush already holds the client chosen above.
        XPush.register();

    }

    public static void switchPushPlatform(int pushPlatform) {
        // Unregistering before the client is replaced detaches the old client first. The platform
        // code is saved only after the new registration call returns.
        XPush.unRegister();
        IPushClient pushClient = createPushClient(pushPlatform);
        XPush.setIPushClient(pushClient);
        XPush.register();
        PushPreferences.getInstance().setPushPlatform(pushPlatform);
    }

    public static IPushClient createPushClient(int pushPlatform) {
        // every platform code currently gets the Xiaomi client
        if (pushPlatform != 1003) {
            return new XiaoMiPushClient();
        }
        return new XiaoMiPushClient();
    }
}

/*
 * Registers an Android log adapter with Logger, so later Logger calls print to the device log.
 */
package startup;

import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 启动时不依赖隐私授权的初始化：日志
 */
public class SdkInitializer {

    public static void init(Context context) {
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}

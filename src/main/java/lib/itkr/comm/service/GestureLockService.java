/*
 * Started service that saves true under is_gesture_lock in SPUtils storage when it is started with
 * the gesture-lock action; otherwise it only logs.
 */
package lib.itkr.comm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.log.XLog;
import com.lanvilix.zhenlian.utils.SPUtils;

/**
 * 手势密码服务
 */
public class GestureLockService extends Service {

	public static final String gestureLockAction = "com.android.itkr.gesturelockservice";
	public static final String gestureLockExtraKey = "is_gesture_lock";

	public int startCount;

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {

		// Returning null means no client can bind, so the service works only when started.
		return null;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		XLog.debug("onCreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// The intent can be null when the system restarts the service; the action is then null and
		// nothing is stored.
		String action = intent != null ? intent.getAction() : null;
		XLog.wtfWithTag("onStartCommand", action);
		if (gestureLockAction.equals(action)) {
			// 开启手势密码
			SPUtils.getInstance(this).putBoolean(gestureLockExtraKey, true);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		XLog.debug("Service:onDestroy");

	}
}

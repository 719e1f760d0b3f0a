// Stand-in for the urine-test SDK's CountDownTimerUtil: a countdown with ticks and an end.
package youyoulive.sdk;

import android.os.CountDownTimer;

/**
 * 倒计时：每 interval 毫秒 onTick，共 millisInFuture 毫秒后 onFinish；start 开始，cancel 取消。
 */
public abstract class CountDownTimerUtil extends CountDownTimer {

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}

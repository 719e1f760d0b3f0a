/*
 * Splits touch-downs on a view into single and double taps: a first press starts a 200 ms timer,
 * and a second press before it fires counts as a double tap.
 */
package app.dorrevik;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

public abstract class DoubleTapTouchListener implements View.OnTouchListener{
  private final int maxTaps = 1;
  private volatile int clickCount = 0; //点击次数
  @Override
  public boolean onTouch(final View v, MotionEvent event) {
    if(event.getAction() == MotionEvent.ACTION_DOWN){
      clickCount++;
      if(clickCount == 1){
        //如果200毫秒内没有再次点击,代表单击
        Handler mHandler = new Handler() {
          @Override
          public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The single tap fires only if the count is still 1 when the delayed message arrives;
            // a double tap has already reset it to 0, so the stale message does nothing.
            if(msg.what == 1 && clickCount == 1){
              clickCount = 0;
              onSingleTap(v);
            }
          }
        };
        Message m = Message.obtain(mHandler);
        m.what = 1;
        mHandler.sendMessageDelayed(m, 200L);
        // Returning false on the first press leaves the event for other handling, while the second
        // press consumes it.
        return false;
      }
      if(clickCount == 2){
        //如果200毫秒内再次点击,代表双击
        clickCount = 0;
        onDoubleTap(v);
        return true;
      }
    }
    return false;
  }
  //双击按钮事件
  public abstract void onDoubleTap(View v);
  //单击按钮事件
  public abstract void onSingleTap(View v);
}

/*
 * Relays each candidate point the decoder reports to the ViewfinderView given at construction,
 * through its addPossibleResultPoint method.
 */
package app.scan;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.yzq.zxinglibrary.view.ViewfinderView;

public final class ViewfinderCallback implements ResultPointCallback {
  private final ViewfinderView view;

  public ViewfinderCallback(ViewfinderView v) {
    this.view = v;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    this.view.addPossibleResultPoint(point);
  }
}

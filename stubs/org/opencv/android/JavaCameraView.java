// Stand-in for OpenCV's Android JavaCameraView: no device camera, so no exposure steps.
package org.opencv.android;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 相机预览（替身）：不支持曝光补偿（最大为 0）；releaseCamera 停止出帧。
 */
public class JavaCameraView extends CameraBridgeViewBase {

    private int exposureCompensation;

    public JavaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxExposureCompensation() {
        return 0;
    }

    public void setExposureCompensation(int value) {
        exposureCompensation = value;
    }

    public void releaseCamera() {
        disableView();
    }
}

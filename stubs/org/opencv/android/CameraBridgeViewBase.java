// Stand-in for OpenCV's Android CameraBridgeViewBase: the camera is a device, so frames come from a picture file.
package org.opencv.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

/**
 * 相机预览的替身：打开后读系统属性 {@code camera.picture} 指向的图片（横向，如后置相机的原始帧），每 100 毫秒
 * 把它作为一帧交给监听者；onCameraViewStarted 报竖屏的宽高（即图片的高、宽），调用方把帧转成竖向再分析。
 * 帧在主线程交付，只在视图可见时出帧（如同相机预览的画面）；没有图片时不出帧。加载本类时装入 OpenCV 本地库。
 */
public abstract class CameraBridgeViewBase extends SurfaceView {

    static {
        nu.pattern.OpenCV.loadLocally();
    }

    public static final String PICTURE_PROPERTY = "camera.picture";
    private static final long FRAME_INTERVAL = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CvCameraViewListener2 listener;
    private int cameraIndex;
    private boolean enabled;
    private boolean started;
    private Mat picture;

    public CameraBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCvCameraViewListener(CvCameraViewListener2 listener) {
        this.listener = listener;
    }

    public void setCameraIndex(int cameraIndex) {
        // Only stored: with no camera, the index picks nothing.
        this.cameraIndex = cameraIndex;
    }

    public void enableView() {
        if (enabled) {
            return;
        }
        enabled = true;
        handler.post(this::nextFrame);
    }

    public void disableView() {
        enabled = false;
        handler.removeCallbacksAndMessages(null);
        if (started && listener != null) {
            started = false;
            listener.onCameraViewStopped();
        }
    }

    /** 读取图片，转成 RGBA */
    private Mat readPicture() {
        String path = System.getProperty(PICTURE_PROPERTY);
        if (path == null) {
            return null;
        }
        Mat bgr = Imgcodecs.imread(path);
        if (bgr.empty()) {
            return null;
        }
        Mat rgba = new Mat();
        Imgproc.cvtColor(bgr, rgba, Imgproc.COLOR_BGR2RGBA);
        return rgba;
    }

    private void nextFrame() {
        if (!enabled || listener == null) {
            return;
        }
        if (picture == null && getVisibility() == VISIBLE) {
            picture = readPicture();
        }
        if (picture != null && getVisibility() == VISIBLE) {
            if (!started) {
                started = true;
                listener.onCameraViewStarted(picture.rows(), picture.cols());
            }
            final Mat frame = picture.clone();
            // The Mat the listener returns is dropped and nothing is drawn on the surface, whereas
            // OpenCV's view draws the returned frame.
            listener.onCameraFrame(new CvCameraViewFrame() {
                @Override
                public Mat rgba() {
                    return frame;
                }

                @Override
                public Mat gray() {
                    Mat gray = new Mat();
                    Imgproc.cvtColor(frame, gray, Imgproc.COLOR_RGBA2GRAY);
                    return gray;
                }
            });
        }
        handler.postDelayed(this::nextFrame, FRAME_INTERVAL);
    }

    public interface CvCameraViewFrame {
        Mat rgba();

        Mat gray();
    }

    public interface CvCameraViewListener2 {
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        Mat onCameraFrame(CvCameraViewFrame inputFrame);
    }
}

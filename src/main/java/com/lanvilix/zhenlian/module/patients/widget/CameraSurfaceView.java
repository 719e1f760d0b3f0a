/*
 * Shows a live camera preview on a SurfaceView and saves still photos as JPEG files on external
 * storage. The surface holder callbacks control the camera's life: surfaceCreated opens it and
 * attaches the preview, surfaceChanged starts the preview, and surfaceDestroyed stops and releases
 * it. takePicture and startAutoFocus use the camera field directly, so they work only between
 * surfaceCreated and surfaceDestroyed. Each capture first sets picture and preview sizes from the
 * screen size read in the constructor. It then hands the JPEG bytes to pictureCallback, which
 * writes the file and restarts the preview.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CameraSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback, AutoFocusCallback {
    private static  final  String  logTag = "CameraSurfaceView";
    private Context context;
    /**
     * Open camera, or null before surfaceCreated and after surfaceDestroyed; the lifecycle
     * callbacks, configureCamera and pictureCallback all use it.
     */
    private Camera camera;
    private SurfaceHolder surfaceHolder;

    /**
     * Display size in pixels, read once in the constructor and not refreshed on rotation;
     * takePicture passes it to configureCamera.
     */
    private int screenWidth ;
    private int screenHeight ;



    /**
     * 拍照时的回调函数
     */
    private PictureCallback pictureCallback = new PictureCallback() {

        // Decodes the JPEG bytes into a Bitmap and re-encodes it at quality 100 into a new file
        // named with the current time in milliseconds. Any exception is only printed. The finally
        // block still closes the stream, frees the bitmap and restarts the preview, which the
        // camera stops after a capture.
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap bm = null;
            BufferedOutputStream bos = null;
            try {
                bm = BitmapFactory.decodeByteArray(data, 0, data.length);

                // 判断手机SD卡是否存在
                boolean sdCardExist = Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED);
                // When external storage is not mounted, nothing is written and only a short toast
                // is shown.
                if (sdCardExist) {
                    Log.i(logTag, "Environment.getExternalStorageDirectory()=" + Environment.getExternalStorageDirectory());

                    //建立图片放的路径
                    String filePath = "/sdcard/zhenlian/niaojian" + System.currentTimeMillis()+ ".jpg";


                    // 建立文件
                    File file = new File(filePath);
                    // Creates the parent directory first, because createNewFile fails when the
                    // directory is missing.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    // 将相片保存到SD卡
                    bos = new BufferedOutputStream(new FileOutputStream(file));
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                } else {
                    Toast.makeText(context, "\u6ca1\u6709\u68c0\u6d4b\u5230\u5185\u5b58\u5361", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                e.printStackTrace();
            } finally {
                try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
                // bm stays null if decoding threw; otherwise recycle frees the decoded pixels at
                // once.
                if (bm != null) {
                    bm.recycle();
                }

                // Stopping and then starting the preview brings live frames back to the view after
                // the capture.
                CameraSurfaceView.this.camera.stopPreview();
                CameraSurfaceView.this.camera.startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readScreenMetrics(this.context);
        setupSurfaceHolder();
    }

    /**
     * Needs an open camera; the focus result arrives later in onAutoFocus.
     */
    public void startAutoFocus() {
        camera.autoFocus(this);
    }

    /**
     * 获取屏幕的宽度和高度
     * @param context
     */
    private void readScreenMetrics(Context context) {
        WindowManager WM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        WM.getDefaultDisplay().getMetrics(outMetrics);
        this.screenWidth = outMetrics.widthPixels;
        this.screenHeight = outMetrics.heightPixels;
    }

    private void setupSurfaceHolder() {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // The camera preview needs the push-buffer type on older platform versions; newer versions
        // ignore it.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(logTag, "surfaceCreated");
        // 建议在这里启动Camera和显示Camera数据
        if( null == camera){
            camera =  Camera.open();
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.i(logTag, "surfaceChanged");
        // Starts the preview with the camera's current parameters; sizes are chosen only later, in
        // configureCamera.
        camera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(logTag, "surfaceDestroyed");
        camera.stopPreview();
        // Releasing and nulling the field lets the next surfaceCreated reopen the camera.
        camera.release();
        camera = null;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Failed focus attempts are not reported.
        if (success) {
            Log.i(logTag, "onAutoFocus success=" + success);
        }
    }
    /**
     * Reconfigures the camera on every shot, then captures with no shutter or raw callback, so
     * only the JPEG reaches pictureCallback.
     */
    public void takePicture() {
      //配置摄像头
      configureCamera(camera, screenWidth, screenHeight);
        //开始拍照
        camera.takePicture(null, null, pictureCallback);
    }
    /**
     * Looks for sizes whose width/height equals the screen's height/width, because the 90-degree
     * display rotation swaps the axes. It then resizes this view to the picture's aspect. For a
     * 1080×1920 screen the target is 1920/1080 ≈ 1.778, so a 1920×1080 picture size is picked, and
     * the view becomes 1920 × (1080/1920) = 1080 wide and 1920 high.
     */
    private void configureCamera(Camera camera, int width, int height) {
        Log.i(logTag, "setCameraParams  width=" + width + "  height=" + height);
        // 设置相机参数
        Camera.Parameters parameters = this.camera.getParameters();
        Camera.Size bestSize = null;
        List<Size> sizeList = parameters.getSupportedPictureSizes();
        for (Size size : sizeList){
            Log.i(logTag, "pictureSizeList size.width=" + size.width + "  size.height=" + size.height);
        }
        bestSize = this.findBestSize(sizeList, (float) height / width);
        if(null == bestSize){
            Log.i(logTag, "null == picSize");
            // With no matching picture size, the camera's current picture size is kept.
            bestSize = parameters.getPictureSize();
        }
        Log.i(logTag, "picSize.width=" + bestSize.width + "  picSize.height=" + bestSize.height);
        //照片保存的大小
        float w = bestSize.width;
        float h = bestSize.height;
        parameters.setPictureSize(bestSize.width, bestSize.height);

        // Width comes from the screen height so the view keeps the picture's aspect; the height is
        // the full screen height.
        this.setLayoutParams(new FrameLayout.LayoutParams((int) (height * (h / w)), height));
        sizeList = parameters.getSupportedPreviewSizes();
        for (Size size : sizeList){
            Log.i(logTag, "previewSizeList size.width=" + size.width + "  size.height=" + size.height);
        }
        bestSize = this.findBestSize(sizeList, (float) height / width);
        // With no matching preview size, the current preview size is left unchanged.
        if(null != bestSize){
            Log.i(logTag, "preSize.width=" + bestSize.width + "  preSize.height=" + bestSize.height);
            parameters.setPreviewSize(bestSize.width, bestSize.height);
        }


        //设置照片画质
        parameters.setJpegQuality(100);

        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);// 连续对焦
        }
        this.camera.cancelAutoFocus();
        this.camera.setDisplayOrientation(90);
        // The preview size can change only while the preview is stopped, so the preview stops
        // before setParameters and restarts after it.
        this.camera.stopPreview();
        this.camera.setParameters(parameters);
        this.camera.startPreview();
    }

    /**
     * Returns the first size whose width/height equals screenRatio exactly as a float, else the
     * first size that is exactly 4:3 (for example 1600×1200), else null. Because the comparison is
     * exact, a size that is only close to either ratio is never chosen.
     */
    private Size findBestSize(List<Size> sizeList, float screenRatio){
        Log.i(logTag, "screenRatio=" + screenRatio);
        Size  bestSize = null;
        float currentRatio;
        for(Size size : sizeList){
            currentRatio = (float) size.width / size.height;
            float ratio = currentRatio - screenRatio;
            if(ratio == 0){
                bestSize = size;
                break;
            }
        }

        float defaultRatio = 4f/3f;
        if(null == bestSize){
            for(Size size : sizeList){
                currentRatio = (float) size.width / size.height;
                if(currentRatio == defaultRatio){
                    bestSize = size;
                    break;
                }
            }
        }

        return bestSize;
    }
}

/*
 * Runs a timed scan of a urine test strip. A countdown picked by the numeric scan type in the
 * launching intent's action runs first. Then the OpenCV camera preview is shown, and each frame,
 * rotated a quarter turn, goes to a ControlStrategy with a fixed region, the paper type and a
 * UrineCheck. The strategy calls back through the ImageAnalyzer methods with hints, exposure
 * changes and finally readings; these are wrapped with the user token, a time-based check value
 * and the scan type, posted through ApiClient, and the upload response ends the activity. A
 * timeout timer, started when the camera appears and cancelled by each result callback, offers to
 * end the scan, while orientation readings show a keep-level prompt.
 */
package com.lanvilix.zhenlian.module.ndf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.alvorio.ControlStrategy;
import com.alvorio.ImageLocation;
import com.alvorio.UrineCheck;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Core;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.activity.NdfSelectActivity;
import com.lanvilix.zhenlian.module.patients.activity.NDFActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.util2.SignUtil;
import app.util2.ToastUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClient;

import youyoulive.sdk.CodeUtils;
import youyoulive.sdk.CountDownTimerUtil;
import youyoulive.sdk.NDFUtils;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.JavaCameraView;

public class ScanActivity extends BaseActivity implements CameraBridgeViewBase.CvCameraViewListener2, ControlStrategy.ImageAnalyzer, SensorEventListener {

    /**
     * Set in onCreate and used as the context for the timeout dialog, both HTTP posts, toasts and
     * runOnUiThread, so those calls go through the last ScanActivity created.
     */
    public static Activity currentActivity = null;
    public static WindowManager windowManager;
    /**
     * Display size read in onCreate; heights and vertical positions in setupScanRegion are
     * fractions of screenHeight.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Used as a log tag when results are printed.
     */
    public static String resultKey = "result";
    public static String triggerAtTimeKey = "triggerAtTime";

    public Rect labelRect;
    /**
     * Stays null until setupScanRegion runs on the first camera start; onCameraViewStarted treats
     * a non-null value as a restart and skips the layout work.
     */
    public Rect scanRect;
    public UrineCheck urineCheck;
    /**
     * Limits how long the camera may search once visible; started by the countdown's end or the
     * start button, cancelled by each result callback and in onDestroy.
     */
    public CountDownTimerUtil timeoutTimer;
    /**
     * Pre-scan wait shown in timeText; its length is timeLeft at construction, so a later change
     * to timeLeft affects only a timer built afterwards.
     */
    public CountDownTimer countDownTimer;
    /**
     * Time of the last orientation reading acted on; starting at 0 lets the first event through.
     */
    public long lastSensorTime = 0;
    private SensorManager sensorManager;
    private Mat rgbaFrame;
    private Mat roiFrame;
    private Mat rotatedFrame;
    private Mat resultFrame;
    private Mat copyFrame;
    /**
     * While false, each frame's rotated copy is kept in copyFrame.
     */
    private boolean frameSaved = false;
    private JavaCameraView cameraView;
    private ImageLocation.PaperType paperType;
    private TextView exposureText;

    private ImageView paperImage;
    private ImageView leftButton;
    private LinearLayout scanLayout;
    private LinearLayout timeLayout;
    private TextView messageText;
    private TextView timeText;
    private TextView descText;
    /**
     * Search window in milliseconds once the camera shows; set per scan type in onCreate.
     */
    private long timeout = 60000;
    /**
     * Pre-scan wait in milliseconds; the 60000 default stays for types 1, 2 and 6, while types 3
     * and 4 replace it.
     */
    private long timeLeft = 60000;
    private ArrayList<Point> points;
    private ArrayList<Rect> rects;
    private Scalar zeroScalar;
    /**
     * Analysis region in camera-frame pixels, recomputed at each camera start and passed to the
     * strategy at start and with every frame.
     */
    private Rect roiRect;
    private ControlStrategy controlStrategy;
    private Button startButton;
    private Button restartButton;
    private Animation translateAnimation;
    private boolean sensorRegistered;  //传感器是否注册成功
    private int cameraIndex = 99;
    /**
     * The launching intent's action, expected to be a decimal number; onCreate parses it to choose
     * the paper type and the payloads send it back as type.
     */
    public String scanType;
    /**
     * True during the window after a Home press has been swallowed.
     */
    private boolean keyHandling = false;
    private Timer timer = null;
    private TimerTask timerTask = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a Home press with keyHandling false is swallowed; one arriving while the flag is
        // set, and every other key, goes to the default handling.
        if (KeyEvent.KEYCODE_HOME == keyCode) {
            if (keyHandling == false) {
                keyHandling = true;
                // The task's single job is clearing the flag after the 2000 ms delay, so a later
                // Home press is swallowed again.
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        keyHandling = false;
                    }
                };
                timer.schedule(timerTask, 2000);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getView() {
        return R.layout.activity_scan;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so the no-title feature and
        // fullscreen flag come before super.onCreate, after which the layout's views can be found.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        currentActivity = this;

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        screenWidth = windowManager.getDefaultDisplay().getWidth();

        sensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));

        exposureText = (TextView) findViewById(R.id.exposureTextView);
        messageText = (TextView) findViewById(R.id.MessageTextView);
        timeText = (TextView) findViewById(R.id.timeTextView);
        descText = (TextView) findViewById(R.id.scan_desctext);
        paperImage = (ImageView) findViewById(R.id.scan_img_left);
        scanLayout = (LinearLayout) findViewById(R.id.scan_layout);
        timeLayout = (LinearLayout) findViewById(R.id.scan_tiemlayout);

        timeLayout.setPivotY((float) (screenHeight * 0.2));
        paperImage.setVisibility(View.INVISIBLE);
        // A missing or non-numeric action makes parseInt throw; a number other than 1, 2, 3, 4 or
        // 6 leaves paperType null and both times at 60 s.
        scanType = getIntent().getAction();
        switch (Integer.parseInt(scanType)) {
            case 6:
                timeout = 60000;
                paperType = ImageLocation.PaperType.Type_Mau;
                break;
            case 1:
                timeout = 60000;
                paperType = ImageLocation.PaperType.Type_11i;
                break;
            case 2:
                timeout = 60000;
                paperType = ImageLocation.PaperType.Type_14i;
                break;
            case 3://绿检
                timeout = 2 * 60 * 1000;
                paperType = ImageLocation.PaperType.Type_Ovulation_Green;
                descText.setText("试纸从尿液中取出10分钟后开始扫描，根据实际操作占用的时间，可随时扫描");
                // With timeLeft still at its 60000 default, the clock in epoch milliseconds is far
                // larger, so the first test fails, the second difference is far above 120000, and
                // the wait becomes 10 minutes.
                if (timeLeft > System.currentTimeMillis()) {
                    timeLeft = timeLeft - System.currentTimeMillis();
                } else if ((System.currentTimeMillis() - timeLeft) < 2 * 60 * 1000) {
                    timeLeft = 0;
                } else {
                    timeLeft = 10 * 60 * 1000;
                }
                break;
            case 4:
                timeout = 2 * 60 * 1000;
                // Type 4 waits 5 minutes before the camera appears and then allows a 2-minute
                // search.
                timeLeft = 5 * 60 * 1000;
                descText.setText("试纸从尿液中取出5分钟后开始扫描，根据实际操作占用的时间，可随时扫描");
                paperType = ImageLocation.PaperType.Type_Early_Pregnancy;
                break;
        }

        cameraView = (JavaCameraView) findViewById(R.id.opencvCameraView);
        // The preview stays hidden until the countdown ends or start is pressed.
        cameraView.setVisibility(View.INVISIBLE);
        cameraView.setCvCameraViewListener(this);
        cameraView.setCameraIndex(cameraIndex);
        cameraView.setKeepScreenOn(true);
        cameraView.enableView();

        // One UrineCheck is passed into every analysis call for this scan.
        urineCheck = new UrineCheck();
        controlStrategy = new ControlStrategy();
        // Makes this activity the receiver of the strategy's hints, exposure requests and result
        // callbacks.
        controlStrategy.setImageAnalyzer(this);

        points = new ArrayList<>();
        rects = new ArrayList<>();
        zeroScalar = new Scalar(0, 0, 0, 0);
        startButton = (Button) findViewById(R.id.scan_start);
        restartButton = (Button) findViewById(R.id.scan_restart);
        leftButton = (ImageView) findViewById(R.id.scan_left);
        startButton.setOnClickListener(clickListener);
        restartButton.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);

        // Ticks every second but ignores them; only the end matters, when the user is asked to
        // stop or continue.
        timeoutTimer = new CountDownTimerUtil(timeout, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showErrorDialog("本次最佳检测时间已结束，请更换试纸重新扫描；继续扫描可能会影响检测结果的准确性");
            }
        };
        // Shows whole seconds left, e.g. 299 with 299500 ms remaining; at the end it swaps the
        // countdown for the camera view just as the start button does.
        countDownTimer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeText.setText((millisUntilFinished / 1000) + "");
            }

            @Override
            public void onFinish() {

                startButton.setVisibility(View.INVISIBLE);
                restartButton.setVisibility(View.INVISIBLE);
                timeLayout.setVisibility(View.GONE);
                cameraView.setVisibility(View.VISIBLE);
                paperImage.setVisibility(View.VISIBLE);
                timeoutTimer.start();
            }
        };
        countDownTimer.start();
    }

    /**
     * Returns without a dialog if the activity is gone or finishing, since a dialog needs a live
     * window. Back and outside taps can't dismiss it; ending finishes the activity, continuing
     * only closes the dialog and leaves analysis running.
     */
    private void showErrorDialog(String errorMessage) {
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder.setCancelable(false);
        builder.setMessage(errorMessage);
        builder.setTitle("提示");
        builder.setPositiveButton("结束扫描", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                currentActivity.finish();
            }
        });

        builder.setNegativeButton("继续扫描", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.enableView();
        cameraView.setKeepScreenOn(true);

        // Uses the first orientation sensor if there is one; the registration result is kept so
        // onPause unregisters only after a successful registration.
        List<Sensor> sensors = this.sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        if (sensors.size() > 0) {
            Sensor sensor = sensors.get(0);
            this.sensorRegistered = this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {
        if (this.sensorRegistered == true) {
            this.sensorManager.unregisterListener((SensorEventListener) this);
            this.sensorRegistered = false;
        }
        super.onPause();
        if (cameraView != null) {
            // disableView stops the camera, which calls onCameraViewStopped and so stops the
            // strategy; enableView in onResume later leads back to onCameraViewStarted.
            cameraView.disableView();
            cameraView.setKeepScreenOn(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling both timers keeps their onFinish from touching views or opening a dialog
        // after the activity is gone.
        countDownTimer.cancel();
        timeoutTimer.cancel();
        if (cameraView != null) {
            cameraView.disableView();
            cameraView.setKeepScreenOn(false);
        }
    }

    @Override
    public void onCameraViewStarted(int width, int height) {
        // Centres a region 90% of the frame width and 15% of its height, starting 20% down. For a
        // 1280x720 frame: x = (1280 - 1152) / 2 = 64, y = 144, width 1152, height 108.
        roiRect = new Rect((int) (width - (width * 0.9)) / 2, (int) (height * 0.2), (int) (width * 0.9), (int) (height * 0.15));

        // Buffers sized to this camera resolution; resultFrame is what onCameraFrame returns until
        // an analysis succeeds.
        rgbaFrame = new Mat(height, width, CvType.CV_8UC4);
        resultFrame = new Mat(height, width, CvType.CV_8UC4);
        roiFrame = new Mat(roiRect.height, roiRect.width, CvType.CV_8UC4);
        copyFrame = new Mat(height, width, CvType.CV_8UC4);

        // A strategy stopped by onCameraViewStopped cannot start again, so a restart of the view
        // (after a pause) analyses with a new one.
        if (scanRect != null) {
            controlStrategy = new ControlStrategy();
            controlStrategy.setImageAnalyzer(this);
        }
        // Gives whichever strategy object is current the camera's exposure limit before it starts.
        controlStrategy.setMaxExposureCompensation(cameraView.getMaxExposureCompensation());

        // On the first start setupScanRegion lays out the overlay and starts the strategy; later
        // starts only start it, so start runs once per camera start.
        if (scanRect == null) {
            int w = windowManager.getDefaultDisplay().getWidth();
            int h = windowManager.getDefaultDisplay().getHeight();
            setupScanRegion(w, h);
        } else {
            controlStrategy.start(roiRect);
        }
    }

    /**
     * Needs rgbaFrame, so it can run only after onCameraViewStarted allocates it. When the screen
     * is taller than the frame, the offset is half the leftover height plus 15% of the frame
     * height, e.g. (2000 - 720) / 2 + 108 = 748; otherwise it is just 15% of the frame height.
     */
    private int computeTopOffset() {
        if (screenHeight > rgbaFrame.height()) {
            int topOffset = (screenHeight - rgbaFrame.height()) / 2;
            topOffset = topOffset + (int) (rgbaFrame.height() * 0.15);
            return topOffset;
        } else {
            return (int) (rgbaFrame.height() * 0.15);
        }
    }

    private void setupScanRegion(int w, int h) {
        computeTopOffset();

        // Both rectangles are centred and 90% of the display width; for a 1080x2000 display that
        // gives x = 54 and width 972, with scanRect from y 440 and labelRect from y 1050 with
        // height 300.
        scanRect = new Rect((int) (w - (w * 0.9)) / 2, (int) (screenHeight * 0.22), (int) (w * 0.9), (int) (screenHeight * 0.15));
        labelRect = new Rect((int) (w - (w * 0.9)) / 2, (int) (h * 0.50) + 50, (int) (w * 0.9), (int) (h * 0.15));

        // timeLayout is given this same LayoutParams object below, so it gets the same
        // 35%-of-screen height as paperImage.
        ViewGroup.LayoutParams imageparams = paperImage.getLayoutParams();
        imageparams.height = (int) (screenHeight * 0.35);
        paperImage.setLayoutParams(imageparams);
        paperImage.setY((float) (screenHeight * 0.1));

        scanLayout.setY(labelRect.y);
        timeLayout.setLayoutParams(imageparams);
        timeLayout.setY((float) (screenHeight * 0.1));

        // Slides the strip image right by the label width over 2.5 s, repeating without end until
        // a result callback cancels it.
        translateAnimation = new TranslateAnimation(0, labelRect.width, 0, 0);
        translateAnimation.setDuration(2500);
        translateAnimation.setRepeatCount(-1);
        paperImage.startAnimation(translateAnimation);
        translateAnimation.startNow();
        controlStrategy.start(roiRect);

    }

    @Override
    public void onCameraViewStopped() {
        // The stopped strategy is replaced in the next onCameraViewStarted.
        controlStrategy.stop();
    }

    @Override
    public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
        // Runs on the camera's frame thread, not the UI thread.
        rgbaFrame = inputFrame.rgba();
        if (rotatedFrame == null) {
            rotatedFrame = new Mat();
        }
        // Transpose followed by a flip around the vertical axis turns the frame a quarter turn
        // clockwise; rotatedFrame is allocated once and reused rather than creating a Mat per
        // frame.
        Core.transpose(rgbaFrame, rotatedFrame);
        Core.flip(rotatedFrame, rotatedFrame, 1);

        // An analysis failure is logged and the previous resultFrame is shown again, so a bad
        // frame doesn't stop the preview.
        try {
            resultFrame = controlStrategy.analysis(rotatedFrame, roiRect, paperType, urineCheck);
        } catch (Exception e) {
            Log.d("opencv", "onCameraView error:" + e.getMessage());
        }

        if (!frameSaved) {
            rotatedFrame.copyTo(copyFrame);
        }
        return resultFrame;
    }

    @Override
    public void resultOfBitmapAndJson(Bitmap bitmap, Mat mat, JSONObject result, int paperColor) {
        // Any result ends the scan: the timeout prompt and animation stop and the camera is
        // released before the data is sent.
        timeoutTimer.cancel();
        translateAnimation.cancel();
        cameraView.releaseCamera();
        logLongMessage(resultKey + "  lll", result.toString());
        try {
            postResult(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void postResult(JSONObject data) throws JSONException {
        // atime is in seconds and feeds both the check value and the payload, so both use this one
        // value.
        long atime = System.currentTimeMillis() / 1000;

        JSONObject tj = new JSONObject();
        tj.put(ApiClient.TOKEN_KEY, NdfSelectActivity.userToken);
        tj.put("check", SignUtil.getCheck(atime, NdfSelectActivity.userToken));
        tj.put("atime", atime);
        tj.put("type", Integer.parseInt(scanType));
        tj.put("data", data);
        tj.put("appkey", SignUtil.APP_KEY);

        // Both handlers only call the library defaults, so this post neither finishes the activity
        // nor informs the user.
        JsonHttpResponseHandler httpResponseHendler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                //格式正确时由这个处理返回的jsonObject数据
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                //格式错误时由这个处理返回的jsonObject数据
            }
        };

        ApiClient.post(currentActivity, ApiClient.SCAN_RESULT_URL, tj.toString(), httpResponseHendler);
    }

    @Override
    public void handler14items(Bitmap bitmap, Mat mat, List<List<float[]>> result, int paperColor) {
        timeoutTimer.cancel();
        translateAnimation.cancel();
        cameraView.releaseCamera();
        // NDFUtils.toArray14 turns the nested per-item readings into the JSON array sent as data;
        // paperColor decides whether an extend block is added.
        reportFourteenItems(NDFUtils.toArray14(result), paperColor);
    }

    @Override
    public void handlerOVAndhHCG(Bitmap bitmap, Mat mat, float[][] result, int paperTyper, int isNegative, int rightPaperTyper) {
        timeoutTimer.cancel();
        translateAnimation.cancel();
        cameraView.releaseCamera();
        Log.e(resultKey, NDFUtils.toArrayOVandPREG(result).toString());
        reportOvAndHcg(NDFUtils.toArrayOVandPREG(result));
    }

    private void reportOvAndHcg(JSONArray jsonArray) {
        final JSONObject jsonObject = new JSONObject();
        long atime = System.currentTimeMillis() / 1000;
        try {
            jsonObject.put(ApiClient.TOKEN_KEY, NdfSelectActivity.userToken);
            jsonObject.put("check", SignUtil.getCheck(atime, NdfSelectActivity.userToken));
            jsonObject.put("atime", atime);
            jsonObject.put("type", Integer.parseInt(scanType));
            jsonObject.put("isnegative", 0);
            jsonObject.put("appkey", SignUtil.APP_KEY);

            // papertype is 1 for green ovulation strips and 0 for early pregnancy; other paper
            // types send none.
            if (paperType == ImageLocation.PaperType.Type_Ovulation_Green) {
                jsonObject.put("papertype", 1);

            } else if (paperType == ImageLocation.PaperType.Type_Early_Pregnancy) {
                jsonObject.put("papertype", 0);
            }

            jsonObject.put("data", jsonArray);

            logLongMessage(resultKey, jsonObject.toString());
            // The upload is moved to the UI thread because its response handler is built there and
            // shows toasts and finishes the activity; the payload is copied through its string
            // form first.
            currentActivity.runOnUiThread(new Runnable() {//多线程修改主线程UI
                @Override
                public void run() {
                    try {
                        uploadRecord(new JSONObject(jsonObject.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void reportFourteenItems(JSONArray jsonArray, int paperColor) {
        final JSONObject jsonObject = new JSONObject();
        long atime = System.currentTimeMillis() / 1000;
        try {
            jsonObject.put(ApiClient.TOKEN_KEY, NdfSelectActivity.userToken);
            // This payload takes its check and appkey from CodeUtils, while postResult and
            // reportOvAndHcg use SignUtil.
            jsonObject.put("check", CodeUtils.getCheck(atime, NdfSelectActivity.userToken));
            jsonObject.put("atime", atime);
            jsonObject.put("type", Integer.parseInt(scanType));
            jsonObject.put("isnegative", 0);
            jsonObject.put("appkey", CodeUtils.getAppKey());
            // A colour of 0 or below leaves out the extend block; a colour of 3 sends extend
            // {color_14i: 3}.
            if (paperColor > 0) {
                JSONObject extend = new JSONObject();
                extend.put("color_14i", paperColor);
                jsonObject.put("extend", extend);
            }

            jsonObject.put("data", jsonArray);

            logLongMessage(resultKey, jsonObject.toString());
            currentActivity.runOnUiThread(new Runnable() {//多线程修改主线程UI
                @Override
                public void run() {
                    try {
                        uploadRecord(new JSONObject(jsonObject.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void openNdfActivity() {
        // Reuses the launching intent, scan-type action included, to open NDFActivity, then closes
        // this screen.
        startActivity(getIntent().setClass(this, NDFActivity.class));
        ScanActivity.this.finish();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Start jumps straight to scanning, restart repeats the wait, and the left image
            // closes the screen.
            switch (v.getId()) {
                case R.id.scan_start:
                    countDownTimer.cancel();
                    timeLayout.setVisibility(View.GONE);
                    cameraView.setVisibility(View.VISIBLE);
                    paperImage.setVisibility(View.VISIBLE);
                    startButton.setVisibility(View.INVISIBLE);
                    restartButton.setVisibility(View.INVISIBLE);
                    timeoutTimer.start();
                    break;
                case R.id.scan_restart:
                    // Type 3 needs a new 10-minute timer because a CountDownTimer's length is
                    // fixed when built. The other types rerun the existing timer with its original
                    // length (60 s, or 5 minutes for type 4), and the onTick call puts 60 on
                    // screen until the first real tick.
                    timeLeft = 60000;
                    if (scanType.equals("3")) {
                        timeLeft = 10 * 60 * 1000;
                        countDownTimer.cancel();
                        countDownTimer = new CountDownTimer(timeLeft, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                timeText.setText((millisUntilFinished / 1000) + "");
                            }

                            @Override
                            public void onFinish() {
                                startButton.setVisibility(View.INVISIBLE);
                                restartButton.setVisibility(View.INVISIBLE);
                                timeLayout.setVisibility(View.GONE);
                                cameraView.setVisibility(View.VISIBLE);
                                paperImage.setVisibility(View.VISIBLE);
                                timeoutTimer.start();
                            }
                        };
                        countDownTimer.start();
                        // The camera is hidden again while the wait runs; the countdown's end
                        // shows it.
                        cameraView.setVisibility(View.INVISIBLE);
                    } else {
                        countDownTimer.cancel();
                        countDownTimer.onTick(timeLeft);
                        countDownTimer.start();
                        cameraView.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.id.scan_left:
                    finish();
                    break;
            }
        }
    };

    private void uploadRecord(JSONObject json) {
        // A null payload sends nothing and leaves the activity open.
        if (null == json) {
            return;
        }
        Log.e("TAG lll ", json.toString());

        JsonHttpResponseHandler httpResponseHendler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                //格式正确时由这个处理返回的jsonObject数据
                ToastUtils.show(currentActivity, "记录上传成功，前去查看结果！");
                // record_id is returned only when the response holds a data object, and optInt
                // gives 0 if that object lacks the key; success finishes the activity either way.
                if (null != response && null != response.optJSONObject("data")) {
                    Log.e("TAG lll ", "onSuccess:" + response.toString());
                    int streamId = response.optJSONObject("data").optInt("record_id");
                    Intent intent = new Intent();
                    intent.putExtra("record_id", streamId);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                //格式错误时由这个处理返回的jsonObject数据
                String error = "未知错误";
                if (null != errorResponse) {
                    error = errorResponse.toString();
                }
                Log.e("TAG lll ", "onFailure:" + error);
                ToastUtils.show(currentActivity, error);

                finish();
            }
        };

        ApiClient.post(currentActivity, ApiClient.UPLOAD_RECORD_URL, json.toString(), httpResponseHendler);
    }

    private void logLongMessage(String TAG, String msg) {
        // 分段打印，每段2000个字符，最多100段
        int strLength = msg.length();
        int start = 0;
        int end = 2000;
        // Pieces before the last get the tag plus their index, the last the bare tag. A
        // 4500-character message logs [0,2000) as TAG0, [2000,4000) as TAG1 and [4000,4500) as
        // TAG; text beyond 100 pieces (200000 characters) is not printed, and an empty message
        // logs one empty line.
        for (int i = 0; i < 100; i++) {
            //剩余部分
            if (strLength <= end) {
                Log.e(TAG, msg.substring(start, strLength));
                break;
            }
            Log.e(TAG + i, msg.substring(start, end));
            start = end;
            end = end + 2000;
        }
    }

    @Override
    public void setExposureCompensationCompensation(int exposureCompensation) {
        // Applies the strategy's requested exposure to the camera and shows the general clarity
        // and lighting hint.
        cameraView.setExposureCompensation(exposureCompensation);
        messageText.setText("请确保图像清晰，在光线适宜、浅色背景上扫描");
    }

    @Override
    public void handlerMessage(int status, int error) {
        String message = "";
        Log.e("ScanActivity", status + " error:" + error);
        switch (error) {
            case 0:
                message = "";
                break;
            case 1:
                message = "请确保图像清晰";
                break;
            case 2:
                message = " 请在光线适宜、浅色背景上扫描";
                break;
            case 3:
                message = " 请在光线适宜、浅色背景上扫描";
                break;
            case 4:
                message = "请确保图像清晰";
                break;
            case 5:
                message = "请在光线适宜、浅色背景上扫描";
                break;
            case 6:
                message = "试纸条两端要完整扫描";
                break;
            case 96:
                message = "请放在白色背景上扫描";
                break;
            case 99:
                message = "请确保图像清晰";
                break;
            default:
                return;
        }
        messageText.setText(message);
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //当传感器监测到的数值发生变化时就会调用这个方法
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType != Sensor.TYPE_ORIENTATION) {
            return;
        }
        if (values.length < 3) {
            return;
        }
        long current = System.currentTimeMillis();
        // Readings within 1500 ms of the last one acted on are dropped.
        if (current - lastSensorTime > 1500) {
            lastSensorTime = current;
            float x = values[0];
            float y = values[1];
            float roll = values[2];
            // values[2] counts as level when strictly between 0 and 1 or between -0.9 and 0; e.g.
            // 0.5 clears the prompt and 5 shows it. Either text overwrites any analysis hint in
            // messageText.
            boolean levelAbove = (roll < 1);
            levelAbove &= (roll > 0);
            boolean levelBelow = (roll > -0.9);
            levelBelow &= (roll < 0);
            if (levelAbove || levelBelow) {
                messageText.setText(" ");
            } else {
                messageText.setText("请将手机保持水平方向 ");
            }
        }
    }

}

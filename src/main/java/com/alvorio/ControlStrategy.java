/*
 * Drives per-frame analysis of a camera image of a test strip. Each analysis call locates the
 * strip through ImageLocation, then skips warm-up frames, checks the white-balance brightness and
 * nudges exposure compensation up or down. Located 11i and 14i strips go to the urine-item paths,
 * and every other type goes to the ovulation/pregnancy path. Results and status reach the host
 * through the ImageAnalyzer callbacks, while error and exposure notices travel through a Handler
 * built in the constructor. start must run before analysis or analysisTest, because it allocates
 * the Mats, Scalar and point list they fill and starts a one-shot 60-second timer that switches
 * mStatus to TIME_OUT.
 */
package com.alvorio;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.alvorio.algorithm.UdoctorAlgorithm;

import com.alvorio.ImageLocation.PaperType;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.android.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ControlStrategy {
    private final String TAG = "opencv";
    private ImageAnalyzer mAnalyzer;
    private int mMaxExposureCompensation = 0;
    private int mCurrentExposureCompensation = 0;
    /**
     * As a maximum, 0 means the camera reports no exposure compensation; it is also compared with
     * the current step, where 0 is the neutral setting.
     */
    private final int EXPOSURE_NOT_SUPPORT = 0x00;
    private final int FOUNDED = 0x00;
    private final int OV_NOT_FOUNDED =0x64;
    /**
     * Sent as the error code when the located strip's definition value is above 100.
     */
    private final int PIC_CLEAR =0x63;
    /**
     * This is an exclusive brightness window for the mean of the three white-balance channels:
     * only means strictly between 120 and 250 are analysed, and a mean of exactly 120 matches no
     * branch, so that frame does nothing.
     */
    private final int RGBMINVALUE = 120;
    private final int RGBMAXVALUE = 250;
    private double mRgbValue = 0;
    /**
     * Passed as the state argument to the callbacks; once the timer message arrives, the state
     * stays TIME_OUT for this instance.
     */
    public final int TIME_OUT = 0x00;
    public final int TIME_NORMAL= 0x01;
    private int mStatus = TIME_NORMAL;
    private final int HANDLER_MSG_CODE_TIMER = 0x00;
    private final int HANDLER_MSG_CODE_EXPOSURE = 0x01;
    private final int HANDLER_MSG_CODE_ERROR = 0x02;
    /**
     * Delay in milliseconds before the one-shot timer task fires (60 000).
     */
    private final int DELAYS = 60 *1000;
    /**
     * Counts frames that take the exposure-reset branch; the reset fires on the 51st such frame.
     */
    private final int MCOUNTER_NUM = 50;
    /**
     * nCounter is compared before its increment, so the first six located frames after
     * construction or stop are skipped and the seventh is the first one analysed.
     */
    private final int NCOUNTER_NUM = 5;
    /**
     * Number of confident 14-item frames whose HSV/Lab values are collected before a result is
     * reported.
     */
    private final int FCOUNTER_NUM = 5;

    private int fCounter = 0;
    private int mCounter = 0;
    private int nCounter = 0;
    /**
     * Of these, only CONFIDENCE_HIGH is read: the 14-item score and the 11-item confidence must
     * reach 90.
     */
    private int CONFIDENCE_HIGH = 90;
    private int CONFIDENCE_MINDDLE = 50;
    private int CONFIDENCE_LOW = 25;
    private int CONFIDENCE_ZERO = 0;
    /**
     * startTime marks the first confident 14-item frame and is used for the timing logs.
     */
    public long startTime;
    public long startTime0;
    private Bitmap mShowBitmap;
    /**Mat*/
    private Mat resultMat;
    /**
     * Receives the rectified strip image from each LocationProc call and is handed to the item
     * algorithms and callbacks.
     */
    private Mat roiMat;
    private Mat mtestMat;
    private Mat rawMat;
    /**
     * 保存检测后矩形区域的坐标
     */
    private ArrayList<Point> positionPoint;
    /**
     * Filled in place by LocationProc: val[0..2] hold the white-balance average RGB, and val[3]
     * holds a locate status where 0 means located and a positive value is an error code forwarded
     * to handlerMessage.
     */
    private Scalar value;
    /**
     * 保存当前试纸量化管中的置信度
     */
    private int mCondfidence = 0;

    private UdoctorAlgorithm mUdoctorAlgorithm;
    /**Timer*/
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**hander*/
    private Handler mHandler;
    /**
     * Holds one HSV/Lab list per collected 14-item frame; it grows to five entries and is then
     * reported again on each later confident frame.
     */
    private List<List<float[]>> hsvLabResultArray;
    //参与运算的索引
    private int mIndexOV = 0;
    private int mIndexOVzero = 0;
    private int mIndexOVone = 0;
    private int mIndexOVtwo = 0;

    private int mIndexOVthree = 0;
    private int mIndexOVfour = 0;
    private int mIndexOVfive = 0;

    private int mIndexOVsix = 0;
    private int mIndexOVseven = 0;
    private int mIndexOVeight = 0;
    /**
     * atts3_54 and mIdexsOVArray are sized from this value, which works because field initialisers
     * run in declaration order.
     */
    private int  mOV_NUM = 3;
    private int [] mIdexsOVArray = new int[mOV_NUM];
    private float atts3_54[][]  = new float[mOV_NUM][54];
    /**
     * Index of the next atts3_54 row; it reaches 3 after three frames and goes back to 0 on the
     * reporting call.
     */
    private int ovcounter = 0;
    /**全图识别算法*/
    private ImageLocation imageLocation;
    /*试纸条类型*/
    private PaperType mPaperType=PaperType.Type_Unknown;


    /**
     * initTimer creates a Handler with the no-argument constructor, so this object must be built
     * on a thread that has a Looper, and that thread handles every timer, error and exposure
     * message.
     */
    public ControlStrategy(){
        initTimer();

        this.mUdoctorAlgorithm = new UdoctorAlgorithm();
        imageLocation = new ImageLocation();

        hsvLabResultArray = new ArrayList<>();
    }

    /**
     * java.util.Timer throws if the same TimerTask is scheduled twice or the timer was cancelled,
     * and both are created once in the constructor, so start can succeed only once per instance.
     */
    public void start(Rect roi){
        this.resultMat = new Mat();
        this.positionPoint = new ArrayList<>();
        this.value = new Scalar(0,0,0,0);
        // This is only the starting allocation: the copyTo in LocationProc reallocates it when the
        // rectified image has another size.
        this.roiMat = new Mat(roi.height,roi.width, CvType.CV_8UC4);
        mTimer.schedule(mTimerTask,DELAYS);
        this.mtestMat = new Mat();
        this.rawMat = new Mat();
    }

    /**
     * Only the warm-up counter is reset; the exposure, 14-item and ovulation counters and the
     * collected lists keep their values. resultMat is the Mat returned by LocationProc, which is
     * ImageLocation's own result buffer.
     */
    public void stop(){
        this.nCounter = 0;

        if(resultMat != null)
            resultMat.release();

        if (this.roiMat != null)
            this.roiMat.release();

        if(this.rawMat != null)
            this.rawMat.release();

        if(mTimer != null)
            mTimer.cancel();

    }

    public void setMaxExposureCompensation(int maxValue){
        this.mMaxExposureCompensation = maxValue;
    }


    public void setImageAnalyzer(ImageAnalyzer newAnalyzer){
        this.mAnalyzer = newAnalyzer;
    }

    /**
     * The returned Mat belongs to ImageLocation and is overwritten on the next call.
     */
    public  Mat analysis(Mat rgbMat, Rect roi, PaperType pT,UrineCheck mUrineCheck14){
        this.resultMat = imageLocation.LocationProc(rgbMat, roi,true,pT,value,positionPoint,roiMat);
        double [] XYZR = value.val;

        // The increment sits behind the status test, so only status-0 frames advance the warm-up
        // count; during warm-up such a frame falls through to the exposure-reset branch below.
        if (((int)XYZR[3])==0&&(nCounter++)>NCOUNTER_NUM) {

            // Example: averages (100, 110, 120) give 110, which is below 120, so compensation
            // steps up by one; (250, 250, 250) gives 250, so it steps down.
            mRgbValue = (XYZR[0]+XYZR[1]+XYZR[2])/3;

            Log.d(TAG, "rgbValue: " + mRgbValue);

            if (nCounter==1)
                startTime0 = System.currentTimeMillis();

            if (mRgbValue < RGBMAXVALUE && mRgbValue > RGBMINVALUE) {
                Log.d(TAG, "enter");

                // Every type other than 11i and 14i, Type_Unknown included, takes the
                // ovulation/pregnancy path when its definition value is at most 100.
                if (PaperType.Type_11i != imageLocation.GetPaperType() && PaperType.Type_14i!=imageLocation.GetPaperType()) {
                    if (imageLocation.GetDefinition()<=100.0) {
                        Log.d(TAG, "enter  OV");
                        analysisOVImageWeb(imageLocation.GetLeftImg(),imageLocation.GetRightImg(),imageLocation.GetWbImg(),imageLocation.GetPaperType(),rgbMat,roi);
                    }
                    else
                    {
                        Message msg = new Message();
                        msg.what = HANDLER_MSG_CODE_ERROR;
                        msg.arg2 = PIC_CLEAR;
                        mHandler.sendMessage(msg);
                    }

                } else {
                    this.analysisImage(rgbMat,roiMat, positionPoint, imageLocation.GetPaperHeight(), imageLocation.GetPaperType(),imageLocation.GetScore(),mUrineCheck14);
                }

            }else if (mRgbValue < RGBMINVALUE) {
                Log.d(TAG, "exp");
                // Steps stay within plus or minus mMaxExposureCompensation; each message carries
                // the new absolute value rather than a delta, and the handler thread applies it
                // later.
                if (mMaxExposureCompensation != EXPOSURE_NOT_SUPPORT && mCurrentExposureCompensation < mMaxExposureCompensation) {
                    Message msg = new Message();
                    msg.what = HANDLER_MSG_CODE_EXPOSURE;
                    msg.arg1 = ++mCurrentExposureCompensation;
                    mHandler.sendMessage(msg);
                }
            } else if (mRgbValue >= RGBMAXVALUE) {
                Log.d(TAG, "exp");
                if (mMaxExposureCompensation != EXPOSURE_NOT_SUPPORT && mCurrentExposureCompensation > -mMaxExposureCompensation) {
                    Message msg = new Message();
                    msg.what = HANDLER_MSG_CODE_EXPOSURE;
                    msg.arg1 = --mCurrentExposureCompensation;
                    mHandler.sendMessage(msg);
                }
            }

        }else
            if (((int)XYZR[3]) > 0) {

                Message msg = new Message();
                msg.what = HANDLER_MSG_CODE_ERROR;
                msg.arg2 = (int) value.val[3];
                mHandler.sendMessage(msg);
            }else {
            // Reached by negative-status frames and warm-up frames; after more than 50 of them, a
            // non-zero compensation is set back to 0, while mCounter keeps growing as long as
            // compensation is already 0.
            if (mMaxExposureCompensation != EXPOSURE_NOT_SUPPORT)
            {
                if (MCOUNTER_NUM < ++mCounter && mCurrentExposureCompensation != EXPOSURE_NOT_SUPPORT) {
                    //计数超过阈值后设置回预设值
                    mCurrentExposureCompensation = 0;
                    Message msg = new Message();
                    msg.what = HANDLER_MSG_CODE_EXPOSURE;
                    msg.arg1 = mCurrentExposureCompensation;
                    mHandler.sendMessage(msg);
                    mCounter = 0;
                }
            }
        }

        return resultMat;
    }
    /*
    * 解析Bitmap file
    * */
    public  Mat analysisTest(Bitmap testBitmap, byte [] imgBuff){
        // mtestMat, value, positionPoint and roiMat are created in start, so start must have run
        // first.
        Utils.bitmapToMat(testBitmap,this.mtestMat);//获取RGB图片
        // The whole bitmap serves as the ROI.
        this.resultMat = this.imageLocation.LocationProc(this.mtestMat,new Rect(0, 0,this.mtestMat.width(),this.mtestMat.height()), true,mPaperType, value,positionPoint,roiMat);
        mPaperType = this.imageLocation.GetPaperType();
        double test = value.val[3];
        return resultMat;
    }

    /**
     * Each of the first three calls runs the ovulation algorithm on the left, right and
     * white-balanced strip images and stores 54 attribute values as one row. The fourth call
     * computes nothing new: it resets the counter and reports the three rows with the strip
     * bitmap, so each report needs four qualifying frames. Exceptions are logged and dropped.
     */
    public void analysisOVImageWeb(Mat leftMat, Mat rightMat,Mat wbMat,
                                   PaperType paperType,Mat rgbMat,Rect roi){
        try {

            if (ovcounter < mOV_NUM) {
                this.mUdoctorAlgorithm.getIndexOfOvulation(leftMat, rightMat, wbMat, paperType);

                // clone stores each row as its own array.
                atts3_54[ovcounter] = this.mUdoctorAlgorithm.getOVAndHCGAttsValues().clone();

                ovcounter++;
                Message msg = new Message();
                msg.what = HANDLER_MSG_CODE_ERROR;
                msg.arg2 = FOUNDED;
                mHandler.sendMessage(msg);
            } else {
                this.ovcounter = 0;
                Mat ppMat = imageLocation.GetPaperImg();
                mShowBitmap = Bitmap.createBitmap(ppMat.width(), ppMat.height(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(ppMat, mShowBitmap);

                // Codes: Early_Pregnancy gives 0, Ovulation_Green 1 and Mau 4; Ovulation_Blue and
                // any other type keep 0.
                int papertype = 0;
                if (imageLocation.GetPaperType() == PaperType.Type_Early_Pregnancy)
                    papertype = 0;
                else if (imageLocation.GetPaperType() == PaperType.Type_Ovulation_Green)
                    papertype = 1;
                else if (imageLocation.GetPaperType() == PaperType.Type_Mau)
                    papertype = 4;
                this.mAnalyzer.handlerOVAndhHCG(mShowBitmap, //原始图像
                        roiMat,//矫正的图片
                        atts3_54,
                        papertype,
                        imageLocation.IsNegative() ? 0 : 1,
                        mStatus);
            }

        }catch (Exception e) {
                Log.d(this.TAG, "analysisOVImage error:" + e.getMessage());
        }
    }

    /*
    * 14&11联项试纸条
    * */
    public void analysisImage(Mat fullRgbMat,Mat intputRgbMat, ArrayList<Point> positionPoint , int paperHeight ,
                              PaperType pT,int score,UrineCheck mUrineCheck14) {

        // Called from analysis only for 11i or 14i strips: 11i works on the rectified ROI alone,
        // while 14i also receives the full frame and the model score.
        if (pT == PaperType.Type_11i)
            this.analysisImage11Items(intputRgbMat, pT, positionPoint, paperHeight,mUrineCheck14);
        else
            // 14项
            this.analysisImage14ItemsWeb(fullRgbMat,intputRgbMat, pT, positionPoint, paperHeight,score,mUrineCheck14);
    }

    /**
     * The strip bitmap is rebuilt on every call, even when the score is too low to use it. Frames
     * scoring below 90 are ignored without resetting anything. The first five confident frames add
     * their HSV/Lab lists, and from the sixth onward every confident frame reports the same five
     * lists again.
     */
    public void analysisImage14ItemsWeb(Mat fullRgbMat,Mat intputRgbMat, PaperType pT,ArrayList<Point> positionPoint ,
                                        int paperHeight,int score,UrineCheck mUrineCheck14) {

        try {
            Mat ppMat = this.imageLocation.GetPaperImg();
            mShowBitmap = Bitmap.createBitmap(ppMat.width(),ppMat.height(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(ppMat,mShowBitmap);

            Log.d(this.TAG,"add");

            if (score>=CONFIDENCE_HIGH)
            {
                if (fCounter == 0)
                    startTime = System.currentTimeMillis();

                // Because of the post-increment, fCounter values 0 to 4 collect and 5 or more
                // report.
                if(fCounter++<FCOUNTER_NUM)
                {
                    List<float[]> hsvLabList = mUrineCheck14.GetHsvLabVals(positionPoint,intputRgbMat);
                    hsvLabResultArray.add(hsvLabList);
                }else {


                        long endTime = System.currentTimeMillis();
                        {
                            Log.d(TAG,"五次算法出结果运行时间： "+(endTime-startTime)+"ms" );
                            Log.d(TAG,"第一次定位到五次算法出结果运行时间： "+(endTime-startTime0)+"ms" );
                            System.out.println("程序运行时间： "+(endTime-startTime)+"ms");

                            this.mAnalyzer.handler14items(mShowBitmap, //原始图像
                                    intputRgbMat,//矫正的图片
                                    hsvLabResultArray,
                                    imageLocation.GetPaperColor());


                        }
                    }
            }
        } catch (Exception e) {
            Log.d(this.TAG,"postion error:" +e.getMessage());
        }
    }

    /**
     * The algorithm fills the 11-slot index array that get11ItemsJsonResult turns into JSON. A
     * non-zero algorithm error code goes to handlerMessage, but the result step still runs. In
     * normal mode a result is delivered only at confidence 90 or more; after the timeout, every
     * call delivers its result.
     */
    private void analysisImage11Items(Mat intputRgbMat, PaperType pT, ArrayList<Point> positionPoint, int height,UrineCheck mUrineCheck14) {


        int [] index = new int[11];
        this.mUdoctorAlgorithm.resultOfMat(intputRgbMat,pT, UdoctorAlgorithm.Udoctor11AlgorithmType.LiuWei11,
                UdoctorAlgorithm.Udoctor14AlgorithmType.MachineLearning14,positionPoint,height,index);
        this.mCondfidence = this.mUdoctorAlgorithm.get11ItemsConfidence();

        JSONObject resultDic = this.mUdoctorAlgorithm.get11ItemsJsonResult(index);
        this.mShowBitmap = this.mUdoctorAlgorithm.getPositionMat();

        Message msg = new Message();
        msg.what = HANDLER_MSG_CODE_ERROR;
        msg.arg2 = this.mUdoctorAlgorithm.getErrorCode();

        if (msg.arg2 != FOUNDED)
            this.mHandler.sendMessage(msg);
        /**
         * 判断当前是正常模式还是定时器超时模式
         * */
        if (TIME_NORMAL == mStatus)
        {
            if ( this.mCondfidence>=CONFIDENCE_HIGH)
            {
                this.mAnalyzer.resultOfBitmapAndJson(mShowBitmap, this.roiMat,resultDic,mStatus);
            }
        }

        //定时器
        else if (mStatus == TIME_OUT) {
            this.mAnalyzer.resultOfBitmapAndJson(mShowBitmap, this.roiMat,resultDic,mStatus);
        }
    }
    /**
     * 初始化Time
     */
    private void initTimer(){
        mTimer = new Timer();

        // The task only posts a message, so mStatus is written on the handler's thread rather than
        // the Timer thread.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = HANDLER_MSG_CODE_TIMER;
                mHandler.sendMessage(msg);
            }
        };

        // The no-argument Handler binds to the current thread's Looper and throws if that thread
        // has none.
        mHandler =  new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    /**TimerTask*/
                    case HANDLER_MSG_CODE_TIMER:
                        mStatus = TIME_OUT;
                        break;
                    case HANDLER_MSG_CODE_ERROR:
                        // arg2 carries the status: a locate error, PIC_CLEAR, FOUNDED or the
                        // algorithm's error code.
                        mAnalyzer.handlerMessage(mStatus,msg.arg2);
                        break;
                    /**曝光*/
                    case HANDLER_MSG_CODE_EXPOSURE:
                        mAnalyzer.setExposureCompensationCompensation(msg.arg1);
                        break;
                    default:
                        break;
                }
            }
        };

    }
    /**
     * setExposureCompensationCompensation and handlerMessage run on the handler thread, while the
     * three result callbacks run synchronously on the thread that calls analysis.
     */
    public interface ImageAnalyzer {
        public void setExposureCompensationCompensation(int value);
        public void resultOfBitmapAndJson(Bitmap bitmap, Mat mat, JSONObject jsonObject, int state);
        public void handler14items(Bitmap bitmap,Mat mat, List<List<float[]>> HsvLabVals, int PaperColor);
        public void handlerOVAndhHCG(Bitmap bitmap,Mat rgbMat, float[][] index, int paperType,int negative, int state);
        public void handlerMessage(int state, int value);
    }
}

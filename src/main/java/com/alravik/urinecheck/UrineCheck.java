/*
 * Turns a photo of a test strip into grades for 11 tests, using OpenCV and native scoring
 * routines. Run copies 13 approximate pad centres and refines them with Adjustposition. It then
 * white-balances the image against pad 12 and averages each pad's square in BGR, HSV, Lab and Luv.
 * NewCal turns those averages into integer grades, and IsWater can override slot 7. Run leaves its
 * results in instance state (g_Indexs, mPoints, both bitmaps, g_Message, errorCode), so the
 * getters hold meaningful values only after a Run call. GetJSONOResult maps an 11-slot grade array
 * to labelled entries, and the other helpers cover pad layout, rotation, HSV conversion and
 * app-private property files.
 */
package com.alravik.urinecheck;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.core.Core;
import org.opencv.imgproc.Imgproc;
import org.opencv.android.Utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrineCheck
{
    /**
     * Loads the native library that implements the native static methods declared further down; it
     * runs once, when the class is first initialised.
     */
    static
    {
        try
        {
            System.loadLibrary("UrineCheck");

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * One grade per test slot, written by Run and returned directly by GetIndexs. GetJSONOResult
     * reads slots in this order: slot 0 is Vitamin C, slot 7 is Proportion, and so on.
     */
    private int[] g_Indexs = new int[11];

    private Scalar g_HSV_Blue = new Scalar(170,150,100);
    private Scalar g_HSV_Green = new Scalar(104,167.5,113);
    private Scalar g_HSV_Red = new Scalar(0,175,160);
    private Scalar g_HSV_Yellow = new Scalar(38.5,170,170);

    /**
     * mBitmap holds the image without marks and mShowBitmap the same image with circles; Run sets
     * both only when it reaches the white-balance branch, otherwise they keep earlier values or
     * stay null.
     */
    private Bitmap mBitmap;
    private Bitmap mShowBitmap;

    /**
     * Holds one 22-value feature array per graded slot from the last scoring pass; it is cleared
     * at the start of each pass.
     */
    private ArrayList<double[]> mPoints = new ArrayList<double[]>();

    /**
     * g_Message stays null and errorCode stays -1 until Run completes once. Afterwards errorCode
     * is 0 for success, 1 for a pad centre outside the image, 2 for a grade of -1, 3 for
     * overexposure, 4 for a noisy pad, 5 for both 3 and 4, 6 for a white block outside the image,
     * and 7 for any exception.
     */
    private String g_Message = null;
    private int errorCode = -1;

    /**
     * Set to true by Run when IsWater returns true.
     */
    private boolean iswater = false;

    /**
     * Stored by the one-argument constructor; the no-argument constructor leaves it null.
     */
    private Context context;


    public UrineCheck(Context context)
    {
        this.context = context;
    }

    public UrineCheck()
    {
    }

    /**
     * Packs 24 fixed coordinate pairs into a 24-row, 1-column two-channel float Mat, one pair per
     * row in declaration order (BBB1 at row 0, ZZY at row 23); storing them as CV_32FC2 turns each
     * double into a float.
     */
    private static Mat Getmat()
    {
        double[] BBB1 = {515,205};
        double[] LLL1 = {667,345};
        double[] BBB2 = {725,203};
        double[] LLL2 = {867,349};
        double[] BBB3 = {923,207};
        double[] LLL3 = {1065,351};
        double[] BBB4 = {1117,213};
        double[] LLL4 = {1257,355};

        double[] AAA1 = {1305,213};
        double[] HHH1 = {1451,355};
        double[] AAA2 = {1509,219};
        double[] HHH2 = {1645,355};
        double[] AAA3 = {1701,217};
        double[] HHH3 = {1837,357};
        double[] AAA4 = {1883,221};
        double[] HHH4 = {2023,363};

        double[] NNN1 = {2079,223};
        double[] CCC1 = {2215,363};
        double[] NNN2 = {2267,225};
        double[] CCC2 = {2409,363};
        double[] NNN3 = {2457,229};
        double[] CCC3 = {2597,369};

        double[] ZZJ = {379,213};
        double[] ZZY = {487,333};

        final Mat PointMat = new Mat(24,1, CvType.CV_32FC2);
        PointMat.put(0,0,BBB1);PointMat.put(1,0,LLL1);PointMat.put(2,0,BBB2);PointMat.put(3,0,LLL2);
        PointMat.put(4,0,BBB3); PointMat.put(5,0,LLL3);PointMat.put(6,0,BBB4);PointMat.put(7,0,LLL4);
        PointMat.put(8,0,AAA1); PointMat.put(9,0,HHH1); PointMat.put(10,0,AAA2); PointMat.put(11,0,HHH2);
        PointMat.put(12,0,AAA3); PointMat.put(13,0,HHH3); PointMat.put(14,0,AAA4); PointMat.put(15,0,HHH4);
        PointMat.put(16,0,NNN1); PointMat.put(17,0,CCC1); PointMat.put(18,0,NNN2); PointMat.put(19,0,CCC2);
        PointMat.put(20,0,NNN3); PointMat.put(21,0,CCC3);PointMat.put(22,0,ZZJ);PointMat.put(23,0,ZZY);
        return PointMat;
    }

    /**
     * Produces a binary mask. The native CalT first scores each pixel's colour for the given
     * index; the scores go into a 16-bit single-channel Mat while the largest is tracked. A second
     * pass then writes 255 where a stored score reaches P times that maximum and 0 elsewhere. For
     * example, with P 0.8 and a maximum of 1000, scores of 800 or more become 255.
     */
    private static Mat PreProcess(Mat IMG,int index,double P)
    {
        Mat TMat = new Mat(IMG.width(),IMG.height(),CvType.CV_16UC1);
        Mat Result = new Mat(IMG.width(),IMG.height(),CvType.CV_8UC1);
        double[] data = new double[3];
        double Min = Double.MAX_VALUE;
        double Max = Double.MIN_VALUE;

        for (int w=0;w<IMG.width();w++)
        {
            for (int h=0;h<IMG.height();h++)
            {
                // get and put take row then column, so h indexes rows and w indexes columns.
                IMG.get(h,w,data);
                double T = UrineCheck.CalT(data,index);
                TMat.put(h,w,T);
                if(Min>T)
                {
                    Min = T;
                }
                if(Max<T)
                {
                    Max = T;
                }
            }
        }

        double[] value= new double[3];
        for (int w=0;w<TMat.width();w++)
        {
            for (int h=0;h<TMat.height();h++)
            {
                TMat.get(h,w,value);
                if (value[0]>=P*Max)
                {
                    Result.put(h,w,255.0);
                }
                else
                {
                    Result.put(h,w,0.0);
                }
            }
        }
        return Result;
    }

    /**
     * Measures the lightness difference between two spots. Around each point it takes a box 0.1 ×
     * TestPaperHeight wide and a third of TestPaperHeight tall, centred on the point, converts it
     * from BGR to Lab and returns the absolute difference of the mean L values. With
     * TestPaperHeight 300, each box is 30 by 100 pixels, starting 15 left of and 50 above its
     * point. A box reaching outside Image makes submat throw.
     */
    private double CalDif(Point left,Point right, double TestPaperHeight,Mat Image)
    {
        Rect rectleft = new Rect();
        rectleft.x = (int) (left.x- TestPaperHeight *0.05);
        rectleft.y = (int) (left.y- TestPaperHeight /6);
        rectleft.width = (int) (TestPaperHeight *0.1);
        rectleft.height = (int) (TestPaperHeight /3);
        Rect rectright = new Rect();
        rectright.x = (int) (right.x-0.05* TestPaperHeight);
        rectright.y = (int) (right.y- TestPaperHeight /6);
        rectright.width = (int) (0.1* TestPaperHeight);
        rectright.height = (int) (TestPaperHeight /3);

        Mat RoiImg1 = new Mat(rectleft.width,rectleft.height,CvType.CV_8UC3);
        RoiImg1 = Image.submat(rectleft);
        Mat rectLab1 = new Mat();
        Imgproc.cvtColor(RoiImg1,rectLab1,Imgproc.COLOR_BGR2Lab);
        Scalar scalar1 = Core.mean(rectLab1);

        Mat RoiImg2 = new Mat(rectright.width,rectright.height,CvType.CV_8UC3);
        RoiImg2 = Image.submat(rectright);
        Mat rectLab2 = new Mat();
        Imgproc.cvtColor(RoiImg2,rectLab2,Imgproc.COLOR_BGR2Lab);
        Scalar scalar2 = Core.mean(rectLab2);
        return Math.abs(scalar1.val[0]-scalar2.val[0]);
    }

    /**
     * Scores one strip image. roiPositions needs at least 13 points: 0 to 10 are graded, 11 is
     * used only by IsWater, and 12 is the white reference block. Indexs receives a copy of the 11
     * grades, and height sets the side of each sample square to a quarter of it. The result is a
     * confidence of 100, 50, 25 or 0, with the reason left in g_Message and errorCode.
     */
    public int Run(Mat Img,ArrayList<Point> roiPositions, final int[] Indexs,int height)
    {
        try
        {
            Mat TestImg_RGBA = Img.clone();
            Mat TestImg_BGR = new Mat(TestImg_RGBA.width(), TestImg_RGBA.height(), CvType.CV_8UC3);
            // The cloned input is converted to a 3-channel image. All
            // sampling afterwards uses the white-balanced result of this image.
            Imgproc.cvtColor(TestImg_RGBA, TestImg_BGR, Imgproc.COLOR_RGBA2BGR);

            // New Point objects are made because Adjustposition changes the points it receives in
            // place, which leaves the caller's list untouched; fewer than 13 entries make get
            // throw, which ends in the catch as errorCode 7.
            Point[] positions = new Point[13];

            for (int i = 0; i < 13; i++) {

                double x = roiPositions.get(i).x;
                double y = roiPositions.get(i).y;
                positions[i] = new Point(x, y);
                Log.d("Tag", "positions" + Integer.toString(i) + positions[i].toString());
            }

            String testBlockName = "测试块";
            String overExposureMessage = "图像过曝";
            // 通过轮廓拟合修正定位点
            Point[] newPosition = Adjustposition(TestImg_RGBA, positions, height);
            Log.d("Tag", "Adjustposition");
            // These four arrays are indexed like newPosition and filled in the sampling loop;
            // entry 12 is the white block, used as the reference in every feature vector.
            Scalar[] avg_scalars = new Scalar[13];
            Scalar[] Hsv_scalars = new Scalar[13];
            Scalar[] Lab_scalars = new Scalar[13];
            Scalar[] Luv_scalars = new Scalar[13];
            // 初始化长方形边长
            double Rectsize = height * 0.25;
            Log.d("Tag", "Rectsize" + Double.toString(Rectsize));
            // 白块区域
            Rect whiterect = new Rect((int) (newPosition[12].x - Rectsize * 0.5), (int) (newPosition[12].y - Rectsize * 0.5), (int) Rectsize, (int) Rectsize);
            Log.d("Tag", "whiterect" + whiterect.toString());
            // 局部白平衡
            if (whiterect.x + whiterect.width < TestImg_BGR.width()) {
                // Only the right and bottom edges are tested here; a square that starts left of or
                // above the image makes submat throw, which ends as errorCode 7.
                if (whiterect.y + whiterect.height < TestImg_BGR.height()) {
                    Mat WhiteBalancedImage = WhiteBalance(TestImg_BGR, whiterect);
                    Log.d("Tag", "WhiteBalance");
                    // showImage is cloned from the image before white balance, so both bitmaps
                    // show the uncorrected colours; mBitmap is filled before any circle is drawn.
                    Mat showImage = TestImg_BGR.clone();
                    Imgproc.cvtColor(showImage, showImage, Imgproc.COLOR_BGR2RGB);
                    mBitmap = Bitmap.createBitmap(showImage.width(), showImage.height(), Bitmap.Config.ARGB_8888);
                    Utils.matToBitmap(showImage, mBitmap);
                    // Circles mark pads 0 to 11, in red because showImage is RGB at this point;
                    // the radius equals the full square side, so each circle is wider than the
                    // square actually sampled.
                    for (int i = 0; i < 12; i++) {
                        Imgproc.circle(showImage, newPosition[i], (int) Rectsize, new Scalar(255, 0, 0), 3);
                        Log.d("Tag", "DrawShowImage" + Integer.toString(i));
                    }
                    mShowBitmap = Bitmap.createBitmap(showImage.width(), showImage.height(), Bitmap.Config.ARGB_8888);
                    Utils.matToBitmap(showImage, mShowBitmap);

                    int OutExposureCount = 0;
                    int PositionOut = 0;
                    for (int i = 0; i < 13; i++) {
                        // The first pad whose centre lies outside the image stops Run with
                        // errorCode 1 and confidence 0, before later pads are sampled.
                        if (newPosition[i].x < 0 || newPosition[i].y < 0 || newPosition[i].x > TestImg_RGBA.width() || newPosition[i].y > TestImg_RGBA.height()) {
                            g_Message = testBlockName + Integer.toString((i + 1)) + "位置溢出";
                            Log.d("Tag", testBlockName + Integer.toString(i + 1) + "位置溢出");
                            errorCode = 1;
                            return 0;
                        }
                        // Each square is Rectsize on a side and centred on its point: with height
                        // 200, Rectsize is 50, and a pad at (400, 300) samples from x 375 and y
                        // 275.
                        Rect rect = new Rect((int) (newPosition[i].x - Rectsize * 0.5), (int) (newPosition[i].y - Rectsize * 0.5), (int) Rectsize, (int) Rectsize);
                        Log.d("Tag", "rect" + Integer.toString(i) + rect.toString());
                        Mat RoiImg = new Mat(rect.width, rect.height, CvType.CV_8UC3);
                        // Sampling reads the white-balanced image through a submat view, so
                        // releasing RoiImg below frees only this view; the full image is released
                        // after the loop.
                        RoiImg = WhiteBalancedImage.submat(rect);

                        Scalar Avg_rgb = Core.mean(RoiImg);
                        avg_scalars[i] = Avg_rgb; //计算均值

                        MatOfDouble mean = new MatOfDouble();
                        MatOfDouble sigma = new MatOfDouble();//定一个矩阵用于储存标准差
                        // Only the standard deviation is used: its first entry, the blue channel
                        // spread, is checked below.
                        Core.meanStdDev(RoiImg, mean, sigma);

                        Mat rectLab = new Mat();
                        Imgproc.cvtColor(RoiImg, rectLab, Imgproc.COLOR_BGR2Lab);
                        Lab_scalars[i] = Core.mean(rectLab);

                        Mat rectLuv = new Mat();
                        Imgproc.cvtColor(RoiImg, rectLuv, Imgproc.COLOR_BGR2Luv);
                        Luv_scalars[i] = Core.mean(rectLuv);

                        Mat rectHsv = new Mat();
                        // HSV_FULL puts hue on a 0 to 255 scale instead of 0 to 179.
                        Imgproc.cvtColor(RoiImg, rectHsv, Imgproc.COLOR_BGR2HSV_FULL);

                        Hsv_scalars[i] = Core.mean(rectHsv);

                        // 8-bit Lab stores L as 0 to 255, so 245 marks a near-white square. The
                        // white block counts too, and two or more such squares mark the image as
                        // overexposed.
                        if (Lab_scalars[i].val[0] >= 245) {
                            OutExposureCount++;
                        }
                        double[] Standv = sigma.toArray();
                        // A blue-channel standard deviation of 12.5 or more in any single square
                        // counts as a misplaced sample.
                        if (Standv[0] >= 12.5) {
                            PositionOut++;
                        }

                        RoiImg.release();
                        rectLab.release();
                        rectLuv.release();
                        rectHsv.release();
                    }
                    WhiteBalancedImage.release();

                    boolean isindexerror = false;
                    mPoints.clear();
                    // For slots 0 to 10 this builds a 22-value vector: the pad's B, G, R, H, S, V,
                    // L, a, b, u and v, then the same eleven values for the white block (Luv L is
                    // left out). NewCal scores the vector for slot i, and a result of -1 is
                    // treated as an error.
                    for (int i = 0; i < 11; i++) {
                        double[] point = {avg_scalars[i].val[0], avg_scalars[i].val[1], avg_scalars[i].val[2], Hsv_scalars[i].val[0],
                                Hsv_scalars[i].val[1], Hsv_scalars[i].val[2], Lab_scalars[i].val[0], Lab_scalars[i].val[1],
                                Lab_scalars[i].val[2], Luv_scalars[i].val[1], Luv_scalars[i].val[2], avg_scalars[12].val[0],
                                avg_scalars[12].val[1], avg_scalars[12].val[2], Hsv_scalars[12].val[0], Hsv_scalars[12].val[1],
                                Hsv_scalars[12].val[2], Lab_scalars[12].val[0], Lab_scalars[12].val[1], Lab_scalars[12].val[2],
                                Luv_scalars[12].val[1], Luv_scalars[12].val[2]};
                        mPoints.add(point);
                        g_Indexs[i] = UrineCheck.NewCal(point, i);
                        Log.d("Tag", "g_Indexs" + Integer.toString(i) + ":" + Integer.toString(g_Indexs[i]));

                        if (g_Indexs[i] == -1) {
                            isindexerror = true;
                        }
                    }

                    // IsWater receives the BGR means of pads 0 to 11, without the white block, as
                    // three parallel arrays.
                    double[] vb = new double[12];
                    double[] vg = new double[12];
                    double[] vr = new double[12];
                    for (int i = 0; i < 12; i++) {
                        vb[i] = avg_scalars[i].val[0];
                        vg[i] = avg_scalars[i].val[1];
                        vr[i] = avg_scalars[i].val[2];
                    }
                    // Slot 7 is overridden: it becomes 1 when IsWater is true; otherwise any grade
                    // of 2 or lower, -1 included, is raised to 3, while 3 to 6 stay as they are.
                    if (UrineCheck.IsWater(vb, vg, vr)) {
                        g_Indexs[7] = 1;
                        iswater = true;
                    } else if (g_Indexs[7] <= 2) {
                        g_Indexs[7] = 3;
                    }
                    int Credible = 100;
                    // Copies all 11 grades, so Indexs must hold at least 11 entries or the copy
                    // throws and Run reports errorCode 7.
                    for (int i = 0; i < g_Indexs.length; i++) {
                        Indexs[i] = g_Indexs[i];
                    }
                    g_Message = "OK";
                    errorCode = 0;
                    // Later checks overwrite earlier ones: an index error beats both faults, both
                    // faults beat a single fault, and a noisy pad beats overexposure. For example,
                    // two overexposed squares and no noisy one give confidence 50 and errorCode 3;
                    // adding a -1 grade turns that into 0 and errorCode 2.
                    if (OutExposureCount >= 2 || PositionOut >= 1) {
                        Credible = 50;
                        if (OutExposureCount >= 2) {
                            Log.d("Tag", overExposureMessage);
                            g_Message = overExposureMessage;
                            errorCode = 3;
                        }
                        if (PositionOut >= 1) {
                            Log.d("Tag", "定位掉沟里");
                            g_Message = "定位掉沟里";
                            errorCode = 4;
                        }
                    }
                    if (OutExposureCount >= 2 && PositionOut >= 1) {
                        Credible = 25;
                        g_Message = "图像过曝且定位掉沟里";
                        Log.d("Tag", "图像过曝且定位掉沟里");
                        errorCode = 5;
                    }
                    if (isindexerror) {
                        Log.d("Tag", "index中有-1");
                        g_Message = "index中有-1";
                        errorCode = 2;
                        Credible = 0;
                    }
                    return Credible;
                }
            }
            // Reached only when the white block's square extends past the right or bottom edge of
            // the image.
            g_Message = "空白快位置溢出";
            Log.d("Tag", "空白快位置溢出");
            errorCode = 6;
            return 0;

        }
        catch (Exception ex)
        {
            g_Message = "未知错误退出";
            errorCode = 7;
            Log.d("Tag", "未知错误退出");
            return 0;
        }
    }

    public String GetMessage() { return g_Message;}

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Builds a response whose status is always "0" and message "OK", whatever Run reported, then
     * one entry per test. The entries read slots 0, 3, 9, 8, 6, 4, 2, 1, 10, 7 and 5, in that
     * order. Each entry carries the raw grade as index and a text result, but a grade with no
     * matching case, such as -1, leaves result out. indexs needs at least 11 entries.
     */
    public JSONObject GetJSONOResult(int[] indexs) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("status", "0");
        json.put("message", "OK");
        json.put("project_id", "1");

        JSONArray jsondatas = new JSONArray();
        //Vc
        JSONObject data1 = new JSONObject();
        data1.put("id", "9");
        data1.put("id", "9");
        data1.put("name", "Vitamin C");
        data1.put("cname", "抗坏血酸(维生素c)");
        data1.put("index", indexs[0]);
        switch (indexs[0]) {
            case 0:
                data1.put("result", "-(0)");
                break;
            case 1:
                data1.put("result", "±(0.6)");
                break;
            case 2:
                data1.put("result", "+(1.4)");
                break;
            case 3:
                data1.put("result", "++(2.8)");
                break;
            case 4:
                data1.put("result", "+++(5.6)");
                break;
        }
        jsondatas.put(data1);
        //U
        JSONObject data2 = new JSONObject();
        data2.put("id", "3");
        data2.put("name", "Urobilinogen");
        data2.put("cname", "尿胆原");
        data2.put("index", indexs[3]);
        switch (indexs[3]) {
            case 0:
                data2.put("result", "正常");
                break;
            case 1:
                data2.put("result", "+(33)");
                break;
            case 2:
                data2.put("result", "++(66)");
                break;
            case 3:
                data2.put("result", "+++(≥131)");
                break;
        }
        jsondatas.put(data2);
        //Bil
        JSONObject data3 = new JSONObject();
        data3.put("id", "8");
        data3.put("name", "Bilirubin");
        data3.put("cname", "胆红素");
        data3.put("index", indexs[9]);
        switch (indexs[9]) {
            case 0:
                data3.put("result", "-(0)");
                break;
            case 1:
                data3.put("result", "+(8.6)");
                break;
            case 2:
                data3.put("result", "++(34)");
                break;
            case 3:
                data3.put("result", "+++(100)");
                break;
        }
        jsondatas.put(data3);
        //KET
        JSONObject data4 = new JSONObject();
        data4.put("id", "10");
        data4.put("name", "Ketonebody");
        data4.put("cname", "酮体");
        data4.put("index", indexs[8]);
        switch (indexs[8]) {
            case 0:
                data4.put("result", "-(0)");
                break;
            case 1:
                data4.put("result", "±(0.5)");
                break;
            case 2:
                data4.put("result", "+(1.5)");
                break;
            case 3:
                data4.put("result", "++(4.0)");
                break;
            case 4:
                data4.put("result", "+++(≥8.0)");
                break;
        }
        jsondatas.put(data4);
        //Ery
        JSONObject data5 = new JSONObject();
        data5.put("id", "6");
        data5.put("name", "Occultblood");
        data5.put("cname", "潜血");
        data5.put("index", indexs[6]);
        switch (indexs[6]) {
            case 0:
                data5.put("result", "-(0)");
                break;
            case 1:
                data5.put("result", "+(25)");
                break;
            case 2:
                data5.put("result", "++(80)");
                break;
            case 3:
                data5.put("result", "+++(≥200)");
                break;
            // Case 4 writes the single-plus non-haemolysed label.
            case 4:
                data5.put("result", "+ 非溶血");
                break;
            case 5:
                data5.put("result", "++ 非溶血");
                break;
        }
        jsondatas.put(data5);
        //P
        JSONObject data6 = new JSONObject();
        data6.put("id", "4");
        data6.put("name", "Protein");
        data6.put("cname", "蛋白质");
        data6.put("index", indexs[4]);
        switch (indexs[4]) {
            case 0:
                data6.put("result", "-(0)");
                break;
            case 1:
                data6.put("result", "±(0.15)");
                break;
            case 2:
                data6.put("result", "+(0.3)");
                break;
            case 3:
                data6.put("result", "++(1.0)");
                break;
            case 4:
                data6.put("result", "+++(≥3.0)");
                break;
        }
        jsondatas.put(data6);
        //Nit
        JSONObject data7 = new JSONObject();
        data7.put("id", "2");
        data7.put("name", "Nitrite");
        data7.put("cname", "亚硝酸盐");
        data7.put("index", indexs[2]);
        switch (indexs[2]) {
            case 0:
                data7.put("result", "阴性");
                break;
            case 1:
                data7.put("result", "阳性(+)");
                break;
        }
        jsondatas.put(data7);
        //Leu
        JSONObject data8 = new JSONObject();
        data8.put("id", "1");
        data8.put("name", "Leukocyte");
        data8.put("cname", "白细胞");
        data8.put("index", indexs[1]);
        switch (indexs[1]) {
            case 0:
                data8.put("result", "-(0)");
                break;
            case 1:
                data8.put("result", "±(15)");
                break;
            case 2:
                data8.put("result", "+(70)");
                break;
            case 3:
                data8.put("result", "++(125)");
                break;
            case 4:
                data8.put("result", "+++(500)");
                break;
        }
        jsondatas.put(data8);
        //Glu
        JSONObject data9 = new JSONObject();
        data9.put("id", "11");
        data9.put("name", "Glucose");
        data9.put("cname", "葡萄糖");
        data9.put("index", indexs[10]);
        switch (indexs[10]) {
            case 0:
                data9.put("result", "-(0)");
                break;
            case 1:
                data9.put("result", "±(2.8)");
                break;
            case 2:
                data9.put("result", "+(5.6)");
                break;
            case 3:
                data9.put("result", "++(14)");
                break;
            case 4:
                data9.put("result", "+++(28)");
                break;
            case 5:
                data9.put("result", "++++(≥55)");
                break;
        }
        jsondatas.put(data9);
        //SG
        JSONObject data10 = new JSONObject();
        data10.put("id", "7");
        data10.put("name", "Proportion");
        data10.put("cname", "比重");
        data10.put("index", indexs[7]);
        // Run forces slot 7 to 1 or to 3 and above, so the results for grades 0 and 2 appear only
        // for arrays that Run did not produce.
        switch (indexs[7]) {
            case 0:
                data10.put("result", "1.000");
                break;
            case 1:
                data10.put("result", "1.005");
                break;
            case 2:
                data10.put("result", "1.010");
                break;
            case 3:
                data10.put("result", "1.015");
                break;
            case 4:
                data10.put("result", "1.020");
                break;
            case 5:
                data10.put("result", "1.025");
                break;
            case 6:
                data10.put("result", "1.030");
                break;
        }
        jsondatas.put(data10);
        //PH
        JSONObject data11 = new JSONObject();
        data11.put("id", "5");
        data11.put("name", "PH");
        data11.put("cname", "酸碱度");
        data11.put("index", indexs[5]);
        switch (indexs[5]) {
            case 0:
                data11.put("result", "5");
                break;
            case 1:
                data11.put("result", "6");
                break;
            case 2:
                data11.put("result", "7");
                break;
            case 3:
                data11.put("result", "8");
                break;
            case 4:
                data11.put("result", "9");
                break;
        }
        jsondatas.put(data11);
        //添加
        json.put("data", jsondatas);
        return json;
    }

    // return indexs
    public int[] GetIndexs()
    {
        // Returns the internal array itself, so a caller writing into it changes what later reads
        // see until the next Run.
        return g_Indexs;
    }

    public Bitmap getPositionImage() {
        return mShowBitmap;
    }

    public Bitmap getImage() {
        return mBitmap;
    }

    /**
     * Returns the live list, which is cleared and refilled by each scoring pass.
     */
    private List<double[]> getPoints() {
        return mPoints;
    }

    /**
     * These native methods are implemented in the library loaded by the static block: Run calls
     * NewCal and IsWater, and PreProcess calls CalT.
     */
    private native static int Add();

    private native static int Cal(double[] Input, int num);

    private native static int NewCal(double[] Input, int num);

    private native static boolean IsWater(double[] Blue, double[] Green, double[] Red);

    private native static double CalT(double[] Input, int num);

    /**
     * Gray-world correction measured on one rectangle: each channel's gain is the rectangle's mean
     * over all three channels divided by that channel's own mean. Rectangle means of (100, 120,
     * 140) give an average of 120 and gains of 1.2, 1.0 and about 0.857, which makes that area
     * neutral grey. The input is cloned, so InputImg is left unchanged.
     */
    private Mat WhiteBalance(Mat InputImg,Rect rect)
    {
        Mat CopyImage = InputImg.clone();
        Mat GrayImage = new Mat(rect.width,rect.height,CvType.CV_8UC3);
        Scalar Avrge = Core.mean(CopyImage.submat(rect));
        double[] scalas = new double[3];
        scalas[0] = ((Avrge.val[0]+Avrge.val[1]+Avrge.val[2])/3)/Avrge.val[0];
        scalas[1] = ((Avrge.val[0]+Avrge.val[1]+Avrge.val[2])/3)/Avrge.val[1];
        scalas[2] = ((Avrge.val[0]+Avrge.val[1]+Avrge.val[2])/3)/Avrge.val[2];
        List<Mat> GrayImageList = new ArrayList<>();
        Core.split(CopyImage, GrayImageList);
        // convertScaleAbs multiplies each 8-bit plane by its gain and saturates the result to 0 to
        // 255, in place, before the planes are merged back.
        Core.convertScaleAbs(GrayImageList.get(0),GrayImageList.get(0),scalas[0],0.0);
        Core.convertScaleAbs(GrayImageList.get(1),GrayImageList.get(1),scalas[1],0.0);
        Core.convertScaleAbs(GrayImageList.get(2),GrayImageList.get(2),scalas[2],0.0);
        Core.merge(GrayImageList,CopyImage);
        return CopyImage;
    }

    /**
     * Places 12 points on the line from rect_z's centre toward rect_y's, at offsets measured in
     * units where the full distance is L = 92. index picks the first offset. isleftrightok picks
     * between a forward layout with size correction and a backward linear layout.
     */
    private static List<Point> GetPositions(RotatedRect rect_z,RotatedRect rect_y,int index,boolean isleftrightok)
    {
        double L = 92;
        Size size = rect_z.size;
        double size_w = size.width;
        double size_h = size.height;
        double max_size_z = Math.max(size_w,size_h);
        Size size1 = rect_y.size;
        double size_ww = size1.width;
        double size_hh = size1.height;
        double max_size_y = Math.max(size_ww,size_hh);
        double P = max_size_z/max_size_y;
        List<Point> points = new ArrayList<>();
        if(isleftrightok)
        {
            double Xi = 0;
            switch (index)
            {
                case 0:
                    Xi = 8.25;
                    break;
                case 1:
                    Xi = 6.75;
                    break;
                case 2:
                    Xi = 5.25;
                    break;
                case 3:
                    Xi = 10;
                    break;
            }
            for (int i = 0;i<12;i++)
            {
                // PP blends from P at offset 0 to 1 at offset L, and P is the ratio of the two
                // rectangles' longer sides, so x steps are scaled by P near rect_z and by 1 near
                // rect_y while y stays linear. With index 0 the offsets are 8.25, 15.25, … up to
                // 85.25, twelve points 7 apart.
                double PP = (1-P)*Xi/L+P;
                Point pointi = new Point();
                pointi.x = rect_z.center.x+(rect_y.center.x - rect_z.center.x)*Xi*PP/L;
                pointi.y = rect_z.center.y+(rect_y.center.y - rect_z.center.y)*Xi/L;
                points.add(pointi);
                Xi = Xi+7;
            }
            return  points;
        }
        // Index 0 gives X0 76 and X11 69: eleven points at 76, 69, … down to 6, then a twelfth at
        // 69. Index 3 gives 82 down to 12, then 88. An index outside 0 to 3 leaves both at 0, so
        // the points start at rect_z's centre and run away from rect_y.
        double X0 = 0;
        double X11 = 0;
        switch (index)
        {
            case 0:
                X0 = L-(2*4+8);
                X11 = L-(2*4+2)-13;
                break;
            case 1:
                X0 = L-(2*3+8);
                X11 = L-(2*3+2)-13;
                break;
            case 2:
                X0 = L-(2*2+8);
                X11 = L-(2*2+2)-13;
                break;
            case 3:
                X0 = L-10;
                X11 = L-4;
                break;
        }
        for (int i = 0;i<11;i++)
        {
            Point pointi = new Point();
            pointi.x = rect_z.center.x+(rect_y.center.x - rect_z.center.x)*X0/L;
            pointi.y = rect_z.center.y+(rect_y.center.y - rect_z.center.y)*X0/L;
            points.add(pointi);
            X0 = X0-7;
        }
        Point point11 = new Point();
        point11.x = rect_z.center.x+(rect_y.center.x - rect_z.center.x)*X11/L;
        point11.y = rect_z.center.y+(rect_y.center.y - rect_z.center.y)*X11/L;
        points.add(point11);
        return points;
    }

    /***

     * 根据左右矩形中心的index推断X0

     * @param rect_z

     * @param rect_y

     * @param index_z

     * @param index_y

     * @return

     */

    private static List<Point> GetPositions_New(RotatedRect rect_z,RotatedRect rect_y,int index_z ,int index_y)

    {

        // Places 12 points on the line from rect_z's centre to rect_y's, at fractions X/L of that
        // segment: eleven at X0, X0+7, … up to X0+70, and one at X11. For example, index_z 0 and
        // index_y 1 give L 85, so the points sit at 6.25/85 through 76.25/85 of the way and the
        // last at 80.25/85. An index_z outside 0 to 2 keeps X0 and X11 at 0.
        double X0 = 0;

        double X11 = 0;

        double L = 85;

        List<Point> points = new ArrayList<>();



        switch (index_z)                                           //根据index_z计算X0与X11

        {

            case 0:

                X0 = 6.25;

                X11 =80.25;

                break;

            case 1:

                X0 = 4.75;

                X11 = 78.75;

                break;

            case 2:

                X0 = 3.25;

                X11 = 77.25;

                break;

        }



        // Each step of index_z minus index_y shortens L by 1.5, from 88 at -3 to 80.5 at 2; any
        // gap not listed keeps L at 85.
        int index_gap = index_z-index_y;

        switch (index_gap)

        {

            case -3:

                L =88;

                break;

            case -2:

                L =86.5;

                break;

            case -1:

                L =85.0;

                break;

            case 0:

                L =83.5;

                break;

            case 1:

                L =82;

                break;

            case 2:

                L =80.5;

                break;

        }



        for (int i = 0;i<11;i++)

        {

            Point pointi = new Point();

            pointi.x = rect_z.center.x+(rect_y.center.x - rect_z.center.x)*X0/L;

            pointi.y = rect_z.center.y+(rect_y.center.y - rect_z.center.y)*X0/L;

            points.add(pointi);

            X0 = X0+7;

        }

        Point point11 = new Point();

        point11.x = rect_z.center.x+(rect_y.center.x - rect_z.center.x)*X11/L;

        point11.y = rect_z.center.y+(rect_y.center.y - rect_z.center.y)*X11/L;

        points.add(point11);

        return points;

    }




    /**
     * Returns the mean H, S and V of the rectangle: it sums the converted pixels and divides each
     * channel by width × height. The conversion reads the input as RGB, hue is on the 0 to 255
     * HSV_FULL scale, and the rectangle must lie inside the image for submat.
     */
    private Scalar GetHSVScalar1(Mat TestImg_BGRA,Rect rect)
    {
        Mat rectMat = TestImg_BGRA.submat(rect);
        Mat rectHsv = new Mat();
        Imgproc.cvtColor(rectMat, rectHsv, Imgproc.COLOR_RGB2HSV_FULL);
        Scalar rectHSvscalar = Core.sumElems(rectHsv);

        int area = rect.width*rect.height;
        for (int i = 0; i<rectHSvscalar.val.length;i++)
        {
            rectHSvscalar.val[i] = rectHSvscalar.val[i]/area;
        }
        return rectHSvscalar;
    }

    /**
     * Converts one HSV_FULL colour to RGBA. It fills a 1×1 8-bit three-channel Mat with the
     * colour, converts with four output channels and reads back that single pixel; values outside
     * 0 to 255 are saturated when the Mat is filled.
     */
    private Scalar converScalarHsv2Rgba(Scalar hsvColor)
    {
        Mat pointMatRgba = new Mat();
        Mat pointMatHsv = new Mat(1, 1, CvType.CV_8UC3, hsvColor);
        Imgproc.cvtColor(pointMatHsv, pointMatRgba, Imgproc.COLOR_HSV2RGB_FULL, 4);
        return new Scalar(pointMatRgba.get(0, 0));
    }

    /**
     * Rotates by a multiple of 90 degrees using transpose and flip. 90 turns clockwise (transpose,
     * then mirror left-right), 270 turns counter-clockwise (transpose, then mirror top-bottom),
     * and 180 flips both axes. 0 returns src itself, not a copy, and any other angle returns an
     * empty Mat.
     */
    private static Mat RotateImage(Mat src,int angle)
    {
        Mat dst = new Mat();

        if (angle == 270)
        {
            Core.flip(src.t(),dst,0);
        }
        else if (angle == 180)
        {
            Core.flip(src,dst,-1);
        }
        else if (angle == 90)
        {
            Core.flip(src.t(),dst,1);
        }
        else if (angle == 0)
        {
            dst = src;
        }
        return dst;
    }

    /**
     * Reads a properties file from the app's private storage; any failure, including a missing
     * file, is printed and gives null, so callers must check for null.
     */
    private static Properties loadConfig(Context context ,String file)
    {
        Properties properties = new Properties();
        try
        {
            FileInputStream s = context.openFileInput(file);
            properties.load(s);
            return properties;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the properties to the app's private storage with an empty comment string, replacing
     * any file of that name; it returns false instead of throwing when anything fails.
     */
    private static boolean saveConfig(Context context ,String file, Properties properties)
    {
        try
        {
            FileOutputStream s = context.openFileOutput(file, Context.MODE_PRIVATE);
            properties.store(s, "");
            return true;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Refines pad centres by finding the coloured block around pads 0, 4 and 7 and spreading their
     * corrections to the other pads. It works on a downscaled, median-blurred copy, changes the
     * given array and its Point objects in place, and returns that same array at full resolution.
     */
    private static Point[] Adjustposition(Mat image, Point[] PositionPoint, double rectsize)
    {
        // A width over 1000, 2000 or 4000 gives 1, 2 or 3 pyramid levels, each halving the image.
        // A 3000-pixel-wide image gets 2 levels, so rectsize and the point coordinates are divided
        // by 4 to match.
        int prydowntimes = 0;
        if (image.width() > 1000)
            prydowntimes = 1;
        if (image.width() > 2000)
            prydowntimes = 2;
        if (image.width() > 4000)
            prydowntimes = 3;
        Mat TempImage = image.clone();
        for(int i = 0;i<prydowntimes;i++)
        {
            Imgproc.pyrDown(TempImage,TempImage);
            rectsize = rectsize / 2;
        }
        if (prydowntimes == 1)
        {
            for (int i=0;i<PositionPoint.length;i++)
            {
                PositionPoint[i].x = PositionPoint[i].x/2;
                PositionPoint[i].y = PositionPoint[i].y / 2;
            }
        }
        else if (prydowntimes == 2)
        {
            for (int i = 0; i < PositionPoint.length; i++) {
                PositionPoint[i].x = PositionPoint[i].x / 4;
                PositionPoint[i].y = PositionPoint[i].y / 4;
            }
        }
        else if (prydowntimes == 3)
        {
            for (int i = 0; i < PositionPoint.length; i++) {
                PositionPoint[i].x = PositionPoint[i].x / 8;
                PositionPoint[i].y = PositionPoint[i].y / 8;
            }
        }

        // The 5-pixel median blur evens out noise before the colour sample that follows.
        Imgproc.medianBlur(TempImage,TempImage,5);
        Mat mHierarchy = new Mat();
        List<Integer> ChangeIndexs = new ArrayList<Integer>();
        List<double[]> ChangeDistances = new ArrayList<double[]>();
        double maxAp = 0.07692307692307693;
        double minAp = maxAp/20.0;
        // Only pads 0, 4 and 7 are searched; the bound stops before the last index, so the white
        // block is never searched.
        for (int i =0;i<PositionPoint.length-1;i++)
        {
            if(!(i==0||i==4||i==7))
                continue;
            Mat floodimage = TempImage.clone();
            double[] scaler = floodimage.get((int) PositionPoint[i].y,(int) PositionPoint[i].x);
            // The mask keeps pixels within ±10 of the blurred colour at the pad centre on each of
            // the first three channels; the centre is read as row y, column x.
            Scalar mLowerBound = new Scalar(scaler[0]-10, scaler[1]-10, scaler[2]-10);
            Scalar mUpperBound = new Scalar(scaler[0]+10, scaler[1]+10, scaler[2]+10);
            Mat mMask = new Mat();
            Core.inRange(floodimage,mLowerBound,mUpperBound,mMask);
            Size sss = new Size(3,3);
            // Type 1 gives a 3×3 cross and type 0 a 3×3 rectangle. Eroding 5 times removes specks,
            // dilating 10 times closes gaps, and eroding 5 more times brings the remaining blobs
            // back toward their size.
            Mat dilatekenel = Imgproc.getStructuringElement(1, sss);
            Mat erodekenel = Imgproc.getStructuringElement(0, sss);
            for (int j = 0;j<5;j++)
            {
                Imgproc.erode(mMask,mMask,erodekenel);
            }
            for (int j = 0;j<10;j++)
            {
                Imgproc.dilate(mMask,mMask,dilatekenel);
            }
            for (int j = 0;j<5;j++)
            {
                Imgproc.erode(mMask,mMask,erodekenel);
            }
            List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
            // Mode 3 returns the full contour hierarchy, so nested contours are tested as well;
            // method 2 keeps only the end points of straight runs.
            Imgproc.findContours(mMask,contours, mHierarchy, 3, 2, new Point());
            Iterator<MatOfPoint> each = contours.iterator();
            double bestHcw = 10000.0;
            // bestHcw starts at 10000, so the first contour that passes every test always becomes
            // the best.
            Point bestPosition = new Point();
            boolean isGetGoodPosition = false;
            double MaxHcW = 1.5;
            double MinHcW = 0.85;
            while (each.hasNext())
            {
                MatOfPoint contour = each.next();
                // minAreaRect needs float points, so each contour is copied into a MatOfPoint2f
                // first.
                MatOfPoint2f contourf = new MatOfPoint2f(contour.toArray());
                RotatedRect rrect = new RotatedRect();
                rrect = Imgproc.minAreaRect(contourf);
                double Aera = Imgproc.contourArea(contour);
                // Ap is the contour's share of the downscaled image's area; it must lie between
                // maxAp/20 and maxAp.
                double Ap = Aera/(TempImage.width()*TempImage.height());
                boolean issizeok = false;
                double HcW = 0;
                boolean measureDist = false;
                // When |angle| is under 45 the rectangle's width and height are used as given;
                // otherwise they are swapped, so HcW and the tolerances refer to the same image
                // axes either way. The pad point must lie within half the horizontal side of the
                // centre in x and within a quarter of the vertical side in y.
                if(Math.abs(rrect.angle)<45)
                {
                    HcW = rrect.size.height/rrect.size.width;
                    if(Math.abs(PositionPoint[i].x-rrect.center.x)<rrect.size.width*0.5&&
                                Math.abs(PositionPoint[i].y-rrect.center.y)<rrect.size.height*0.25)
                        measureDist = true;
                }
                else
                {
                    HcW = rrect.size.width/rrect.size.height;
                    if(Math.abs(PositionPoint[i].x-rrect.center.x)<rrect.size.height*0.5&&
                            Math.abs(PositionPoint[i].y-rrect.center.y)<rrect.size.width*0.25)
                        measureDist = true;
                }
                // Both sides must lie within 0.5 to 1.5 times rectsize. Run passes the strip
                // height in original pixels; it is halved above for each pyramid level.
                if(rrect.size.width<=rectsize*1.5&&rrect.size.width>=rectsize*0.5&&
                        rrect.size.height<=rectsize*1.5&&rrect.size.height>=rectsize*0.5)
                {
                    issizeok = true;
                }
                // A contour qualifies only if its sides, its side ratio (between 0.85 and 1.5),
                // its area share and its distance to the pad point all pass; among qualifying
                // contours the smallest ratio wins.
                if (issizeok&&HcW < MaxHcW&& HcW>MinHcW&&Ap<maxAp&&Ap>minAp&&measureDist)
                {
                    if(HcW<bestHcw)
                    {
                        bestHcw = HcW;
                        bestPosition = rrect.center;
                        isGetGoodPosition = true;
                    }
                }
            }
            if(isGetGoodPosition)
            {
                // The shift is recorded along with the pad index so it can be passed on to the
                // neighbouring pads.
                double[] changedistance = {bestPosition.x-PositionPoint[i].x,bestPosition.y-PositionPoint[i].y};
                PositionPoint[i] = bestPosition;
                ChangeIndexs.add(i);
                ChangeDistances.add(changedistance);
            }
        }
        // Each pad takes the shift of the nearest corrected pad, divided by how many indices apart
        // the two are; corrected pads (distance 0) are left alone, and ties go to the earlier
        // entry. With corrections at 0 and 7, pad 3 gets a third of pad 0's shift and pad 12 a
        // fifth of pad 7's.
        if(ChangeIndexs.size()>=1)//自动相应修改
        {
            for (int k =0;k<PositionPoint.length;k++)
            {
                double mindis = Double.MAX_VALUE;
                int minindex = 0;
                for (int h =0;h<ChangeIndexs.size();h++)
                {
                    double dis = Math.abs(k-ChangeIndexs.get(h));
                    if(dis<mindis)
                    {
                        mindis = dis;
                        minindex = h;
                    }
                }
                if(mindis!=0)
                {
                    PositionPoint[k].x = PositionPoint[k].x+1/mindis*ChangeDistances.get(minindex)[0];
                    PositionPoint[k].y = PositionPoint[k].y+1/mindis*ChangeDistances.get(minindex)[1];
                }

            }
        }

        // Undoes the earlier division so the returned points are in full-resolution pixels;
        // corrections found on the smaller image are scaled up with them.
        if(prydowntimes==1)
        {
            for(int i = 0;i<PositionPoint.length;i++)
            {
                PositionPoint[i].x = PositionPoint[i].x*2;
                PositionPoint[i].y = PositionPoint[i].y*2;
            }
        }
        else if (prydowntimes==2)
        {
            for(int i = 0;i<PositionPoint.length;i++)
            {
                PositionPoint[i].x = PositionPoint[i].x*4;
                PositionPoint[i].y = PositionPoint[i].y*4;
            }
        }
        else if(prydowntimes==3)
        {
            for(int i = 0;i<PositionPoint.length;i++)
            {
                PositionPoint[i].x = PositionPoint[i].x*8;
                PositionPoint[i].y = PositionPoint[i].y*8;
            }
        }

        return PositionPoint;
    }

}

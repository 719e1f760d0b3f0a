/*
 * Computes colour statistics for three image patches (a left block, a right block and a white
 * block) and turns them into a feature vector and a result index. For each patch, refreshValue
 * converts the RGB Mat to HSV and Lab and fills shared per-channel arrays with the mean, standard
 * deviation, histogram mode, maximum and minimum. setAtts then copies those arrays into a 45-slot
 * block of atts before the next patch overwrites them. caculatGrayValue gathers the same kind of
 * statistics from a grayscale view of each patch, and setAtts50 combines left-minus-right
 * differences into atts50 and atts54, which getAttsValues exposes. The returned index depends on
 * the left patch's gray standard deviation and, for early-pregnancy paper, also on its RGB
 * standard deviations.
 */
package com.alvorio.classifiers;

import android.util.Log;

import com.alvorio.ImageLocation;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfInt;
import org.opencv.core.Core.MinMaxLocResult;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Core;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 排卵期分类器
 *
 *
 */

public class UdoctorClassifiers {
    /**
     * Per-channel results of refreshValue for whichever patch it last measured, with index 0..2
     * following the channel order of the converted Mat. Every patch overwrites them, so setAtts
     * must copy them before the next refresh.
     */
    private double[] rgb = new double[3];                    //平均值
    private double[] hsv = new double[3];
    private double[] lab = new double[3];
    private double[] rgbStddev = new double[3];              //标准差
    private double[] hsvStddev = new double[3];
    private double[] labStddev = new double[3];
    /**
     * Histogram mode per channel: the bin with the highest count. With bins one value wide, this
     * equals the most frequent pixel value.
     */
    private double[] rgbHist = new double[3];               //直方图max
    private double[] hsvHist = new double[3];
    private double[] labHist = new double[3];
    private double[] rgbMax = new double[3];                //最大值
    private double[] hsvMax = new double[3];
    private double[] labMax = new double[3];
    private double[] rgbMin = new double[3];                //最小值
    private double[] hsvMin = new double[3];
    private double[] labMin = new double[3];
    /**
     * Filled by caculatGrayValue. meanStdDev of a single-channel Mat yields one value, so only
     * element 0 of each of these arrays is written and read.
     */
    private double[] leftGrayValue = new double[3];												// 灰度平均值
    private double[] rightGrayValue = new double[3];
    private double[] whiteGrayValue = new double[3];
    private double[] leftGrayStddevValue = new double[3]; // 灰度标准差
    private double[] rightGrayStddevValue = new double[3];
    private double[] whiteGrayStddevValue = new double[3];
    private double[] leftGrayHistValue = new double[3];													//直方图亮度最大值
    private double[] rightGrayHistValue = new double[3];
    private double[] whiteGrayHistValue = new double[3];
    private double[] leftGrayMaxValue = new double[3];												// 最大值
    private double[] rightGrayMaxValue = new double[3];
    private double[] whiteGrayMaxValue = new double[3];
    private double[] leftGrayMinValue = new double[3];												// 最小值
    private double[] rightGrayMinValue = new double[3];
    private double[] whiteGrayMinValue = new double[3];

    private MinMaxLocResult listResult;
    //150个属性值
    private float[] atts = new float[150];
    /**
     * Layout written by setAtts50. Slots 0..44 are left-minus-right colour attributes. Slots
     * 45..49 are left-minus-right gray mean, stddev, mode, max and min. Slot 50 is the left gray
     * stddev, and 51..53 are the left R, G and B stddev. atts50 holds the same first 50 values.
     */
    private float[] atts54 = new float[54];
    private float[] atts50 = new float[50];

    /**
     * 255 bins over the range 0..255, whose upper bound is exclusive, give each bin a width of
     * one, so a bin index equals the pixel value. A pixel of exactly 255 falls outside the range
     * and is not counted.
     */
    private int histSizeNum = 255;
    /**
     * Reset to 0 at the start of every classification, then set by the paper-type rules.
     */
    private int mResultIndex;
    private Scalar mLeftRgbValue;
    private Scalar mLeftHsvValue;
    private Scalar mLeftLabValue;
    private Scalar mWhiteBlockRgbValue;
    private Scalar mWhiteBlockHsvValue;
    private Scalar mWhiteBlockLabValue;
    private Scalar mRgbValue;
    private Scalar mHsvValue;
    private Scalar mLabValue;
    private Scalar mRedColor = new Scalar(255, 0, 0);
    private Scalar mGreenColor = new Scalar(0, 255, 0);
    private Scalar mBlueColor = new Scalar(0, 0, 255);
    private Point mBlockPoint;
    private Point mWhiteBlockPoint;
    private Rect mBlockRoi;
    private Rect mRightWhiteBlockRoi;
    private Rect roi;

    private Mat mLeftLabMat = new Mat();
    private Mat mLeftHsvMat = new Mat();
    private Mat mRightHsvMat = new Mat();
    private Mat mRightLabMat = new Mat();
    private Mat mWhiteLabMat = new Mat();
    private Mat mWhiteHsvMat = new Mat();
    /**
     * While refreshValue runs, this refers to the caller's Mat. getIndexOfOvulationClassifier
     * reassigns it to each input patch in turn, replacing this initial empty Mat.
     */
    private Mat mInnerRgbMat = new Mat();
    private Mat mInnerLabMat = new Mat();
    private Mat mInnerHsvMat = new Mat();
    private Mat mGrayMat = new Mat();
    /**
     * Left empty, so calcHist counts every pixel of the image.
     */
    private Mat maskMat = new Mat();
    private MatOfInt histSize = new MatOfInt(histSizeNum);
    private MatOfFloat histRange = new MatOfFloat(0f, 255f);
    /**
     * Channel selectors for calcHist; entry k picks channel k of the Mat being measured, and the
     * gray histograms use entry 0.
     */
    private MatOfInt channelMat[] = {new MatOfInt(0), new MatOfInt(1), new MatOfInt(2)};
    private MatOfInt channelGrayMat[] = {new MatOfInt(0)};
    private Mat histMat = new Mat();
    private MatOfDouble mRgbMatValue = new MatOfDouble();
    private MatOfDouble mLabMatValue = new MatOfDouble();
    private MatOfDouble mHsvMatValue = new MatOfDouble();
    private MatOfDouble mGrayMatValue = new MatOfDouble();
    private MatOfDouble mRgbStddevMatValue = new MatOfDouble();
    private MatOfDouble mLabStddevMatValue = new MatOfDouble();
    private MatOfDouble mHsvStddevMatValue = new MatOfDouble();
    private MatOfDouble mGrayMatStddevValue = new MatOfDouble();
    private MatOfDouble mRgbHistMatValue = new MatOfDouble();
    private MatOfDouble mLabHistMatValue = new MatOfDouble();
    private MatOfDouble mHsvHistMatValue = new MatOfDouble();


    /**
     *
     * @param leftMat		左色块mat
     * @param rightMat		右色块mat
     * @param whiteMat		白色块mat
     * @param paperType
     */
    public int getIndexOfOvulationClassifier(Mat leftMat, Mat rightMat, Mat whiteMat, ImageLocation.PaperType paperType) {
        //保存结果数据
        mInnerRgbMat = leftMat;
        // Each refreshValue/setAtts pair must stay together and in this order. refreshValue
        // overwrites the shared per-channel arrays, and setAtts copies them into the block for
        // region 0 (left), 1 (right) or 2 (white) before the next patch replaces them.
        refreshValue();
        setAtts(0);
        mInnerRgbMat = rightMat;
        refreshValue();
        setAtts(1);
        mInnerRgbMat = whiteMat;
        refreshValue();
        setAtts(2);
        // The gray statistics must exist before setAtts50 and the threshold checks below run,
        // because both read leftGrayStddevValue.
        caculatGrayValue(leftMat, rightMat, whiteMat);
        setAtts50();
        mResultIndex = 0;
        // Worked example for early-pregnancy paper: a left gray stddev of 6.5 gives 1 and 10.0
        // gives 2. A value of 3.0 gives 0 through the first branch only if the left R, G and B
        // stddev (atts[9..11]) are also below 4; otherwise it reaches the final branch.
        if (paperType == ImageLocation.PaperType.Type_Early_Pregnancy) {
            // HCG
            if (leftGrayStddevValue[0] < 4.0f && atts[9] < 4.0f && atts[10] < 4.0f && atts[11] < 4.0f) {
                mResultIndex = 0;
            } else if (leftGrayStddevValue[0] >= 4.0f && leftGrayStddevValue[0] <= 9.0f) {
                mResultIndex = 1;
            } else if (leftGrayStddevValue[0] > 9.0f && leftGrayStddevValue[0] <= 12.0f) {
                mResultIndex = 2;
            } else {
                // No value is assigned on this path, so mResultIndex keeps the 0 set at the
                // start of this call.
                Log.d("opencv", "HCG mResultIndex：" + mResultIndex);
            }
        } else {
            // If this test fails, mResultIndex is not written here, and the 0 set at the start
            // of this call is returned.
            if (leftGrayStddevValue[0] < 4.0f) {
                mResultIndex = 0;
                Log.d("opencv", "leftGrayStddevValue：" + leftGrayStddevValue[0]);
            }
        }
        Log.d("opencv", "jni result:" + mResultIndex);
        return mResultIndex;


    }

    /**
     * Returns the internal atts54 array itself rather than a copy, so its contents change when the
     * next classification runs.
     */
    public float[] getAttsValues(){
        return atts54;
    }

    /**
     * Copies the current per-channel arrays into atts starting at index*45. Offsets 0..8 hold
     * means, 9..17 stddev, 18..26 histogram modes, 27..35 maxima and 36..44 minima, each group
     * ordered RGB, HSV, Lab by channel. Example: the right patch's HSV channel-1 stddev lands at
     * 45+13 = 58, and index 2 fills slots up to 134.
     */
    private void setAtts(int index) {
        atts[index * 45] = (float) rgb[0];
        atts[index * 45 + 1] = (float) rgb[1];
        atts[index * 45 + 2] = (float) rgb[2];
        atts[index * 45 + 3] = (float) hsv[0];
        atts[index * 45 + 4] = (float) hsv[1];
        atts[index * 45 + 5] = (float) hsv[2];
        atts[index * 45 + 6] = (float) lab[0];
        atts[index * 45 + 7] = (float) lab[1];
        atts[index * 45 + 8] = (float) lab[2];

        atts[index * 45 + 9] = (float) rgbStddev[0];
        atts[index * 45 + 10] = (float) rgbStddev[1];
        atts[index * 45 + 11] = (float) rgbStddev[2];
        atts[index * 45 + 12] = (float) hsvStddev[0];
        atts[index * 45 + 13] = (float) hsvStddev[1];
        atts[index * 45 + 14] = (float) hsvStddev[2];
        atts[index * 45 + 15] = (float) labStddev[0];
        atts[index * 45 + 16] = (float) labStddev[1];
        atts[index * 45 + 17] = (float) labStddev[2];

        atts[index * 45 + 18] = (float) rgbHist[0];
        atts[index * 45 + 19] = (float) rgbHist[1];
        atts[index * 45 + 20] = (float) rgbHist[2];
        atts[index * 45 + 21] = (float) hsvHist[0];
        atts[index * 45 + 22] = (float) hsvHist[1];
        atts[index * 45 + 23] = (float) hsvHist[2];
        atts[index * 45 + 24] = (float) labHist[0];
        atts[index * 45 + 25] = (float) labHist[1];
        atts[index * 45 + 26] = (float) labHist[2];

        atts[index * 45 + 27] = (float) rgbMax[0];
        atts[index * 45 + 28] = (float) rgbMax[1];
        atts[index * 45 + 29] = (float) rgbMax[2];
        atts[index * 45 + 30] = (float) hsvMax[0];
        atts[index * 45 + 31] = (float) hsvMax[1];
        atts[index * 45 + 32] = (float) hsvMax[2];
        atts[index * 45 + 33] = (float) labMax[0];
        atts[index * 45 + 34] = (float) labMax[1];
        atts[index * 45 + 35] = (float) labMax[2];

        atts[index * 45 + 36] = (float) rgbMin[0];
        atts[index * 45 + 37] = (float) rgbMin[1];
        atts[index * 45 + 38] = (float) rgbMin[2];
        atts[index * 45 + 39] = (float) hsvMin[0];
        atts[index * 45 + 40] = (float) hsvMin[1];
        atts[index * 45 + 41] = (float) hsvMin[2];
        atts[index * 45 + 42] = (float) labMin[0];
        atts[index * 45 + 43] = (float) labMin[1];
        atts[index * 45 + 44] = (float) labMin[2];
    }

    /**
     * Places the gray statistics in atts 135..149, five values each for the left, right and white
     * patches, in the order mean, stddev, mode, max, min.
     */
    private void setGrayAtts() {
        atts[135] = (float) leftGrayValue[0];
        atts[136] = (float) leftGrayStddevValue[0];
        atts[137] = (float) leftGrayHistValue[0];
        atts[138] = (float) leftGrayMaxValue[0];
        atts[139] = (float) leftGrayMinValue[0];

        atts[140] = (float) rightGrayValue[0];
        atts[141] = (float) rightGrayStddevValue[0];
        atts[142] = (float) rightGrayHistValue[0];
        atts[143] = (float) rightGrayMaxValue[0];
        atts[144] = (float) rightGrayMinValue[0];

        atts[145] = (float) whiteGrayValue[0];
        atts[146] = (float) whiteGrayStddevValue[0];
        atts[147] = (float) whiteGrayHistValue[0];
        atts[148] = (float) whiteGrayMaxValue[0];
        atts[149] = (float) whiteGrayMinValue[0];
    }

    /**
     * Relies on setAtts having filled blocks 0 and 1: atts[j] is a left attribute and atts[j+45]
     * the same attribute of the right patch. Example: atts50[9] is the left red stddev minus the
     * right red stddev.
     */
    private void setAtts50() {
        for (int j = 0; j < 45; j++) {
            atts50[j] = atts[j] - atts[j+45];
            atts54[j] = atts[j] - atts[j + 45];
        }

        atts50[45] = (float) (leftGrayValue[0] - rightGrayValue[0]);
        atts50[46] = (float) (leftGrayStddevValue[0] - rightGrayStddevValue[0]);
        atts50[47] = (float) (leftGrayHistValue[0] - rightGrayHistValue[0]);
        atts50[48] = (float) (leftGrayMaxValue[0] - rightGrayMaxValue[0]);
        atts50[49] = (float) (leftGrayMinValue[0] - rightGrayMinValue[0]);

        atts54[45] = (float) (leftGrayValue[0] - rightGrayValue[0]);
        atts54[46] = (float) (leftGrayStddevValue[0] - rightGrayStddevValue[0]);
        atts54[47] = (float) (leftGrayHistValue[0] - rightGrayHistValue[0]);
        atts54[48] = (float) (leftGrayMaxValue[0] - rightGrayMaxValue[0]);
        atts54[49] = (float) (leftGrayMinValue[0] - rightGrayMinValue[0]);
        // After the 50 difference slots, raw left-patch values are appended rather than
        // differences.
        atts54[50] = (float) (leftGrayStddevValue[0]);
        atts54[51] = atts[9]; // left RGB 标准差
        atts54[52] = atts[10]; // left RGB 标准差
        atts54[53] = atts[11]; // left RGB 标准差
        String message = "atts 150 : ";

        for (int index = 0; index < 150; index++) {
            message += atts[index] + " ";
        }
        Log.d("opencv", "inner :" + message);
    }

    /**
     * 获取灰度值各属性
     *
     * @param leftMat
     * @param rightMat
     * @param whiteMat
     */
    private void caculatGrayValue(Mat leftMat, Mat rightMat, Mat whiteMat) {
        // COLOR_RGB2GRAY expects three- or four-channel input in RGB order. The three patches then
        // go through identical steps that reuse mGrayMat, histMat and the MatOfDouble outputs, so
        // each result is copied into its own array before the next conversion.
        Imgproc.cvtColor(leftMat, mGrayMat, Imgproc.COLOR_RGB2GRAY);
        Core.meanStdDev(mGrayMat, mGrayMatValue, mGrayMatStddevValue);
        mGrayMatValue.get(0, 0, leftGrayValue);
        mGrayMatStddevValue.get(0, 0, leftGrayStddevValue);
        Imgproc.calcHist(Arrays.asList(mGrayMat), channelMat[0], maskMat, histMat,
                histSize, histRange);
        listResult = Core.minMaxLoc(histMat);
        // The histogram is a 255x1 column, so maxLoc.y is the row of the largest count, which is
        // the most frequent gray level.
        leftGrayHistValue[0] = listResult.maxLoc.y;
        // The gray Mat is single-channel, so minMaxLoc can read its brightest and darkest pixel
        // directly.
        listResult = Core.minMaxLoc(mGrayMat);
        leftGrayMaxValue[0] = listResult.maxVal;
        leftGrayMinValue[0] = listResult.minVal;

        Imgproc.cvtColor(rightMat, mGrayMat, Imgproc.COLOR_RGB2GRAY);
        Core.meanStdDev(mGrayMat, mGrayMatValue, mGrayMatStddevValue);
        mGrayMatValue.get(0, 0, rightGrayValue);
        mGrayMatStddevValue.get(0, 0, rightGrayStddevValue);
        Imgproc.calcHist(Arrays.asList(mGrayMat), channelMat[0], maskMat, histMat,histSize, histRange);
        listResult = Core.minMaxLoc(histMat);
        rightGrayHistValue[0] = listResult.maxLoc.y;
        listResult = Core.minMaxLoc(mGrayMat);
        rightGrayMaxValue[0] = listResult.maxVal;
        rightGrayMinValue[0] = listResult.minVal;

        Imgproc.cvtColor(whiteMat, mGrayMat, Imgproc.COLOR_RGB2GRAY);
        Core.meanStdDev(mGrayMat, mGrayMatValue, mGrayMatStddevValue);
        mGrayMatValue.get(0, 0, whiteGrayValue);
        mGrayMatStddevValue.get(0, 0, whiteGrayStddevValue);
        Imgproc.calcHist(Arrays.asList(mGrayMat), channelMat[0], maskMat, histMat,histSize, histRange);
        listResult = Core.minMaxLoc(histMat);
        whiteGrayHistValue[0] = listResult.maxLoc.y;
        listResult = Core.minMaxLoc(mGrayMat);
        whiteGrayMaxValue[0] = listResult.maxVal;
        whiteGrayMinValue[0] = listResult.minVal;
    }


    /**
     * 计算 mInnerRgbMat 的 RGB、HSV、Lab 各通道属性
     */
    private void refreshValue() {
        // For 8-bit input, HSV_FULL spreads hue over 0..255 instead of 0..179, so the hue
        // histogram uses the whole bin range.
        Imgproc.cvtColor(mInnerRgbMat, mInnerHsvMat, Imgproc.COLOR_RGB2HSV_FULL);
        Imgproc.cvtColor(mInnerRgbMat, mInnerLabMat, Imgproc.COLOR_RGB2Lab);

        // meanStdDev returns one mean and one stddev per channel; get(0, 0, ...) copies the three
        // values into the length-3 arrays.
        Core.meanStdDev( mInnerRgbMat, mRgbMatValue, mRgbStddevMatValue);
        Core.meanStdDev( mInnerHsvMat, mHsvMatValue, mHsvStddevMatValue);
        Core.meanStdDev(mInnerLabMat, mLabMatValue, mLabStddevMatValue);
        mRgbMatValue.get(0, 0, rgb);
        mHsvMatValue.get(0, 0, hsv);
        mLabMatValue.get(0, 0, lab);
        mRgbStddevMatValue.get(0, 0, rgbStddev);
        mHsvStddevMatValue.get(0, 0, hsvStddev);
        mLabStddevMatValue.get(0, 0, labStddev);
        // Each pass counts one channel into histMat, overwriting the previous channel's counts,
        // and keeps only the row of the peak.
        for (int k = 0; k < 3; k++) {
            Imgproc.calcHist(Arrays.asList(mInnerRgbMat), channelMat[k], maskMat, histMat,histSize, histRange);
            listResult = Core.minMaxLoc(histMat);
            rgbHist[k] = listResult.maxLoc.y;
        }

        for (int k = 0; k < 3; k++) {
            Imgproc.calcHist(Arrays.asList(mInnerHsvMat), channelMat[k], maskMat, histMat,histSize, histRange);
            listResult = Core.minMaxLoc(histMat);
            hsvHist[k] = listResult.maxLoc.y;
        }

        for (int k = 0; k < 3; k++) {
            Imgproc.calcHist(Arrays.asList(mInnerLabMat), channelMat[k], maskMat, histMat,histSize, histRange);
            listResult = Core.minMaxLoc(histMat);
            labHist[k] = listResult.maxLoc.y;
        }

        // minMaxLoc needs a single-channel Mat, so each colour space is split into planes and the
        // extremes are read plane by plane.
        ArrayList<Mat> planes = new ArrayList<Mat>();
        Core.split(mInnerRgbMat, planes);
        listResult = Core.minMaxLoc(planes.get(0));
        rgbMax[0] = listResult.maxVal;
        rgbMin[0] = listResult.minVal;

        listResult = Core.minMaxLoc(planes.get(1));
        rgbMax[1] = listResult.maxVal;
        rgbMin[1] = listResult.minVal;

        listResult = Core.minMaxLoc(planes.get(2));
        rgbMax[2] = listResult.maxVal;
        rgbMin[2] = listResult.minVal;

        Core.split( mInnerHsvMat, planes);
        listResult = Core.minMaxLoc(planes.get(0));
        hsvMax[0] = listResult.maxVal;
        hsvMin[0] = listResult.minVal;

        listResult = Core.minMaxLoc(planes.get(1));
        hsvMax[1] = listResult.maxVal;
        hsvMin[1] = listResult.minVal;

        listResult = Core.minMaxLoc(planes.get(2));
        hsvMax[2] = listResult.maxVal;
        hsvMin[2] = listResult.minVal;

        Core.split(mInnerLabMat, planes);
        listResult = Core.minMaxLoc(planes.get(0));
        labMax[0] = listResult.maxVal;
        labMin[0] = listResult.minVal;

        listResult = Core.minMaxLoc(planes.get(1));
        labMax[1] = listResult.maxVal;
        labMin[1] = listResult.minVal;

        listResult = Core.minMaxLoc(planes.get(2));
        labMax[2] = listResult.maxVal;
        labMin[2] = listResult.minVal;
    }
}

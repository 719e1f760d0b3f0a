/*
 * Measures the colour of one square patch of a camera frame, centred on the sixteenth detected
 * position point, and turns it into a numeric feature vector. getResultOf14items cuts out the
 * patch. refreshValue and caculatGrayValue then fill the per-channel statistic arrays (mean,
 * standard deviation, histogram peak bin, maximum, minimum) for RGB, HSV, Lab and gray. setAtts
 * packs those arrays into atts14items100. Finally mResultIndex is copied into the first fourteen
 * slots of the caller's array, which getResultJson later serializes with a fixed id per slot. All
 * OpenCV buffers, scratch results and statistic arrays are instance fields reused by each call, so
 * every run overwrites the previous run's values.
 */
package com.alvorio.classifiers;

import android.util.Log;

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

public class UdoctorClassifier14items {
	private static final String TAG = "opencv";

	/**
	 * Scratch result of the most recent minMaxLoc; each read of maxLoc, maxVal or minVal must
	 * happen before the next call replaces it.
	 */
	private MinMaxLocResult listResult;

	private Scalar mWhiteBlockRgbValue;
	private Scalar mWhiteBlockHsvValue;
	private Scalar mWhiteBlockLabValue;

	/**
	 * Per-channel statistics of the patch, indexed 0 to 2 in the order the colour space stores its
	 * channels; refreshValue overwrites all fifteen arrays on each run.
	 */
	private double[] rgb = new double[3];
	private double[] hsv = new double[3];
	private double[] lab = new double[3];
	private double[] rgbStddev = new double[3];
	private double[] hsvStddev = new double[3];
	private double[] labStddev = new double[3];
	private double[] rgbHist = new double[3];
	private double[] hsvHist = new double[3];
	private double[] labHist = new double[3];
	private double[] rgbMax = new double[3];
	private double[] hsvMax = new double[3];
	private double[] labMax = new double[3];
	private double[] rgbMin = new double[3];
	private double[] hsvMin = new double[3];
	private double[] labMin = new double[3];

	/**
	 * Only element 0 of each gray array is filled and read.
	 */
	private double[] grayValue = new double[3];
	private double[] grayStddevValue = new double[3];
	private double[] grayHistValue = new double[3];
	private double[] grayMaxValue = new double[3];
	private double[] grayMinValue = new double[3];

	/**
	 * Number of histogram bins; with the range 0 to 255 below, each bin is one unit wide, so a
	 * peak bin index equals an intensity from 0 to 254.
	 */
	private int histSizeNum = 255;

	/**
	 * Feature vector of 100 floats: colour blocks of 45 at indices 0 and 45, then gray blocks of 5
	 * at 90 and 95, chosen by the offset passed to setAtts.
	 */
	public float[] atts14items100 = new float[100];

	private Rect roi;

	private Scalar mRedColor = new Scalar(255, 0, 0);
	private Scalar mGreenColor = new Scalar(0, 255, 0);
	private Scalar mBlueColor = new Scalar(0, 0, 255);

	private MatOfDouble mRgbMatValue = new MatOfDouble();
	private MatOfDouble mLabMatValue = new MatOfDouble();
	private MatOfDouble mHsvMatValue = new MatOfDouble();

	private MatOfDouble mRgbStddevMatValue = new MatOfDouble();
	private MatOfDouble mLabStddevMatValue = new MatOfDouble();
	private MatOfDouble mHsvStddevMatValue = new MatOfDouble();

	private MatOfDouble mGrayMatValue = new MatOfDouble();
	private MatOfDouble mGrayMatStddevValue = new MatOfDouble();

	/**
	 * Patch view assigned by getResultOf14items before the statistic methods run; the HSV, Lab and
	 * gray mats are all derived from it.
	 */
	private Mat mInnerRgbMat = new Mat();
	private Mat mInnerLabMat = new Mat();
	private Mat mInnerHsvMat = new Mat();

	private Mat mGrayMat = new Mat();
	/**
	 * Empty mask, so calcHist counts every pixel of the patch.
	 */
	private Mat maskMat = new Mat();

	private MatOfInt histSize = new MatOfInt(histSizeNum);
	private MatOfFloat histRange = new MatOfFloat(0f, 255f);

	/**
	 * Single-channel selectors for calcHist; channelMat[0] also serves the gray histogram.
	 */
	private MatOfInt[] channelMat = { new MatOfInt(0), new MatOfInt(1),
			new MatOfInt(2) };
	private MatOfInt[] channelGrayMat = { new MatOfInt(0) };
	/**
	 * Shared histogram output, a histSizeNum-by-1 column of bin counts that every calcHist call
	 * overwrites.
	 */
	private Mat histMat = new Mat();

	private MatOfDouble mRgbHistMatValue = new MatOfDouble();
	private MatOfDouble mLabHistMatValue = new MatOfDouble();
	private MatOfDouble mHsvHistMatValue = new MatOfDouble();

	private int mResultIndex;

	private Rect mBlockRoi;

	private Point mBlockPoint;

	private Point mWhiteBlockPoint;

	private Rect mRightWhiteBlockRoi;

	/*
	 * 以第15个位置点（白块）为中心取ROI，计算其颜色属性，并把结果写入14个项目
	 */
	public void getResultOf14items(Mat mRgba, ArrayList<Point> positionPoint,
			int onebegin, int[] resultIndex) {
		// Only an empty list returns early; the list must still hold at least 16 points, or
		// get(15) throws IndexOutOfBoundsException.
		if (positionPoint.isEmpty())
			return;

		Point whitePoint = positionPoint.get(15);
		mWhiteBlockPoint = whitePoint;
		// Square of side onebegin/4 centred on the point, with integer division: for point (400,
		// 300) and onebegin 80 the rect is x 390, y 290, 20 by 20.
		mRightWhiteBlockRoi = new Rect((int) (whitePoint.x - onebegin / 8),
				(int) (whitePoint.y - onebegin / 8), onebegin / 4, onebegin / 4);

		// Leaves atts14items100 and resultIndex unchanged when the frame is empty or the patch
		// reaches the right or bottom edge; in the example the right edge 410 needs a frame at
		// least 411 pixels wide.
		if (mRgba.empty()
				|| mRightWhiteBlockRoi.x + mRightWhiteBlockRoi.width >= mRgba
						.width()
				|| mRightWhiteBlockRoi.y + mRightWhiteBlockRoi.height >= mRgba
						.height()) {
			return;
		}

		// Left and top edges must lie strictly inside the frame; a patch starting at column or row
		// 0 or before it is skipped without any output.
		if (mRightWhiteBlockRoi.x > 0 && mRightWhiteBlockRoi.y > 0) {

			Log.d(TAG, "______________2____________________");
			// submat is a view on mRgba's pixels, not a copy.
			mInnerRgbMat = mRgba.submat(mRightWhiteBlockRoi);

			Log.d(TAG, "___________________3_______________");
			// Both statistic passes read mInnerRgbMat, so they run after it is assigned and before
			// setAtts, which only copies their results.
			refreshValue();
			caculatGrayValue();

			int i = 0;

			// Offset 1 writes indices 45 to 89 and 95 to 99; indices 0 to 44 and 90 to 94 are not
			// written here and keep earlier contents, zero on a new instance.
			setAtts(1);

			// The same mResultIndex goes into all fourteen slots, so resultIndex needs length of
			// at least 14; the log counter i runs 0 to 13.
			resultIndex[0] = mResultIndex;
			Log.d(TAG, "blcok " + i++ + " Result:" + mResultIndex);
			resultIndex[1] = mResultIndex;
			Log.d(TAG, "blcok " + i++ + " Result:" + mResultIndex);
			resultIndex[2] = mResultIndex;
			Log.d(TAG, "blcok " + i++ + " Result:" + mResultIndex);
			resultIndex[3] = mResultIndex;
			Log.d(TAG, "blcok " + i++ + " Result:" + mResultIndex);
			resultIndex[4] = mResultIndex;
			Log.d(TAG, "blcok " + i++ + " Result:" + mResultIndex);
			resultIndex[5] = mResultIndex;
			Log.d(TAG, "blcok " + i++ + " Result:" + mResultIndex);
			resultIndex[6] = mResultIndex;
			Log.d(TAG, "blcok " + i++ + " Result:" + mResultIndex);
			resultIndex[7] = mResultIndex;
			Log.d(TAG, "blcok " + i++ + " Result:" + mResultIndex);
			resultIndex[8] = mResultIndex;
			Log.d(TAG, "blcok " + i++ + " Result:" + mResultIndex);
			resultIndex[9] = mResultIndex;
			Log.d(TAG, "blcok " + i++ + " Result:" + mResultIndex);
			resultIndex[10] = mResultIndex;
			Log.d(TAG, "blcok " + i++ + " Result:" + mResultIndex);
			resultIndex[11] = mResultIndex;
			Log.d(TAG, "blcok " + i++ + " Result:" + mResultIndex);
			resultIndex[12] = mResultIndex;
			Log.d(TAG, "blcok " + i++ + " Result:" + mResultIndex);
			resultIndex[13] = mResultIndex;
			Log.d(TAG, "blcok " + i++ + " Result:" + mResultIndex);

			return;
		}
		return;
	}

	/*
	 * 计算灰度值
	 */
	private void caculatGrayValue() {
		Imgproc.cvtColor(mInnerRgbMat, mGrayMat, Imgproc.COLOR_RGB2GRAY);

		// 求取灰度的均值和均方差
		Core.meanStdDev(mGrayMat, mGrayMatValue, mGrayMatStddevValue);

		// meanStdDev yields one value per channel; only the single gray channel is read.
		mGrayMatValue.get(0, 0, grayValue);
		mGrayMatStddevValue.get(0, 0, grayStddevValue);

		// 求取灰度的直方图
		Imgproc.calcHist(Arrays.asList(mGrayMat), channelMat[0], maskMat,
				histMat, histSize, histRange);

		// maxLoc.y is the row, i.e. the bin index, of the tallest bin in the column histogram, so
		// a patch mostly at intensity 200 yields 200; on ties minMaxLoc reports the first such
		// bin.
		listResult = Core.minMaxLoc(histMat);
		grayHistValue[0] = listResult.maxLoc.y;

		// Pixel extremes of the gray patch itself, distinct from the histogram peak above.
		listResult = Core.minMaxLoc(mGrayMat);
		grayMaxValue[0] = listResult.maxVal;
		grayMinValue[0] = listResult.minVal;
	}

	/**
	 * Fills all fifteen colour statistic arrays from mInnerRgbMat: conversion to HSV and Lab, mean
	 * and standard deviation per channel, histogram peak bin per channel, then per-channel maximum
	 * and minimum.
	 */
	private void refreshValue() {

		// 获取三种不同的颜色space
		Imgproc.cvtColor(mInnerRgbMat, mInnerHsvMat, Imgproc.COLOR_RGB2HSV_FULL);
		// For 8-bit input, COLOR_RGB2HSV_FULL spreads hue over 0 to 255 instead of 0 to 179, and
		// RGB2Lab scales L to 0 to 255 and offsets a and b by 128, so every channel fits the
		// histogram range.
		Imgproc.cvtColor(mInnerRgbMat, mInnerLabMat, Imgproc.COLOR_RGB2Lab);

		// 求取 RGB,Lab,Hsv 的均值和均方差
		Core.meanStdDev(mInnerRgbMat, mRgbMatValue, mRgbStddevMatValue);
		Core.meanStdDev(mInnerHsvMat, mHsvMatValue, mHsvStddevMatValue);
		Core.meanStdDev(mInnerLabMat, mLabMatValue, mLabStddevMatValue);

		// get copies at most three values into each array; if the patch has a fourth channel, its
		// statistic is not read.
		mRgbMatValue.get(0, 0, rgb);
		mHsvMatValue.get(0, 0, hsv);
		mLabMatValue.get(0, 0, lab);

		mRgbStddevMatValue.get(0, 0, rgbStddev);
		mHsvStddevMatValue.get(0, 0, hsvStddev);
		mLabStddevMatValue.get(0, 0, labStddev);

		// 求取 RGB,Lab,Hsv 各个通道的直方图
		for (int i = 0; i < 3; i++) {
			// Each iteration overwrites histMat, so its peak is taken before the next calcHist.
			Imgproc.calcHist(Arrays.asList(mInnerRgbMat), channelMat[i],
					maskMat, histMat, histSize, histRange);

			listResult = Core.minMaxLoc(histMat);
			rgbHist[i] = listResult.maxLoc.y;
		}

		for (int i = 0; i < 3; i++) {
			Imgproc.calcHist(Arrays.asList(mInnerHsvMat), channelMat[i],
					maskMat, histMat, histSize, histRange);

			listResult = Core.minMaxLoc(histMat);
			hsvHist[i] = listResult.maxLoc.y;
		}

		for (int i = 0; i < 3; i++) {
			Imgproc.calcHist(Arrays.asList(mInnerLabMat), channelMat[i],
					maskMat, histMat, histSize, histRange);

			listResult = Core.minMaxLoc(histMat);
			labHist[i] = listResult.maxLoc.y;
		}

		ArrayList<Mat> array_planes = new ArrayList<Mat>();
		// split gives one single-channel Mat per channel, and the same list is reused for HSV and
		// Lab below.
		Core.split(mInnerRgbMat, array_planes);

		listResult = Core.minMaxLoc(array_planes.get(0));
		rgbMax[0] = listResult.maxVal;
		rgbMin[0] = listResult.minVal;
		listResult = Core.minMaxLoc(array_planes.get(1));
		rgbMax[1] = listResult.maxVal;
		rgbMin[1] = listResult.minVal;
		listResult = Core.minMaxLoc(array_planes.get(2));
		rgbMax[2] = listResult.maxVal;
		rgbMin[2] = listResult.minVal;

		Core.split(mInnerHsvMat, array_planes);

		listResult = Core.minMaxLoc(array_planes.get(0));
		hsvMax[0] = listResult.maxVal;
		hsvMin[0] = listResult.minVal;
		listResult = Core.minMaxLoc(array_planes.get(1));
		hsvMax[1] = listResult.maxVal;
		hsvMin[1] = listResult.minVal;
		listResult = Core.minMaxLoc(array_planes.get(2));
		hsvMax[2] = listResult.maxVal;
		hsvMin[2] = listResult.minVal;

		Core.split(mInnerLabMat, array_planes);

		listResult = Core.minMaxLoc(array_planes.get(0));
		labMax[0] = listResult.maxVal;
		labMin[0] = listResult.minVal;
		listResult = Core.minMaxLoc(array_planes.get(1));
		labMax[1] = listResult.maxVal;
		labMin[1] = listResult.minVal;
		listResult = Core.minMaxLoc(array_planes.get(2));
		labMax[2] = listResult.maxVal;
		labMin[2] = listResult.minVal;

	}

	/**
	 * Copies the statistic arrays into atts14items100 at a block chosen by offset; only 0 or 1
	 * stays within the 100 entries, since offset 2 would start at 90 and run to 134. Gray values
	 * go to 90 + 5 * offset in the order mean, standard deviation, histogram peak, maximum,
	 * minimum.
	 */
	private void setAtts(int offset) {

		int offset100 = offset * 45;

		// Colour block layout in groups of nine, each ordered RGB, HSV, Lab: means at 0 to 8,
		// standard deviations 9 to 17, histogram peaks 18 to 26, maxima 27 to 35, minima 36 to 44.
		atts14items100[offset100 + 0] = (float) rgb[0];
		atts14items100[offset100 + 1] = (float) rgb[1];
		atts14items100[offset100 + 2] = (float) rgb[2];
		atts14items100[offset100 + 3] = (float) hsv[0];
		atts14items100[offset100 + 4] = (float) hsv[1];
		atts14items100[offset100 + 5] = (float) hsv[2];
		atts14items100[offset100 + 6] = (float) lab[0];
		atts14items100[offset100 + 7] = (float) lab[1];
		atts14items100[offset100 + 8] = (float) lab[2];

		atts14items100[offset100 + 9] = (float) rgbStddev[0];
		atts14items100[offset100 + 10] = (float) rgbStddev[1];
		atts14items100[offset100 + 11] = (float) rgbStddev[2];
		atts14items100[offset100 + 12] = (float) hsvStddev[0];
		atts14items100[offset100 + 13] = (float) hsvStddev[1];
		atts14items100[offset100 + 14] = (float) hsvStddev[2];
		atts14items100[offset100 + 15] = (float) labStddev[0];
		atts14items100[offset100 + 16] = (float) labStddev[1];
		atts14items100[offset100 + 17] = (float) labStddev[2];

		atts14items100[offset100 + 18] = (float) rgbHist[0];
		atts14items100[offset100 + 19] = (float) rgbHist[1];
		atts14items100[offset100 + 20] = (float) rgbHist[2];
		atts14items100[offset100 + 21] = (float) hsvHist[0];
		atts14items100[offset100 + 22] = (float) hsvHist[1];
		atts14items100[offset100 + 23] = (float) hsvHist[2];
		atts14items100[offset100 + 24] = (float) labHist[0];
		atts14items100[offset100 + 25] = (float) labHist[1];
		atts14items100[offset100 + 26] = (float) labHist[2];

		atts14items100[offset100 + 27] = (float) rgbMax[0];
		atts14items100[offset100 + 28] = (float) rgbMax[1];
		atts14items100[offset100 + 29] = (float) rgbMax[2];
		atts14items100[offset100 + 30] = (float) hsvMax[0];
		atts14items100[offset100 + 31] = (float) hsvMax[1];
		atts14items100[offset100 + 32] = (float) hsvMax[2];
		atts14items100[offset100 + 33] = (float) labMax[0];
		atts14items100[offset100 + 34] = (float) labMax[1];
		atts14items100[offset100 + 35] = (float) labMax[2];

		atts14items100[offset100 + 36] = (float) rgbMin[0];
		atts14items100[offset100 + 37] = (float) rgbMin[1];
		atts14items100[offset100 + 38] = (float) rgbMin[2];
		atts14items100[offset100 + 39] = (float) hsvMin[0];
		atts14items100[offset100 + 40] = (float) hsvMin[1];
		atts14items100[offset100 + 41] = (float) hsvMin[2];
		atts14items100[offset100 + 42] = (float) labMin[0];
		atts14items100[offset100 + 43] = (float) labMin[1];
		atts14items100[offset100 + 44] = (float) labMin[2];

		// 下面是 五个gray属性
		atts14items100[90 + offset * 5] = (float) grayValue[0];
		atts14items100[90 + offset * 5 + 1] = (float) grayStddevValue[0];
		atts14items100[90 + offset * 5 + 2] = (float) grayHistValue[0];
		atts14items100[90 + offset * 5 + 3] = (float) grayMaxValue[0];
		atts14items100[90 + offset * 5 + 4] = (float) grayMinValue[0];

	}

	/**
	 * Builds the text by concatenation: a data array of fourteen objects pairing a fixed id with
	 * resultIndex[0] to [13] in order, then constant score 80, project_id 2, message OK and status
	 * 0. resultIndex needs at least 14 entries.
	 */
	public String getResultJson(int[] resultIndex) {
		String dpResultJson = "{";

		dpResultJson += "\"data\": [";

		dpResultJson += "{";
		// Ids do not ascend: slot 0 maps to 35, slot 3 to 34, slot 13 to 23, so reordering these
		// blocks changes which result goes with which id.
		dpResultJson += "\"id\" : 35,";
		dpResultJson += "\"index\" :";
		dpResultJson += resultIndex[0];
		dpResultJson += "}";

		dpResultJson += ",";

		dpResultJson += "{";
		dpResultJson += "\"id\" : 36,";
		dpResultJson += "\"index\" :";
		dpResultJson += resultIndex[1];
		dpResultJson += "}";

		dpResultJson += ",";

		dpResultJson += "{";
		dpResultJson += "\"id\" : 37,";
		dpResultJson += "\"index\" :";
		dpResultJson += resultIndex[2];
		dpResultJson += "}";

		dpResultJson += ",";

		dpResultJson += "{";
		dpResultJson += "\"id\" : 34,";
		dpResultJson += "\"index\" :";
		dpResultJson += resultIndex[3];
		dpResultJson += "}";

		dpResultJson += ",";

		dpResultJson += "{";
		dpResultJson += "\"id\" : 26,";
		dpResultJson += "\"index\" :";
		dpResultJson += resultIndex[4];
		dpResultJson += "}";

		dpResultJson += ",";

		dpResultJson += "{";
		dpResultJson += "\"id\" : 39,";
		dpResultJson += "\"index\" :";
		dpResultJson += resultIndex[5];
		dpResultJson += "}";

		dpResultJson += ",";

		dpResultJson += "{";
		dpResultJson += "\"id\" : 28,";
		dpResultJson += "\"index\" :";
		dpResultJson += resultIndex[6];
		dpResultJson += "}";

		dpResultJson += ",";

		dpResultJson += "{";
		dpResultJson += "\"id\" : 27,";
		dpResultJson += "\"index\" :";
		dpResultJson += resultIndex[7];
		dpResultJson += "}";

		dpResultJson += ",";

		dpResultJson += "{";
		dpResultJson += "\"id\" : 29,";
		dpResultJson += "\"index\" :";
		dpResultJson += resultIndex[8];
		dpResultJson += "}";

		dpResultJson += ",";

		dpResultJson += "{";
		dpResultJson += "\"id\" : 38,";
		dpResultJson += "\"index\" :";
		dpResultJson += resultIndex[9];
		dpResultJson += "}";

		dpResultJson += ",";

		dpResultJson += "{";
		dpResultJson += "\"id\" : 30,";
		dpResultJson += "\"index\" :";
		dpResultJson += resultIndex[10];
		dpResultJson += "}";

		dpResultJson += ",";

		dpResultJson += "{";
		dpResultJson += "\"id\" : 24,";
		dpResultJson += "\"index\" :";
		dpResultJson += resultIndex[11];
		dpResultJson += "}";

		dpResultJson += ",";

		dpResultJson += "{";
		dpResultJson += "\"id\" : 25,";
		dpResultJson += "\"index\" :";
		dpResultJson += resultIndex[12];
		dpResultJson += "}";

		dpResultJson += ",";

		dpResultJson += "{";
		dpResultJson += "\"id\" : 23,";
		dpResultJson += "\"index\" :";
		dpResultJson += resultIndex[13];
		dpResultJson += "}";

		// No comma follows the last object; with every index 2 the text begins {"data": [{"id" :
		// 35,"index" :2}, and the data array closes here.
		dpResultJson += "],";

		dpResultJson += "\"score\" : 80,";

		dpResultJson += "\"project_id\" : 2,";

		dpResultJson += "\"message\" :";
		dpResultJson += " \"OK\",";

		dpResultJson += "\"status\" :";
		dpResultJson += 0;

		dpResultJson += "}";
		return dpResultJson;
	}
}

/*
 * Fields are public and each setter only assigns a reference. The Mats a caller passes in are
 * therefore the same instances the position call writes to, not copies.
 */
package com.alvorio;

import org.opencv.core.Mat;
import org.opencv.core.Rect;

/**
 * 试纸定位（UrnChkInterface.GetPosition）的参数与结果：输入帧、分析区域、试纸类型和要写入的各个 Mat；
 * 定位后 wbAvgRgb 为白平衡区的 R、G、B 均值和定位状态（0 为找到试纸）。
 */
public class Arguments {
    public Rect roi;
    public boolean bDraw;
    public int paperType;
    public Mat srcMat;
    public Mat retMat;
    public Mat roiRotMat;
    public Mat xyMat;
    /**
     * Allocated with four slots up front so results can be written in place. GetWbAvgRgb returns
     * this same array, so any later writes show through to holders of it.
     */
    public double[] wbAvgRgb = new double[4];

    public void SetRoi(Rect roi) {
        this.roi = roi;
    }

    public void SetBDraw(boolean bDraw) {
        this.bDraw = bDraw;
    }

    public void SetPaperType(int paperType) {
        this.paperType = paperType;
    }

    public void SetSrcMat(Mat srcMat) {
        this.srcMat = srcMat;
    }

    public void SetRetMat(Mat retMat) {
        this.retMat = retMat;
    }

    public void SetRoiRotMat(Mat roiRotMat) {
        this.roiRotMat = roiRotMat;
    }

    public void SetXYMat(Mat xyMat) {
        this.xyMat = xyMat;
    }

    public double[] GetWbAvgRgb() {
        return wbAvgRgb;
    }
}

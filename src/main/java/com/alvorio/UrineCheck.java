/*
 * Samples colour values at up to 16 points. It packs their coordinates into a 2×16 int Mat, has
 * native GetHsvLabVals fill a 16×6 float Mat from the image, and returns the rows. The Mats and
 * buffer are built once in the constructor and reused by every call.
 */
package com.alvorio;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class UrineCheck
{
    private static final int ITEM_SIZE = 16;
    private static final int COL_SIZE = 6;

    private UrnChkInterface urnChkInterface;
    private Mat chk14HsvLabVs;
    private Mat chk14Results;
    private Mat posMat;
    private int[] xys = null;

    public UrineCheck()
    {
        urnChkInterface = new UrnChkInterface();
        posMat = new Mat();
        posMat.create(2, ITEM_SIZE,CvType.CV_32SC1);

        chk14HsvLabVs = new Mat();
        chk14HsvLabVs.create(ITEM_SIZE, COL_SIZE, CvType.CV_32FC1);
        chk14HsvLabVs.setTo(new Scalar(0));

        chk14Results = new Mat();
        chk14Results.create(2, COL_SIZE, CvType.CV_32FC1);
        chk14Results.setTo(new Scalar(0));

        xys = new int[ITEM_SIZE *2];
    }

    /**
     * 获得各个区域的（HSV和LAB）颜色值
     *
     * @param pos list of points
     * @param src hsv/lab 颜色空间的图片
     * @return hsv/lab 颜色值数组
     */
    public List<float[]> GetHsvLabVals(List<Point> pos, Mat src ) {
        List<float[]> hsvLavVals = new ArrayList<>();

        int ptSize = pos.size();
        for (int i=0; i<ptSize; ++i) {
            Point pt = pos.get(i);
            // Point i's x goes to xys[i] and its y to xys[i+16]. pos needs 1 to 16 points: an
            // empty list fails at pos.get(-1), and more than 16 overruns xys.
            xys[i] = (int) pt.x;
            xys[i + ITEM_SIZE] = (int) pt.y;
        }
        Point pt = pos.get(ptSize-1);
        // A trailing (0,0) point is still sent to native code, but its row is left out of the
        // result. For example, 5 points ending at (0,0) yield 4 arrays.
        if (pt.x==0 && pt.y==0) {
            ptSize--;
        }

        // row 0 holds the x coordinates, row 1 the y coordinates
        posMat.put(0, 0, xys);

        urnChkInterface.GetHsvLabVals(posMat.nativeObj, src.nativeObj, chk14HsvLabVs.nativeObj);

        float[] data = new float[chk14HsvLabVs.rows() * chk14HsvLabVs.cols()];
        chk14HsvLabVs.get(0, 0, data);
        float[][] features = new float[ITEM_SIZE][COL_SIZE];
        // step is 6, since chk14Results has COL_SIZE columns, the row width of chk14HsvLabVs.
        int step = chk14Results.cols();
        for(int i=0; i<ptSize; ++i) {
            for (int k=0;k<step;++k) {
                features[i][k] = data[i*step + k];
            }

            hsvLavVals.add(features[i]);
        }
        return hsvLavVals;
    }
}

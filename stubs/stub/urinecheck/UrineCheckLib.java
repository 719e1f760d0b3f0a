// Stand-in for the urine-test SDK's native library (libUrineCheck), called through stubs/native/urinecheck.c.
package stub.urinecheck;

import com.alvorio.Arguments;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试纸定位与取色（替身）：在分析区域内找出最大的白色区域作为试纸，沿试纸中线把与白色明显不同的连续段
 * 当作色块；14 块为 14 项试纸、11 块为 11 项试纸。定位结果（白平衡均值、色块中心、矫正后的试纸图）按
 * UrnChkInterface 的约定写回；取色为色块中心 5×5 邻域的 HSV 与 Lab 均值。
 */
public final class UrineCheckLib {

    /** 定位状态：0 找到试纸，1 没有试纸，2 色块数不对 */
    static final int FOUND = 0;
    static final int NO_PAPER = 1;
    static final int BAD_PADS = 2;
    private static final double PAD_DISTANCE = 40;
    private static final int MIN_PAD_WIDTH = 3;

    /** 按地址取到的 Mat 包装；留在表里，包装不会被回收而误删本地对象 */
    private static final Map<Long, Mat> WRAPPERS = new HashMap<>();

    private static Mat paper = new Mat();
    private static int paperType;
    private static int paperHeight;
    private static int score;

    private UrineCheckLib() {
    }

    private static synchronized Mat wrap(long addr) {
        return WRAPPERS.computeIfAbsent(addr, Mat::new);
    }

    public static long GetPosition(Arguments a) {
        Mat src = a.srcMat;
        Rect roi = clamp(a.roi, src);
        score = 0;
        paperType = 0;
        paperHeight = 0;
        a.wbAvgRgb[0] = a.wbAvgRgb[1] = a.wbAvgRgb[2] = 0;
        a.wbAvgRgb[3] = NO_PAPER;
        putPoints(a.xyMat, new ArrayList<>());
        src.copyTo(a.retMat);
        a.roiRotMat.release();
        if (roi == null) {
            return 0;
        }
        Mat crop = new Mat(src, roi);
        Mat rgb = new Mat();
        Imgproc.cvtColor(crop, rgb, Imgproc.COLOR_RGBA2RGB);
        Mat hsv = new Mat();
        Imgproc.cvtColor(rgb, hsv, Imgproc.COLOR_RGB2HSV);
        Mat white = new Mat();
        Core.inRange(hsv, new Scalar(0, 0, 150), new Scalar(180, 60, 255), white);
        Rect strip = largest(white);
        if (strip == null || strip.width < 20 || strip.height < 4) {
            return 0;
        }
        Scalar wb = Core.mean(new Mat(rgb, strip), new Mat(white, strip));
        List<int[]> pads = pads(new Mat(rgb, strip), wb);
        a.wbAvgRgb[0] = wb.val[0];
        a.wbAvgRgb[1] = wb.val[1];
        a.wbAvgRgb[2] = wb.val[2];
        paper = new Mat(crop, strip).clone();
        if (pads.size() != 14 && pads.size() != 11) {
            a.wbAvgRgb[3] = BAD_PADS;
            return 0;
        }
        a.wbAvgRgb[3] = FOUND;
        paperType = pads.size() == 14 ? 2 : 1;
        paperHeight = pads.get(pads.size() - 1)[1] - pads.get(0)[0];
        score = 100;
        List<Point> centres = new ArrayList<>();
        for (int[] p : pads) {
            centres.add(new Point((p[0] + p[1]) / 2, strip.height / 2));
        }
        putPoints(a.xyMat, centres);
        Imgproc.cvtColor(paper, a.roiRotMat, Imgproc.COLOR_RGBA2BGRA);
        if (a.bDraw) {
            Imgproc.rectangle(a.retMat, new Point(roi.x + strip.x, roi.y + strip.y),
                    new Point(roi.x + strip.x + strip.width, roi.y + strip.y + strip.height), new Scalar(0, 255, 0, 255), 2);
        }
        return centres.size();
    }

    /** 分析区域限在帧内，帧外的部分去掉 */
    private static Rect clamp(Rect r, Mat m) {
        int x = Math.max(0, r.x), y = Math.max(0, r.y);
        int w = Math.min(m.cols(), r.x + r.width) - x, h = Math.min(m.rows(), r.y + r.height) - y;
        return w > 0 && h > 0 ? new Rect(x, y, w, h) : null;
    }

    private static Rect largest(Mat mask) {
        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(mask.clone(), contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        Rect best = null;
        for (MatOfPoint c : contours) {
            Rect r = Imgproc.boundingRect(c);
            if (best == null || r.area() > best.area()) {
                best = r;
            }
        }
        return best;
    }

    /** 沿中线找与白平衡色相距超过 PAD_DISTANCE 的连续段，返回各段的 [起, 止) 列 */
    private static List<int[]> pads(Mat strip, Scalar wb) {
        List<int[]> pads = new ArrayList<>();
        int row = strip.rows() / 2;
        int start = -1;
        for (int x = 0; x <= strip.cols(); x++) {
            boolean coloured = false;
            if (x < strip.cols()) {
                double[] px = strip.get(row, x);
                double d = Math.sqrt(Math.pow(px[0] - wb.val[0], 2) + Math.pow(px[1] - wb.val[1], 2) + Math.pow(px[2] - wb.val[2], 2));
                coloured = d > PAD_DISTANCE;
            }
            if (coloured && start < 0) {
                start = x;
            } else if (!coloured && start >= 0) {
                if (x - start >= MIN_PAD_WIDTH) {
                    pads.add(new int[]{start, x});
                }
                start = -1;
            }
        }
        return pads;
    }

    /** XY 矩阵：第 0 行首个数为点数，第 1 行为 x，第 2 行为 y */
    private static void putPoints(Mat xy, List<Point> points) {
        int cols = xy.cols();
        int[] buf = new int[3 * cols];
        buf[0] = points.size();
        for (int i = 0; i < points.size() && i < cols; i++) {
            buf[cols + i] = (int) points.get(i).x;
            buf[2 * cols + i] = (int) points.get(i).y;
        }
        xy.put(0, 0, buf);
    }

    public static void GetPaperImg(long addr) {
        paper.copyTo(wrap(addr));
    }

    public static void GetLeftImg(long addr) {
        half(addr, true);
    }

    public static void GetRightImg(long addr) {
        half(addr, false);
    }

    public static void GetWbImg(long addr) {
        paper.copyTo(wrap(addr));
    }

    private static void half(long addr, boolean left) {
        if (paper.empty()) {
            wrap(addr).release();
            return;
        }
        int w = paper.cols() / 2;
        new Mat(paper, new Rect(left ? 0 : w, 0, w, paper.rows())).copyTo(wrap(addr));
    }

    public static double GetDefinition() {
        return 0;
    }

    public static boolean IsNegative() {
        return false;
    }

    public static int GetPaperHeight() {
        return paperHeight;
    }

    public static int GetPaperColor() {
        return 0;
    }

    public static int GetPaperType() {
        return paperType;
    }

    public static int GetScore() {
        return score;
    }

    /**
     * pos：2×16 的 CV_32SC1（第 0 行 x、第 1 行 y）；input：RGBA 试纸图；output：16×6 的 CV_32FC1，
     * 每行 H、S、V、L、a、b。坐标为 (0,0) 的点不取色。
     */
    public static void GetHsvLabVals(long posAddr, long inputAddr, long outputAddr) {
        Mat pos = wrap(posAddr), input = wrap(inputAddr), out = wrap(outputAddr);
        int n = pos.cols();
        int[] xy = new int[2 * n];
        pos.get(0, 0, xy);
        Mat rgb = new Mat();
        Imgproc.cvtColor(input, rgb, input.channels() == 4 ? Imgproc.COLOR_RGBA2RGB : Imgproc.COLOR_BGR2RGB);
        Mat hsv = new Mat(), lab = new Mat();
        Imgproc.cvtColor(rgb, hsv, Imgproc.COLOR_RGB2HSV);
        Imgproc.cvtColor(rgb, lab, Imgproc.COLOR_RGB2Lab);
        float[] values = new float[out.rows() * out.cols()];
        for (int i = 0; i < n && i < out.rows(); i++) {
            int x = xy[i], y = xy[n + i];
            if (x == 0 && y == 0) {
                continue;
            }
            Rect r = clamp(new Rect(x - 2, y - 2, 5, 5), rgb);
            if (r == null) {
                continue;
            }
            Scalar h = Core.mean(new Mat(hsv, r));
            Scalar l = Core.mean(new Mat(lab, r));
            double[] v = {h.val[0], h.val[1], h.val[2], l.val[0], l.val[1], l.val[2]};
            for (int k = 0; k < out.cols() && k < v.length; k++) {
                values[i * out.cols() + k] = (float) v[k];
            }
        }
        out.put(0, 0, values);
    }

    // 11 项试纸（com.alravik.urinecheck.UrineCheck）

    public static int Add() {
        return 0;
    }

    /** 色块与白块亮度之比分 0-4 级，越暗级数越高 */
    public static int Cal(double[] input, int num) {
        return NewCal(input, num);
    }

    public static int NewCal(double[] input, int num) {
        if (input == null || input.length < 14) {
            return -1;
        }
        double pad = (input[0] + input[1] + input[2]) / 3;
        double white = (input[11] + input[12] + input[13]) / 3;
        if (white <= 0) {
            return -1;
        }
        double ratio = pad / white;
        return ratio > 0.9 ? 0 : ratio > 0.75 ? 1 : ratio > 0.6 ? 2 : ratio > 0.45 ? 3 : 4;
    }

    /** 各色块与白块几乎同色时视为浸的是水 */
    public static boolean IsWater(double[] b, double[] g, double[] r) {
        int last = b.length - 1;
        for (int i = 0; i < last; i++) {
            if (Math.abs(b[i] - b[last]) + Math.abs(g[i] - g[last]) + Math.abs(r[i] - r[last]) > 30) {
                return false;
            }
        }
        return true;
    }

    /** 像素的显色强度：与白色的距离 */
    public static double CalT(double[] input, int num) {
        return Math.sqrt(Math.pow(255 - input[0], 2) + Math.pow(255 - input[1], 2) + Math.pow(255 - input[2], 2));
    }
}

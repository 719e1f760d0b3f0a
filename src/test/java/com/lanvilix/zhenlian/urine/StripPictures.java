/*
 * Builds synthetic test-strip images with OpenCV. portrait paints a grey 360×640 RGBA canvas,
 * fills the strip band with the requested grey level, and draws fourteen 12×20 pads at 20-pixel
 * steps, each NEGATIVE or POSITIVE depending on whether its index is listed. cameraFile turns that
 * same picture into a landscape BGR PNG in a temporary file for tests that go through the camera
 * screen.
 */
package com.lanvilix.zhenlian.urine;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import java.io.File;

/** Pictures of a 14-item test strip, made for the tests: a white strip with its pads on a grey table. */
final class StripPictures {

    static final Scalar NEGATIVE = new Scalar(140, 132, 118, 255); // a negative pad: little colour (low saturation), darker than the paper
    /**
     * Channels are in the canvas's RGBA order: green dominant, with far more spread between
     * channels than NEGATIVE.
     */
    static final Scalar POSITIVE = new Scalar(70, 150, 60, 255);

    private StripPictures() {
    }

    /** Portrait RGBA frame (360×640) as the scan screen analyses it; pads listed in {@code positive} are coloured. */
    static Mat portrait(int white, int... positive) {
        // 640 rows by 360 columns gives the portrait orientation; the grey 90 fill is the table
        // around the strip.
        Mat img = new Mat(640, 360, CvType.CV_8UC4, new Scalar(90, 90, 90, 255));
        Imgproc.rectangle(img, new Point(30, 160), new Point(330, 190), new Scalar(white, white, white, 255), -1);
        for (int i = 0; i < 14; i++) {
            boolean pos = false;
            // Indices outside 0–13 never match a pad, and a repeated index changes nothing.
            for (int p : positive) {
                pos |= p == i;
            }
            // Pad i starts at x = 50 + 20·i, so pad 0 spans 50–62 and pad 13 spans 310–322, both
            // inside the strip's 30–330.
            int x = 50 + i * 20;
            Imgproc.rectangle(img, new Point(x, 165), new Point(x + 12, 185), pos ? POSITIVE : NEGATIVE, -1);
        }
        return img;
    }

    /** The same strip as the phone's camera delivers it (landscape), written to a PNG file. */
    static File cameraFile(int... positive) throws Exception {
        // Loads the native library itself, because callers such as UrineScanTest do not run
        // ControlStrategyTest's class-level loader.
        nu.pattern.OpenCV.loadLocally();
        Mat landscape = new Mat();
        Core.rotate(portrait(240, positive), landscape, Core.ROTATE_90_COUNTERCLOCKWISE);
        Mat bgr = new Mat();
        // imwrite expects BGR channel order, so the RGBA picture is reordered and its alpha
        // dropped before writing.
        Imgproc.cvtColor(landscape, bgr, Imgproc.COLOR_RGBA2BGR);
        File f = File.createTempFile("strip", ".png");
        Imgcodecs.imwrite(f.getPath(), bgr);
        return f;
    }
}

/*
 * Drives the strip analysis with synthetic frames and checks what it reports back. run builds a
 * fresh ControlStrategy, plugs in a Recorder as its ImageAnalyzer, and starts it on the fixed ROI.
 * It then feeds clones of one frame until the recorder holds readings or the frame budget is
 * spent, drains the main looper and stops the strategy. The tests then read the Recorder's fields:
 * readings for the per-pad values from handler14items, messages for the values from
 * handlerMessage. loadLibraries must have loaded the native code once before any test runs.
 */
package com.lanvilix.zhenlian.urine;

import com.lanvilix.zhenlian.TestServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.alvorio.ControlStrategy;
import com.alvorio.ImageLocation;
import com.alvorio.UrineCheck;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Urine-strip analysis rules: which camera frames the strip analysis accepts, and what it hands on. */
@RunWith(RobolectricTestRunner.class)
public class ControlStrategyTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    /**
     * The same region is passed to start and to every analysis call. At x 18, y 128, width 324,
     * height 96 it covers x 18–342 and y 128–224 of the 360×640 portrait frame, which encloses the
     * strip StripPictures draws at x 30–330, y 160–190.
     */
    private static final Rect ROI = new Rect(18, 128, 324, 96);

    @BeforeClass
    public static void loadLibraries() throws ClassNotFoundException {
        // as on the scan screen: OpenCV comes with the camera view, the SDK's library with its check class
        nu.pattern.OpenCV.loadLocally();
        // Loading the class by name runs its static initialisation before the first test, without
        // a compile-time reference to it.
        Class.forName("com.alravik.urinecheck.UrineCheck");
    }

    /**
     * Keeps only what the tests assert on; the exposure, bitmap/JSON and OV/hCG callbacks are
     * accepted and ignored.
     */
    static class Recorder implements ControlStrategy.ImageAnalyzer {
        /**
         * Stays null until handler14items fires; run uses that null as its keep-feeding condition,
         * so the first reading ends the loop.
         */
        List<List<float[]>> readings;
        /**
         * Only the value argument is kept and the state is dropped; the no-strip test looks for 1
         * among these values.
         */
        List<Integer> messages = new ArrayList<>();

        public void setExposureCompensationCompensation(int value) {
        }

        public void resultOfBitmapAndJson(Bitmap bitmap, Mat mat, JSONObject jsonObject, int state) {
        }

        public void handler14items(Bitmap bitmap, Mat mat, List<List<float[]>> values, int paperColor) {
            readings = values;
        }

        public void handlerOVAndhHCG(Bitmap bitmap, Mat rgbMat, float[][] index, int paperType, int negative, int state) {
        }

        public void handlerMessage(int state, int value) {
            messages.add(value);
        }
    }

    /**
     * Returns after at most frames calls to analysis, or earlier as soon as a reading arrives.
     */
    private Recorder run(Mat frame, int frames) {
        ControlStrategy strategy = new ControlStrategy();
        Recorder recorder = new Recorder();
        strategy.setImageAnalyzer(recorder);
        strategy.start(ROI);
        UrineCheck check = new UrineCheck();
        for (int i = 0; i < frames && recorder.readings == null; i++) {
            // Each call gets its own clone, so anything the analysis keeps or changes in its Mat
            // never leaks into the next frame.
            strategy.analysis(frame.clone(), ROI, ImageLocation.PaperType.Type_14i, check);
        }
        // idle() runs whatever is queued on the main looper, so callbacks delivered there reach
        // the recorder before stop and before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        strategy.stop();
        return recorder;
    }

    @Test
    public void aSteadyStripGivesFiveReadingsOfFourteenPads() {
        // White paper at 240 with only pad 3 coloured, and up to 30 frames for the analysis to
        // settle on a reading.
        Recorder r = run(StripPictures.portrait(240, 3), 30);
        assertEquals(5, r.readings.size());
        List<float[]> first = r.readings.get(0);
        assertEquals(14, first.size());
        // pad 3 is the coloured one: clearly more saturated than its neighbours
        assertTrue(Arrays.toString(first.get(3)), first.get(3)[1] > first.get(2)[1] + 50);
    }

    @Test
    public void aDarkPictureIsNeverAnalysed() {
        // The same strip with paper at 110 instead of 240; even 30 frames produce no reading.
        Recorder r = run(StripPictures.portrait(110), 30);
        assertNull(r.readings);
    }

    @Test
    public void aFrameWithoutAStripReportsWhyAndGivesNoReading() {
        // The bare grey table of StripPictures with no strip on it; three frames are enough for a
        // message to be reported.
        Mat empty = new Mat(640, 360, org.opencv.core.CvType.CV_8UC4, new org.opencv.core.Scalar(90, 90, 90, 255));
        Recorder r = run(empty, 3);
        assertNull(r.readings);
        assertTrue(r.messages.toString(), r.messages.contains(1));
    }

    @Test
    public void colourValuesAreReadOnlyForRealPoints() {
        UrineCheck check = new UrineCheck();
        // The sub-matrix is exactly the white strip band, so (26,15) maps to frame point (56,175)
        // inside pad 0 (x 50–62, y 165–185), and (46,15) maps to (76,175) inside pad 1 (x 70–82).
        Mat strip = new Mat(StripPictures.portrait(240), new Rect(30, 160, 300, 30));
        // Copied into an ArrayList, which unlike the fixed-size list from Arrays.asList can grow
        // and shrink.
        List<Point> points = new ArrayList<>(Arrays.asList(new Point(26, 15), new Point(46, 15), new Point(0, 0)));
        List<float[]> values = check.GetHsvLabVals(points, strip);
        // the trailing (0,0) is padding and gets no row
        assertEquals(2, values.size());
    }
}

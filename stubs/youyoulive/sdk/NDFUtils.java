// Stand-in for the urine-test SDK's NDFUtils: packs the colour values measured on a strip into the upload's data array.
package youyoulive.sdk;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * 上传数据的打包：14 项试纸每块色块取各帧 HSV/Lab 值的平均，得到每项一行 [H,S,V,L,a,b]；
 * 排卵/早孕试纸每帧一行特征值。
 */
public class NDFUtils {

    public static JSONArray toArray14(List<List<float[]>> frames) {
        JSONArray items = new JSONArray();
        if (frames == null || frames.isEmpty()) {
            return items;
        }
        int count = frames.get(0).size();
        for (int i = 0; i < count; i++) {
            float[] sum = null;
            int n = 0;
            for (List<float[]> frame : frames) {
                if (i >= frame.size()) {
                    continue;
                }
                float[] v = frame.get(i);
                if (sum == null) {
                    sum = new float[v.length];
                }
                for (int k = 0; k < v.length; k++) {
                    sum[k] += v[k];
                }
                n++;
            }
            JSONArray row = new JSONArray();
            for (int k = 0; sum != null && k < sum.length; k++) {
                row.put((Object) round(sum[k] / n));
            }
            items.put(row);
        }
        return items;
    }

    public static JSONArray toArrayOVandPREG(float[][] values) {
        JSONArray rows = new JSONArray();
        for (float[] v : values) {
            JSONArray row = new JSONArray();
            for (float f : v) {
                row.put((Object) round(f));
            }
            rows.put(row);
        }
        return rows;
    }

    private static double round(float f) {
        return Math.round(f * 100) / 100.0;
    }
}

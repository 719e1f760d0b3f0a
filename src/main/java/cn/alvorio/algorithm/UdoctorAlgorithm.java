/*
 * Routes a test strip image to one of two analyzers by paper type and keeps that run's side
 * results (error code, 11-item confidence, position bitmap, raw image copy) in fields that the
 * getters expose. Call resultOfMat first; the getters then return values from the most recent
 * successful run, and a failed run leaves earlier values in place. The ovulation and HCG methods
 * pass straight through to mClassifiers or wrap a given index in a fixed JSON envelope.
 */
package cn.alvorio.algorithm;

import android.graphics.Bitmap;
import android.util.Log;

import com.alvorio.ImageLocation;
import com.alvorio.classifiers.UdoctorClassifier14items;
import com.alvorio.classifiers.UdoctorClassifiers;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.android.Utils;
import com.alravik.urinecheck.UrineCheck;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UdoctorAlgorithm {

	public enum Udoctor11AlgorithmType {
		LiuWei11("zhangsan", 0), YuJianghua11("lisi", 1);

		private String _name;
		private int _index;

		private Udoctor11AlgorithmType(String name, int index) {
			this._name = name;
			this._index = index;
		}

		public int index() {
			return this._index;
		}

		public String typeName() {
			return this._name;
		}
	};

	public enum Udoctor14AlgorithmType {
		MachineLearning14("machineLearing", 0), Alravik14("alravik", 1);

		private String _name;
		private int _index;

		private Udoctor14AlgorithmType(String name, int index) {
			this._name = name;
			this._index = index;
		}

		public int index() {
			return this._index;
		}

		public String typeName() {
			return this._name;
		}
	};

	/**
	 * The analyzers are created once per instance and reused for every call, so any state they
	 * keep carries across runs.
	 */
	private UdoctorClassifiers mClassifiers = new UdoctorClassifiers();
	private UdoctorClassifier14items mClassifiers14items = new UdoctorClassifier14items();
	private UrineCheck mUrineCheck = new UrineCheck();

	private JSONObject mJsonResult;
	private Bitmap mPositionMat;
	private int mErrorCode;
	private int m11ItemsConfidence;
	/**
	 * Starts as an empty Mat so getRawMat never returns null; only the 14-item path replaces it.
	 */
	private Mat rawImage = new Mat();

	public boolean resultOfMat(Mat rgbMat, ImageLocation.PaperType paperType, Udoctor11AlgorithmType algorithm11Type,
			Udoctor14AlgorithmType algorithm14Type, ArrayList<Point> positionPoint, int height, int[] resultIndexArray) {
		// 11-item strips go through UrineCheck, all other strips through the 14-item classifier
		if (paperType == ImageLocation.PaperType.Type_11i)
			return resultOf11itemsYuJianhuaAlgorithm(rgbMat, positionPoint, height, resultIndexArray);
		else
			return resultOf14itemsMachineLearingAlgorithm(rgbMat, positionPoint, height, resultIndexArray);
	}

	public float[] getOVAndHCGAttsValues() {
		return mClassifiers.getAttsValues();
	}

	public int getIndexOfOvulation(Mat leftMat, Mat rightMat, Mat whiteMat, ImageLocation.PaperType paperType) {
		return mClassifiers.getIndexOfOvulationClassifier(leftMat, rightMat, whiteMat, paperType);
	}

	/**
	 * Envelope with status "0", project_id "4" and data id "49"; for index 2 it yields data
	 * {"id":"49","index":2}. If a put throws, the exception is printed and the partly filled
	 * object is still returned.
	 */
	public JSONObject getResultOfOvulation(int index) {
		JSONObject jsonOV = new JSONObject();
		try {
			jsonOV.put("status", "0");
			jsonOV.put("message", "OK");
			jsonOV.put("project_id", "4");
			JSONObject dataOV = new JSONObject();
			dataOV.put("id", "49");
			dataOV.put("index", index);
			jsonOV.put("data", dataOV);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOV;
	}

	/**
	 * Same envelope shape as getResultOfOvulation, with project_id "3" and data id "50".
	 */
	public JSONObject getResultOfHCG(int index) {
		JSONObject jsonHCG = new JSONObject();
		try {
			jsonHCG.put("status", "0");
			jsonHCG.put("message", "OK");
			jsonHCG.put("project_id", "3");
			JSONObject dataHCG = new JSONObject();
			dataHCG.put("id", "50");
			dataHCG.put("index", index);
			jsonHCG.put("data", dataHCG);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonHCG;
	}

	private boolean resultOf11itemsYuJianhuaAlgorithm(Mat intputRgbMat, ArrayList<Point> positionPoint, int height,
			int[] resultIndexArray) {
		try {
			// Run's return value becomes the confidence, and the error code and position image are
			// read from mUrineCheck straight after it, so they describe this run.
			m11ItemsConfidence = mUrineCheck.Run(intputRgbMat, positionPoint, resultIndexArray, height);
			mErrorCode = mUrineCheck.getErrorCode();
			mPositionMat = mUrineCheck.getPositionImage();

			return true;
		} catch (Exception e) {
			Log.d("opencv", "resultOf11itemsYuJianhuaAlgorithm error:" + e.getMessage());
			return false;
		}
	}

	private boolean resultOf14itemsMachineLearingAlgorithm(Mat intputRgbMat, ArrayList<Point> positionPoint, int height,
			int[] resultIndexArray) {
		try {
			mClassifiers14items.getResultOf14items(intputRgbMat, positionPoint, height, resultIndexArray);

			// clone makes a separate copy, so later changes to the caller's Mat do not alter the
			// stored raw image.
			rawImage = intputRgbMat.clone();
			// The bitmap is sized to the input because matToBitmap needs matching dimensions.
			mPositionMat = Bitmap.createBitmap(intputRgbMat.width(), intputRgbMat.height(), Bitmap.Config.ARGB_8888);
			Utils.matToBitmap(intputRgbMat, mPositionMat);
			// The error code is set to 0 on success here, while m11ItemsConfidence keeps whatever
			// the last 11-item run stored.
			mErrorCode = 0;

			return true;
		} catch (Exception e) {
			Log.d("opencv", "resultOf14itemsMachineLearingAlgorithm error:" + e.getMessage());
			return false;
		}
	}

	public Bitmap getPositionMat() {
		return mPositionMat;
	}

	public Mat getRawMat() {
		return rawImage;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public int get11ItemsConfidence() {
		return m11ItemsConfidence;
	}

	public JSONObject get11ItemsJsonResult(int[] index) {

		try {
			// Builds the JSON from the same mUrineCheck instance that the 11-item path runs.
			mJsonResult = mUrineCheck.GetJSONOResult(index);
		} catch (JSONException e) {
			e.printStackTrace();
			mJsonResult = null;
		}
		// If building the JSON fails, this returns null.
		return mJsonResult;
	}
}

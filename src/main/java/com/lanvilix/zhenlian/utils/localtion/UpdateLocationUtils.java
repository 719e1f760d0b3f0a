/*
 * Singleton that receives location fixes and decides when to upload them through HttpUtils. With
 * no active order (order id empty or "0") it sends a plain location at most every 30 s unless the
 * device moved over 500 m; with an order it adds each step to a running distance and sends a
 * traveling location every 10 s or after 300 m. The last uploaded fix is kept by onUpdateLoadInfo
 * and cleared by resetLocation, and the current position feeds the next distance step.
 */
package com.lanvilix.zhenlian.utils.localtion;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.http.LocationObserver;

import app.session.UserManager;
import app.util2.AppUtils2;

public class UpdateLocationUtils {
    private String cityCode;

    private UpdateLocationUtils() {

    }

    /**
     * The holder defers creating the instance until getInstance first runs, and JVM class
     * initialization creates it only once.
     */
    private static class SingletonHolder {
        private static UpdateLocationUtils instance = new UpdateLocationUtils();
    }

    public static UpdateLocationUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Position of the newest fix, set at the end of every onUpdateOrderLocation call and used as
     * the start of the next distance step.
     */
    private double mNowLatitude;
    private double mNowLongitude;

    /**
     * Position and time of the last uploaded fix; the distance thresholds are measured from here.
     */
    private double mLastLatitude;
    private double mLastLongitude;

    /**
     * Running distance for the active order, reset to 0 by any fix that arrives without an order
     * and by resetLocation.
     */
    private long mDistance;
    private float mLastSpeed;
    private long mNowTime;

    private String mAddress;
    private String currentCity;

    private boolean mIsUpdate = false;

    /**
     * Zero means nothing has been uploaded yet, which forces the next fix to be sent.
     */
    private volatile long mLastTime = 0;
    private HttpUtils mInstance = HttpUtils.getInstance();

    public void onUpdateOrderLocation(double latitude, double longitude, float bearing, long time, float accuracy, float speed,String address) {
        mAddress = address;
        // Wall-clock now is compared with mLastTime, which holds the fix time passed in, so both
        // must be epoch milliseconds.
        long mNowTime = System.currentTimeMillis();
        int distance = 0;
        // A zero latitude counts as no earlier upload, so the distance stays 0.
        if (mLastLatitude != 0) {
            distance = AppUtils2.getDistanceMeters(longitude, latitude, mLastLongitude, mLastLatitude);
        }
        String orderId = UserManager.getInstance().getUserToken().getOrderId();
        if (TextUtils.isEmpty(orderId) || "0".equals(orderId)) {
            mIsUpdate = false;
            mDistance = 0;
            // Example: a fix 20 s after the last upload that moved 600 m is sent because 600 >
            // 500, while one that moved only 100 m is skipped.
            if (mNowTime - mLastTime > 30 * 1000 || distance > 500 || mLastTime == 0) {
                mInstance.updatalocation(longitude, latitude, bearing, new LocationObserver<Object>() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                    }
                });
                // Recorded when the request is sent, not when it succeeds, so a failed upload
                // still restarts the interval.
                onUpdateLoadInfo(latitude, longitude, speed, time);
            }
        } else {
            // The step is added on every fix with an order, whether or not this fix is uploaded.
            mDistance += getMoveDistance(latitude, longitude, time, accuracy, speed);
            if (mNowTime - mLastTime > 10 * 1000 || distance > 300 || mLastTime == 0) {
                mInstance.updataTravelinglocation(longitude, latitude, mDistance, bearing, new LocationObserver<Object>() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        mIsUpdate = true;
                    }
                });
                onUpdateLoadInfo(latitude, longitude, speed, time);
            }
        }
        mNowLatitude = latitude;
        mNowLongitude = longitude;
    }

    // Distance in meters from the current position to the given one
    private int getMoveDistance(double latitude, double longitude, long time, float speed, float accuraly) {
        int nowDstance = 0;
        // The first fix has no earlier position and contributes 0 m.
        if (mNowLatitude == 0) {
            mNowLongitude = latitude;
            mNowLongitude = longitude;
            mNowTime = time;
            return nowDstance;
        }
        nowDstance = AppUtils2.getDistanceMeters(longitude, latitude, mNowLongitude, mNowLatitude);
        // A zero step with a zero last argument counts as standing still.
        if (accuraly == 0 && nowDstance == 0) {  //无移动/漂移 距离算0
            mNowLongitude = latitude;
            mNowLongitude = longitude;
            mNowTime = time;
            return nowDstance;
        }
        // The computed speed is only logged and never changes the returned distance.
        if (accuraly == 0) {
            long seconds = (time - mNowTime) / 1000;
            if (seconds > 0) {
                Logger.e("" + (float) (nowDstance / seconds));
            }
        }
        return nowDstance;
    }

    private void onUpdateLoadInfo(double latitude, double longitude, float speed, long time) {
        mLastLatitude = latitude;
        mLastLongitude = longitude;
        mLastSpeed = speed;
        mLastTime = time;
    }

    /**
     * Clears the upload state so the next fix is sent at once; the current position and mIsUpdate
     * are kept.
     */
    public void resetLocation() {
        mLastTime = 0;
        mDistance = 0;
        mLastLatitude = 0;
        mLastLongitude = 0;
        mAddress = "";
    }

    public double getNowLatitude() {
        return mNowLatitude;
    }

    public double getNowLongitude() {
        return mNowLongitude;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public boolean isUpdate() {
        return mIsUpdate;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}

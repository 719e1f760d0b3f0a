/*
 * Requests GPS updates when a client binds and removes them when the service is destroyed. Each
 * fix is forwarded to UpdateLocationUtils, and clients can call startLocation and stopLocation
 * through the instance returned by the binder.
 */
package com.lanvilix.zhenlian.utils.server;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.lanvilix.zhenlian.utils.localtion.UpdateLocationUtils;

/**
 * Bound service that follows the device position while a driver is on duty and hands each fix to
 * UpdateLocationUtils, which reports it to the server.
 */
public class LocationService extends Service implements LocationListener {
    /**
     * The same binder is returned from every onBind, so each client reaches this instance through
     * getService.
     */
    private final LocationBinder binder = new LocationBinder();
    private LocationManager locationManager;

    public class LocationBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind fetches the manager and requests updates again.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        startLocation();
        return binder;
    }

    /** Asks for position updates on the manager that onBind set, at bind and again after stopLocation. */
    @SuppressLint("MissingPermission")
    public void startLocation() {
        // Before onBind, or without fine-location permission, no updates are requested and the
        // call just returns.
        if (locationManager != null && ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Asks for a fix about every 5000 ms with no minimum distance, so a device that is
            // standing still keeps reporting.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, this);
        }
    }

    public void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onDestroy() {
        stopLocation();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Passes latitude, longitude, bearing, fix time, accuracy and speed. The last argument is
        // always empty here.
        UpdateLocationUtils.getInstance().onUpdateOrderLocation(location.getLatitude(), location.getLongitude(),
                location.getBearing(), location.getTime(), location.getAccuracy(), location.getSpeed(), "");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

/*
 * Exposes the camera permission as a single string and as a one-element array, for code that asks
 * for permissions.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.Manifest;

/**
 * The camera permission the authentication screens ask for before taking a photo.
 */
public class InstitutionalAccreditationActivity {
    public static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;
    /**
     * Built from CAMERA_PERMISSION, so both constants always name the same permission.
     */
    public static final String[] CAMERA_PERMISSIONS = {CAMERA_PERMISSION};
}

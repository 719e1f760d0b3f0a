/*
 * Wraps EasyPermissions to check and request Android runtime permissions. Each method first drops
 * null entries from its varargs array, so callers can pass optional permissions as null.
 * checkPermissions only checks. requestPermissions checks, then either reports success at once
 * through the callbacks or starts a request. requestPermissionsFromFragment passes the request on
 * without checking. The static arrays are ready-made permission sets for common features.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * File description: 权限的检查/申请助手
 */
public class PermissionUtils {
    public static String[] basicPermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE"};
    /**
     * On API 16 and above the set also includes READ_EXTERNAL_STORAGE; older versions get only the
     * write and coarse-location permissions.
     */
    public static String[] storageAndLocationPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION"} : new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION"};
    public static String[] wifiPermissions = new String[]{"android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_NETWORK_STATE"};
    public static String cameraPermission = "android.permission.CAMERA";
    public static String writeStoragePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static String readStoragePermission = "android.permission.READ_EXTERNAL_STORAGE";

    /**
     * 检查是否已有权限，已有则回调授权成功并返回true
     */
    public static boolean checkPermissions(Context mContext, int requestCode, EasyPermissions.PermissionCallbacks callbacks, String... perms) {
        List<String> listPerms = new ArrayList<>();

        for (int i = 0; i < perms.length; i++) {
            if (perms[i] != null) {
                listPerms.add(perms[i]);
            }
        }

        String[] arrayPerms = new String[listPerms.size()];
        listPerms.toArray(arrayPerms);

        // When every permission is held, onPermissionsGranted runs synchronously with the filtered
        // list before true is returned, so callbacks must not be null in that case; when any is
        // missing, nothing is requested and false comes back.
        if (EasyPermissions.hasPermissions(mContext, arrayPerms)) {
            callbacks.onPermissionsGranted(requestCode, listPerms);
            return true;
        } else {
            return false;
        }
    }

    public static void requestPermissions(Activity activity, int requestCode, String msg, EasyPermissions.PermissionCallbacks callbacks, String... perms) {
        List<String> listPerms = new ArrayList<>();

        for (int i = 0; i < perms.length; i++) {
            if (perms[i] != null) {
                listPerms.add(perms[i]);
            }
        }

        String[] arrayPerms = new String[listPerms.size()];
        listPerms.toArray(arrayPerms);

        if (EasyPermissions.hasPermissions(activity, arrayPerms)) {
            callbacks.onPermissionsGranted(requestCode, listPerms);
        } else {
            // The outcome is not returned here; it arrives later through the activity's
            // permission-result handling, which EasyPermissions routes to its callbacks.
            EasyPermissions.requestPermissions(activity, msg, requestCode, arrayPerms);
        }
    }

    public static void requestPermissionsFromFragment(Fragment fragment, int requestCode, String msg, String... perms) {
        List<String> listPerms = new ArrayList<>();

        for (int i = 0; i < perms.length; i++) {
            if (perms[i] != null) {
                listPerms.add(perms[i]);
            }
        }

        String[] arrayPerms = new String[listPerms.size()];
        listPerms.toArray(arrayPerms);

        // Unlike requestPermissions, this makes no check of its own and takes no callbacks object
        // before handing the request to EasyPermissions.
        EasyPermissions.requestPermissions(fragment, msg, requestCode, arrayPerms);
    }

}

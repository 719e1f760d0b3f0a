// Stand-in for the BluetoothPrint module's com.xmwdkk.boothprint.print.PrintUtil: only the members this app calls.
package com.xmwdkk.boothprint.print;

import android.content.Context;

/** The chosen printer's address, kept in the app's preferences. */
public class PrintUtil {
    private static final String PREFS = "bluetooth_print";
    private static final String KEY = "default_device_address";

    public static String getDefaultBluethoothDeviceAddress(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }

    public static void setDefaultBluetoothDeviceAddress(Context context, String address) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, address).apply();
    }
}

// Stand-in for the BluetoothPrint library's PrintUtil (Bluetooth receipt-printer module, not served): the
// address of the printer bound last, kept in the app's preferences.
package com.xmwdkk.boothprint.print;

import android.content.Context;

public class PrintUtil {
    private static final String PREFS = "bluetooth_print";

    public static String getDefaultBluethoothDeviceAddress(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("address", "");
    }

    public static void setDefaultBluetoothDeviceAddress(Context context, String address) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("address", address).apply();
    }
}

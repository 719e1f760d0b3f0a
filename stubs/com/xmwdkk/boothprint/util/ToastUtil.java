// Stand-in for the BluetoothPrint module's com.xmwdkk.boothprint.util.ToastUtil: only the members this app calls.
package com.xmwdkk.boothprint.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

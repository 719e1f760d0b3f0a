// Stand-in for the BluetoothPrint module's com.xmwdkk.boothprint.base.AppInfo: only the members this app calls.
package com.xmwdkk.boothprint.base;

/** The printer the app is connected to (empty until a printer is chosen and reached). */
public class AppInfo {
    public static String btAddress = "";
}

// Stand-in for the BluetoothPrint library's AppInfo (Bluetooth receipt-printer module, not served): the
// address of the printer connected now, empty when none is.
package com.xmwdkk.boothprint.base;

public class AppInfo {
    public static String btAddress = "";
}

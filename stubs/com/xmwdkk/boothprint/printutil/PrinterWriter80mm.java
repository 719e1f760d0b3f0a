// Stand-in for the BluetoothPrint module's com.xmwdkk.boothprint.printutil.PrinterWriter80mm: only the members this app calls.
package com.xmwdkk.boothprint.printutil;

/** A receipt on 80 mm paper: 48 characters a line. */
public class PrinterWriter80mm extends PrinterWriter {
    public PrinterWriter80mm(int parting, int width) {
        super(48);
    }
}

// Stand-in for the BluetoothPrint library's PrinterWriter80mm (Bluetooth receipt-printer module, not
// served): the writer for 80 mm paper, 48 characters a line.
package com.xmwdkk.boothprint.printutil;

public class PrinterWriter80mm extends PrinterWriter {
    /** paperWidth: the paper width in mm the callers give (80); imageWidth: the widest bitmap in dots. */
    public PrinterWriter80mm(int paperWidth, int imageWidth) {
        super(48, imageWidth);
    }
}

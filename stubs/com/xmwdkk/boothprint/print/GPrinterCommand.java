// Stand-in for the BluetoothPrint library's GPrinterCommand (Bluetooth receipt-printer module, not
// served): the ESC/POS command the callers send ahead of a receipt.
package com.xmwdkk.boothprint.print;

public class GPrinterCommand {
    /** ESC @: initialise the printer. */
    public static final byte[] reset = {0x1b, 0x40};
}

// Stand-in for the BluetoothPrint module's com.xmwdkk.boothprint.print.GPrinterCommand: only the members this app calls.
package com.xmwdkk.boothprint.print;

/** ESC/POS commands. */
public class GPrinterCommand {
    /** ESC @: initialise the printer. */
    public static final byte[] reset = {0x1B, 0x40};
}

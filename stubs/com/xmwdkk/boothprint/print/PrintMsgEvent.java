// Stand-in for the BluetoothPrint module's com.xmwdkk.boothprint.print.PrintMsgEvent: only the members this app calls.
package com.xmwdkk.boothprint.print;

/** Posted on the event bus when printing needs to tell the user something. */
public class PrintMsgEvent {
    public int type;
    public String msg;

    public PrintMsgEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}

// Stand-in for the BluetoothPrint library's PrintMsgEvent (Bluetooth receipt-printer module, not served):
// a message from the print queue, posted on EventBus.
package com.xmwdkk.boothprint.print;

public class PrintMsgEvent {
    public int type;
    public String msg;

    public PrintMsgEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}

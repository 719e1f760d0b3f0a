// Stand-in for the BluetoothPrint module's com.xmwdkk.boothprint.print.PrintQueue: only the members this app calls.
package com.xmwdkk.boothprint.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.text.TextUtils;

import com.xmwdkk.boothprint.base.AppInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Sends print jobs to the chosen printer over a Bluetooth serial link, one at a time on a worker
 * thread; a failure is posted as a PrintMsgEvent of type 2.
 */
public class PrintQueue {
    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static PrintQueue queue;
    private final Context context;
    private BluetoothSocket socket;

    private PrintQueue(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PrintQueue getQueue(Context context) {
        if (queue == null) {
            queue = new PrintQueue(context);
        }
        return queue;
    }

    /** Connects to the chosen printer if not connected yet. */
    public synchronized void tryConnect() {
        String address = PrintUtil.getDefaultBluethoothDeviceAddress(context);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (TextUtils.isEmpty(address) || adapter == null || !adapter.isEnabled()) {
            return;
        }
        if (socket != null && socket.isConnected() && address.equals(AppInfo.btAddress)) {
            return;
        }
        try {
            socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP);
            socket.connect();
            AppInfo.btAddress = address;
        } catch (IOException | SecurityException e) {
            socket = null;
            AppInfo.btAddress = "";
        }
    }

    public void add(final ArrayList<byte[]> data) {
        new Thread(() -> print(data)).start();
    }

    private synchronized void print(ArrayList<byte[]> data) {
        tryConnect();
        try {
            if (socket == null) {
                throw new IOException("not connected");
            }
            for (byte[] bytes : data) {
                socket.getOutputStream().write(bytes);
            }
            socket.getOutputStream().flush();
        } catch (IOException e) {
            AppInfo.btAddress = "";
            EventBus.getDefault().post(new PrintMsgEvent(2, "打印失败，请检查打印机连接"));
        }
    }
}

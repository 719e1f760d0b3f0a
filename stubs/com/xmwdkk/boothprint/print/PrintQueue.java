// Stand-in for the BluetoothPrint library's PrintQueue (Bluetooth receipt-printer module, not served): the
// printer is a device, so this queue connects to the bound printer by its address and hands each job's
// ESC/POS bytes to a stand-in printer that keeps them, for a run to read what was printed.
package com.xmwdkk.boothprint.print;

import android.content.Context;
import android.text.TextUtils;

import com.xmwdkk.boothprint.base.AppInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrintQueue {
    private static PrintQueue queue;
    private static final List<byte[]> PRINTED = Collections.synchronizedList(new ArrayList<>());
    private final Context context;

    private PrintQueue(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PrintQueue getQueue(Context context) {
        if (queue == null || queue.context != context.getApplicationContext()) {
            queue = new PrintQueue(context);
        }
        return queue;
    }

    /** Connects to the bound printer; with none bound, nothing is connected. */
    public void tryConnect() {
        // No Bluetooth socket is opened; connecting only copies the stored address into
        // AppInfo.btAddress, which add then takes as a connected printer.
        String address = PrintUtil.getDefaultBluethoothDeviceAddress(context);
        if (!TextUtils.isEmpty(address)) {
            AppInfo.btAddress = address;
        }
    }

    /** Prints one job made of these chunks, in order; with no printer connected it is dropped. */
    public synchronized void add(List<byte[]> data) {
        if (TextUtils.isEmpty(AppInfo.btAddress)) {
            tryConnect();
        }
        if (TextUtils.isEmpty(AppInfo.btAddress) || data == null) {
            return;
        }
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        for (byte[] chunk : data) {
            job.write(chunk, 0, chunk.length);
        }
        PRINTED.add(job.toByteArray());
    }

    /** The jobs the stand-in printer received, oldest first. */
    public static List<byte[]> printed() {
        return new ArrayList<>(PRINTED);
    }
}

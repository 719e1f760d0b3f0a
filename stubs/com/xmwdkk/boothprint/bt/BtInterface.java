// Stand-in for the BluetoothPrint module's com.xmwdkk.boothprint.bt.BtInterface: only the members this app calls.
package com.xmwdkk.boothprint.bt;

import android.content.Intent;

/** Told of the Bluetooth broadcasts BtUtil registers for. */
public interface BtInterface {
    void btStartDiscovery(Intent intent);

    void btFinishDiscovery(Intent intent);

    void btStatusChanged(Intent intent);

    void btFoundDevice(Intent intent);

    void btBondStatusChange(Intent intent);

    void btPairingRequest(Intent intent);
}

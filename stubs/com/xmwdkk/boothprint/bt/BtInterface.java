// Stand-in for the BluetoothPrint library's BtInterface (Bluetooth receipt-printer module, not served): the
// Bluetooth broadcasts a screen that prints listens to.
package com.xmwdkk.boothprint.bt;

import android.content.Intent;

public interface BtInterface {
    void btStartDiscovery(Intent intent);

    void btFinishDiscovery(Intent intent);

    void btStatusChanged(Intent intent);

    void btFoundDevice(Intent intent);

    void btBondStatusChange(Intent intent);

    void btPairingRequest(Intent intent);
}

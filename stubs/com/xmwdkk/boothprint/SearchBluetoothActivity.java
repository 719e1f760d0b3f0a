// Stand-in for the BluetoothPrint module's com.xmwdkk.boothprint.SearchBluetoothActivity: only the members this app calls.
package com.xmwdkk.boothprint;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.xmwdkk.boothprint.print.PrintQueue;
import com.xmwdkk.boothprint.print.PrintUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired Bluetooth printers the server allows (extra "macList"; all paired devices when
 * it is empty); a tap makes that printer the default, connects to it and closes the screen.
 */
public class SearchBluetoothActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> allowed = getIntent().getStringArrayListExtra("macList");
        final List<String> addresses = new ArrayList<>();
        List<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            try {
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    if (allowed == null || allowed.isEmpty() || allowed.contains(device.getAddress())) {
                        addresses.add(device.getAddress());
                        names.add(device.getName() + "\n" + device.getAddress());
                    }
                }
            } catch (SecurityException ignored) {
                // no Bluetooth permission: nothing to list
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            PrintUtil.setDefaultBluetoothDeviceAddress(this, addresses.get(position));
            new Thread(() -> PrintQueue.getQueue(this).tryConnect()).start();
            finish();
        });
        setContentView(list);
    }
}

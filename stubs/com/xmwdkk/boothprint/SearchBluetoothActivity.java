// Stand-in for the BluetoothPrint library's printer search screen (Bluetooth receipt-printer module, not
// served): lists the paired devices the caller allows ("macList", all when none is given); the one
// tapped is bound as the printer and connected.
package com.xmwdkk.boothprint;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.xmwdkk.boothprint.base.AppInfo;
import com.xmwdkk.boothprint.print.PrintUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchBluetoothActivity extends Activity {
    private final List<String> addresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> allowed = getIntent().getStringArrayListExtra("macList");
        List<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (allowed == null || allowed.isEmpty() || allowed.contains(device.getAddress())) {
                    addresses.add(device.getAddress());
                    names.add(device.getName() + "\n" + device.getAddress());
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), addresses.get(position));
            AppInfo.btAddress = addresses.get(position);
            finish();
        });
        setContentView(list);
    }
}

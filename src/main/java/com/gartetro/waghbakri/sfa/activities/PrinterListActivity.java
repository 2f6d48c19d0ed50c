/*
 * Shows the phone's bonded Bluetooth devices in a plain list and hands the chosen one back to the
 * caller. onCreate wires the views and sets a cancelled result first. getPairedDevices then fills
 * pairedDeviceList and the shown rows together, so a tapped row's position also indexes its
 * device. A tap stores the address in SessionManager before returning it.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.extras.WBTea;

import java.util.ArrayList;
import java.util.Set;

/**
 * @Description: The printer pick. Lists the Bluetooth devices paired with the phone; a tap keeps
 * the device as the printing device of the session and returns its address to the caller as
 * "DeviceAddress" (RESULT_OK). Back returns RESULT_CANCELED.
 */
public class PrinterListActivity extends AppCompatActivity {

    /**
     * The activity itself, used as the context for toasts and for the list adapter.
     */
    private PrinterListActivity mActivity;
    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvNoDataFound;
    private ListView listPairedDevices;

    /**
     * The paired devices in the order they are shown.
     */
    private ArrayList<BluetoothDevice> pairedDeviceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_printer_list);
        mActivity = this;

        findViews();
        setSupportActionBar(toolbar);
        // The cancelled result is the default. Leaving by ivBack, by the system back or by the
        // no-adapter finish returns it, and only a tapped row replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listPairedDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows and pairedDeviceList are filled in the same loop in the same order, so row
                // 2 is always device 2.
                String deviceAddress = pairedDeviceList.get(position).getAddress();
                SessionManager.setPrintingDevice(deviceAddress);
                Intent intent = new Intent();
                intent.putExtra("DeviceAddress", deviceAddress);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Runs last, after findViews, because it fills listPairedDevices and tvNoDataFound; it may
        // close the screen at once when there is no adapter.
        getPairedDevices();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_select_printer));
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_paired_printer_found));
        listPairedDevices = findViewById(R.id.listPairedDevices);
    }

    /**
     * @Description: Fills the list with the bonded devices of the default adapter, kept in WBTea
     * for the print screens, as "name\naddress".
     */
    private void getPairedDevices() {
        WBTea.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter gives null on a phone without Bluetooth; the screen then closes with
        // the cancelled result set in onCreate.
        if (WBTea.mBluetoothAdapter == null) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_bluetooth_not_available));
            finish();
            return;
        }
        ArrayList<String> rows = new ArrayList<>();
        Set<BluetoothDevice> bondedDevices = WBTea.mBluetoothAdapter.getBondedDevices();
        // The set is checked for null; if it is null the list simply stays empty.
        if (bondedDevices != null) {
            for (BluetoothDevice device : bondedDevices) {
                pairedDeviceList.add(device);
                rows.add(device.getName() + "\n" + device.getAddress());
            }
        }
        listPairedDevices.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, rows));
        // With no bonded device the list is empty and the no-printer message shows in its place.
        tvNoDataFound.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

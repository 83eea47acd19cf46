/*
 * Turns Bluetooth LE batch scan results into a list of named device models and hands that list, or
 * a scan error code, to callbacks held by the shared view model. The callbacks are read from the
 * view model each time an event arrives, so they can be installed or swapped after scanning has
 * started.
 */
package app.bluetooth.scan;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import feature.bluetooth.BluetoothDeviceModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class BleScanCallback extends ScanCallback {
    public final ScanViewModel viewModel;

    public BleScanCallback(ScanViewModel scanViewModel) {
        this.viewModel = scanViewModel;
    }

    @Override // android.bluetooth.le.ScanCallback
    public final void onBatchScanResults(List list) {
        // A null batch is ignored and no callback fires, while a non-null but empty batch still
        // delivers an empty list.
        if (list != null) {
            List list2 = list;
            ArrayList arrayList = new ArrayList();
            Iterator it = list2.iterator();
            while (it.hasNext()) {
                ScanRecord scanRecord = ((ScanResult) it.next()).getScanRecord();
                String deviceName = scanRecord != null ? scanRecord.getDeviceName() : null;
                BluetoothDeviceModel bluetoothDeviceModel = deviceName != null ? new BluetoothDeviceModel(deviceName) : null;
                // Results with no scan record or no advertised name are dropped, so a batch of
                // three results where one lacks a name yields a list of two models.
                if (bluetoothDeviceModel != null) {
                    arrayList.add(bluetoothDeviceModel);
                }
            }
            Function1 callback = this.viewModel.getOnResultsCallback();
            if (callback != null) {
                callback.invoke(arrayList);
            }
        }
    }

    @Override // android.bluetooth.le.ScanCallback
    public final void onScanFailed(int errorCode) {
        Function1 callback = this.viewModel.getOnFailureCallback();
        if (callback != null) {
            callback.invoke(Integer.valueOf(errorCode));
        }
    }

    @Override // android.bluetooth.le.ScanCallback
    public final void onScanResult(int callbackType, ScanResult scanResult) {
    }
}

/*
 * Runs a Bluetooth LE scan for a screen, keeping scan progress in a state flow and found devices
 * in a shared selection holder. startScan checks the adapter, marks SCANNING, clears old records,
 * starts the scanner with batched reports and launches a task that stops the scan after the
 * timeout. The result and failure callbacks update the records and report SCAN_COMPLETED or
 * SCAN_FAILED to the host's request listener. saveState and restoreState carry the config, device
 * names and state through a Bundle.
 */
package app.bluetooth.scan

import request.AbstractRequest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanSettings
import android.os.Bundle
import app.di.modules.ServiceProviders
import app.lanlerex.KoinScope
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.host.findRequestListener
import app.ui.selection.SelectionHolder
import feature.bluetooth.BluetoothDeviceModel
import feature.bluetooth.BluetoothScanParams
import feature.bluetooth.ProgressState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

class ScanViewModel(
    actor: ActorContextElement?,
    private var scanConfig: BluetoothScanParams?
) : AbstractRequest(actor) {
    /**
     * Lazy, so the adapter is looked up once, on first use in startScan or the timeout task.
     */
    private val adapter: Lazy<BluetoothAdapter?> = lazy { BluetoothAdapterProvider(actor, 0).invoke() as BluetoothAdapter? }

    init {
        tag = ScanViewModel::class.qualifiedName
    }
    val scanCallback = BleScanCallback(this)

    val deviceRecords: SelectionHolder =
        (ServiceProviders.secondaryProvider.value as KoinScope).get<SelectionHolder>()
    val scanState = MutableStateFlow(ProgressState.IDLE)

    override fun onResult(result: Any?) {
        scanState.value = result as ProgressState
    }
    /**
     * Duplicates are removed only within one batch, before the prefix filter; names already in
     * deviceRecords from earlier batches are not checked. With prefix "ab" and results "Abc",
     * "Abc", "Xy", one "Abc" is added.
     */
    val onResultsCallback : (List<BluetoothDeviceModel>) -> Unit = { results ->
        val prefix = scanConfig?.bluetoothName
        val uniqueResults = results
            .distinctBy { it.deviceName }
            .filter { device ->
                prefix.isNullOrBlank() || device.deviceName.startsWith(
                    prefix,
                    ignoreCase = true
                )
            }
        deviceRecords.items.addAll(uniqueResults)
        (actor as ActivityTaskScheduler?)?.findAppCompatHost()?.findRequestListener()
            ?.deliverPlatformResult(ProgressState.SCAN_COMPLETED, tag)
    }
    /**
     * The error code is ignored and every record is cleared before reporting failure.
     */
    val onFailureCallback : (Int) -> Unit = {
        deviceRecords.clear()
        (actor as ActivityTaskScheduler?)?.findAppCompatHost()?.findRequestListener()
            ?.deliverPlatformResult(ProgressState.SCAN_FAILED, tag)
    }



    override fun restoreState(actor: ActorContextElement, state: Bundle) {
        super.restoreState(actor, state)
        val bluetoothName = state.getString("bluetooth_name")
        // A missing key reads as 0, which passes the check; only a negative value falls back to 30
        // seconds.
        val timeoutSeconds = state.getInt("timeout_seconds").takeIf { it >= 0 }
        scanConfig = BluetoothScanParams(bluetoothName, timeoutSeconds ?: 30)
        val names = state.getStringArray("scanned_device_names") ?: emptyArray()
        // Only names survive the round trip, so other device fields take their defaults.
        val restoredDevices = names.map { BluetoothDeviceModel(deviceName = it) }
        deviceRecords.clear()
        deviceRecords.items.addAll(restoredDevices)
        val savedState =
            state.getString("scan_state")?.let { enumValueOf<ProgressState>(it) } ?: ProgressState.IDLE
        scanState.value = savedState
        if (savedState == ProgressState.SCANNING) {
            val timeoutSeconds = scanConfig?.timeoutSeconds ?: 30
            startScan(timeoutSeconds * 1000)
         }
    }

    override fun saveState(state: Bundle) {
        super.saveState(state)
        state.putString("scan_state", scanState.value.name)
        state.putString("bluetooth_name", scanConfig?.bluetoothName)
        state.putInt("timeout_seconds", scanConfig?.timeoutSeconds?:30)
        // Items are held untyped, so each is cast back to read its name.
        state.putStringArray("scanned_device_names", deviceRecords.items.toList().map { (it as BluetoothDeviceModel).deviceName }.toTypedArray())
    }



    fun startScanWithDefaultTimeout() {
        val timeoutSeconds = scanConfig?.timeoutSeconds ?: 30 // Use default timeout
        startScan(timeoutSeconds * 1000) // Convert to milliseconds
    }

    /**
     * Returns without effect if there is no adapter, it is off, or a scan is already running, so a
     * second call never starts a second scan.
     */
    fun startScan(timeoutMillis: Int) {
        val adapter = adapter.value
        if (adapter == null || !adapter.isEnabled) {
            return
        }
        if (scanState.value == ProgressState.SCANNING) return

        scanState.value = ProgressState.SCANNING
        deviceRecords.clear()

        val scanner = adapter.bluetoothLeScanner
        scanner?.startScan(
            null,
            ScanSettings.Builder().setReportDelay(3000).build(),
            scanCallback
        )

        // Stop the scan once the timeout elapses if it is still running
        (actor as ActivityTaskScheduler?)?.launchTask {
            delay(timeoutMillis.toLong())
            // The state is rechecked so that a scan that has already finished or failed is not
            // overwritten with SCAN_STOPPED; with the default 30 seconds this runs after 30000 ms.
            if (scanState.value == ProgressState.SCANNING) {
                scanState.value = ProgressState.SCAN_STOPPED
                this@ScanViewModel.adapter.value?.bluetoothLeScanner?.stopScan(scanCallback)
            }
        }
    }
}

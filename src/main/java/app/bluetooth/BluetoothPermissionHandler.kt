/*
 * Requests the Bluetooth permission set for the running API level and reports the outcome through
 * the host's result dispatcher under this class's tag. Results delivered back through onResult are
 * re-emitted on resultFlow, which starts at IdleState.
 */
package app.bluetooth

import android.Manifest
import app.dispatch3.ActorContextElement
import app.input.FlowFactory
import app.payments2.TransferHelpers
import feature.bluetooth.BluetoothResult
import feature.bluetooth.GrantedState
import feature.bluetooth.IdleState
import host.resultDispatcher
import le.activityHost

/**
 * Bluetooth permission handler.
 */
class BluetoothPermissionHandler(queue: ActorContextElement) : PermissionResultHandler(queue) {
    val resultFlow = FlowFactory.create<BluetoothResult>(IdleState)

    init { tag = BluetoothPermissionHandler::class.qualifiedName }

    override fun run() {
        if (hasPermissions()) {
            actor?.findAppCompatHost()?.resultDispatcher()?.notifyResult(GrantedState, tag)
        } else {
            // Request code 31 is the one PermissionResultHandler waits for.
            actor?.findAppCompatHost()?.activityHost()
                ?.startPermissionRequests(31, REQUIRED_PERMISSIONS)
        }
    }

    /**
     * Without a host, every permission counts as missing.
     */
    fun hasPermissions(): Boolean = REQUIRED_PERMISSIONS.all { permission ->
        actor?.findAppCompatHost()?.let { ctx ->
            TransferHelpers.isPermissionGranted(ctx, permission)
        } ?: false
    }

    companion object {
        val REQUIRED_PERMISSIONS = if (android.os.Build.VERSION.SDK_INT >= 31) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * The result must be a BluetoothResult; anything else, null included, throws.
     */
    override fun onResult(result: Any?) { resultFlow.tryEmit(result as BluetoothResult) }
}

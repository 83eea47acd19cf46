/*
 * Turns the outcome of the Bluetooth permission request into a granted or denied state, sent
 * through the host's result dispatcher under the handler's tag. A full grant reports GrantedState,
 * a partial grant reports a DeniedState with a computed reason, and a full denial shows an
 * explanatory dialog instead. An activity result with code 8 reports user denial. Both callbacks
 * are final, so subclasses cannot change them.
 */
package app.bluetooth

import request.AbstractRequest
import app.dispatch3.ActorContextElement
import app.kid.AlertDialogBuilder
import app.dispatch2.SwitchedAction
import feature.bluetooth.BluetoothBlockReason
import feature.bluetooth.DeniedState
import feature.bluetooth.GrantedState
import androidx.core.content.ContextCompat
import host.resultDispatcher
import android.content.Intent
import android.content.pm.PackageManager

/**
 * Handles permission and activity results for the Bluetooth permission request.
 */
abstract class PermissionResultHandler(queue: ActorContextElement) : AbstractRequest(queue) {

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 31 is handled here; without a host nothing is reported.
        if (requestCode != 31) return
        val host = actor?.findAppCompatHost() ?: return
        // A missing grant result for a permission counts as a denial.
        val denied = permissions.indices.any { i ->
            grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED
        }
        if (denied) {
            val hasAnyPermission = BluetoothPermissionHandler.REQUIRED_PERMISSIONS.any { p ->
                ContextCompat.checkSelfPermission(host, p) == PackageManager.PERMISSION_GRANTED
            }
            if (hasAnyPermission) {
                // Check why denied
                val reason = when {
                    // Branches are tried in order, and the cast means only a
                    // BluetoothPermissionHandler may reach this point.
                    !(this as BluetoothPermissionHandler).hasPermissions() -> BluetoothBlockReason.MISSING_PERMISSION
                    actor?.findAppCompatHost()?.let { ctx ->
                        BluetoothPermissionHandler.REQUIRED_PERMISSIONS.none { ContextCompat.checkSelfPermission(ctx, it) == PackageManager.PERMISSION_GRANTED }
                    } == true -> BluetoothBlockReason.USER_DENIED_PERMISSIONS
                    actor?.getContextOrNull()?.getSystemService(
                        android.bluetooth.BluetoothManager::class.java)?.adapter != null
                        -> BluetoothBlockReason.UNSUPPORTED_DEVICE
                    else -> BluetoothBlockReason.UNKNOWN
                }
                actor?.findAppCompatHost()?.resultDispatcher()?.notifyResult(DeniedState(reason), tag)
                // Returning here skips the dialog.
                return
            }
            // Show dialog
            val title = if (android.os.Build.VERSION.SDK_INT >= 31) host.getString(R.string.screen_delegated) else host.getString(R.string.screen_follower)
            val text = if (android.os.Build.VERSION.SDK_INT >= 31) host.getString(R.string.screen_dependent) else host.getString(R.string.screen_collaborative)
            AlertDialogBuilder(body = text, title = title)
                .addButton(host.getString(R.string.navigation_restored), null)
                .addButton(host.getString(R.string.interaction_failed), SwitchedAction(10, this, host))
                .show(host)
        } else {
            actor?.findAppCompatHost()?.resultDispatcher()?.notifyResult(GrantedState, tag)
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 8) {
            // Code 8 reports user denial whatever resultCode or data holds; other codes are
            // ignored.
            actor?.findAppCompatHost()?.resultDispatcher()
                ?.notifyResult(DeniedState(BluetoothBlockReason.USER_DENIED_PERMISSIONS), tag)
        }
    }
}

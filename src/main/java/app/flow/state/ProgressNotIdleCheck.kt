/*
 * Predicate true for any Bluetooth state, null included, except PendingState.
 */
package app.flow.state

import feature.bluetooth.BluetoothState
import feature.bluetooth.PendingState

class ProgressNotIdleCheck(private val state: BluetoothState?) {
    fun evaluate(): Boolean {
        return state != PendingState
    }
}

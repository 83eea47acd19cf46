/*
 * Predicate true for any result, null included, other than IdleState.
 */
package app.flow.state

import feature.bluetooth.BluetoothResult
import feature.bluetooth.IdleState

class StateNotIdleCheck(private val state: BluetoothResult?) {
    fun evaluate(): Boolean {
        return state != IdleState
    }
}

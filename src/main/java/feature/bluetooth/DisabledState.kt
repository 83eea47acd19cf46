/*
 * Bluetooth state holding the block reason, which toString prints under the name Disabled.
 */
package feature.bluetooth

public data class DisabledState(val reason: BluetoothBlockReason) : BluetoothState() {

    override fun toString(): String = "Disabled(reason=$reason)"
}

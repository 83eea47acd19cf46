package feature.bluetooth

/**
 * Denied Bluetooth state.
 *
 * @param reason the reason why bluetooth is blocked
 */
public data class DeniedState(val reason: BluetoothBlockReason) : BluetoothResult() {

    /**
     * Printed as Denied, not the class name, to match the short state labels.
     */
    override fun toString(): String = "Denied(reason=$reason)"
}

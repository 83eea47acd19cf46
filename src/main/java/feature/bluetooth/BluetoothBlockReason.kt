package feature.bluetooth

/**
 * Why Bluetooth cannot be used: a permission is missing, the user turned it off, or the device
 * has no Bluetooth adapter.
 */
enum class BluetoothBlockReason {
    MISSING_PERMISSION,
    USER_DISABLED_BLUETOOTH,
    UNSUPPORTED_DEVICE,
}

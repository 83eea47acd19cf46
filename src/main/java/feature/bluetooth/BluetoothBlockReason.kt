package feature.bluetooth

/**
 * Why Bluetooth cannot be used: a permission is missing, the user turned it off, the device
 * has no Bluetooth adapter, the user denied the permissions, or no other reason matched.
 */
enum class BluetoothBlockReason {
    MISSING_PERMISSION,
    USER_DISABLED_BLUETOOTH,
    UNSUPPORTED_DEVICE,
    USER_DENIED_PERMISSIONS,
    UNKNOWN,
}

package feature.bluetooth

/**
 * Bluetooth device model.
 */
public data class BluetoothDeviceModel(val deviceName: String)

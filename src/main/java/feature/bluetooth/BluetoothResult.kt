package feature.bluetooth

/** Outcome of a Bluetooth permission request, as the permission handlers publish it (DeniedState, ...). */
public abstract class BluetoothResult

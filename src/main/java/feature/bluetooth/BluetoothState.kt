package feature.bluetooth

/** State of the Bluetooth adapter as the flow handler reports it (DisabledState, ...). */
public abstract class BluetoothState

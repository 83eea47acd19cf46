package feature.bluetooth

/**
 * State of the Bluetooth adapter as the flow handler reports it: [PendingState] (its first value, also
 * named [BluetoothDefaults]) until the adapter is [ReadyState] (also named [BluetoothSuccess]) or
 * [DisabledState].
 */
public sealed class BluetoothState

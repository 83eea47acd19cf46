package feature.bluetooth

/**
 * Outcome of a Bluetooth permission request, as the permission handlers publish it: [IdleState] until
 * a result comes, then [SuccessState] (also named [GrantedState]) or [DeniedState].
 */
public sealed class BluetoothResult

package feature.bluetooth

/** The Bluetooth permissions are granted. */
public object SuccessState : BluetoothResult() {

    override fun toString(): String = "Success"
}

/** The name the permission handlers report a grant by. */
public typealias GrantedState = SuccessState

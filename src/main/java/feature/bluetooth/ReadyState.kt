package feature.bluetooth

/** The adapter is on and can be used. */
public object ReadyState : BluetoothState() {

    override fun toString(): String = "Ready"
}

/** The name the flow handler reports an enabled adapter by. */
public typealias BluetoothSuccess = ReadyState

package feature.bluetooth

/** The adapter's state is not known yet (the enable request is under way). */
public object PendingState : BluetoothState() {

    override fun toString(): String = "Pending"
}

/** The first value of the flow handler's state flow. */
public typealias BluetoothDefaults = PendingState

package feature.bluetooth

/** No permission result yet: the first value of a permission handler's result flow. */
public object IdleState : BluetoothResult() {

    override fun toString(): String = "Idle"
}

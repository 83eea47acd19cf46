package websocket

/**
 * What SwitchSupplier kinds 14 and 15 invoke for a view-model owner (the result is cast to
 * ViewModelStoreOwner). No project file builds SwitchSupplier over one; nothing tells more of it.
 */
interface OwnerProducer {
    operator fun invoke(): Any?
}

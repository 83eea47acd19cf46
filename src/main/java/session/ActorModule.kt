package session

/** What SwitchSupplier kind 28 reads [value] of. Nothing tells where the value comes from. */
interface ActorModule {
    val value: Any?
}

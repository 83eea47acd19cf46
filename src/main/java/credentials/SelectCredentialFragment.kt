package credentials

/**
 * What SwitchSupplier kind 0 invokes for a view-model owner (the result is cast to
 * ViewModelStoreOwner). No project file builds SwitchSupplier over one; nothing tells more of it.
 */
interface SelectCredentialFragment {
    operator fun invoke(): Any?
}

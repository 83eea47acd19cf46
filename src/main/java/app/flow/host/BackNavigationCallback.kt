package app.flow.host

/**
 * Called back by a flow host (ContainerFragment, ModalDialogFragment) when the user leaves the
 * screen through the host's close button or back navigation. Implementors name the callback
 * onBackPressed or onBackNavigation; each forwards to the other, so an implementor overrides one.
 */
interface BackNavigationCallback {
    fun onBackPressed() {
        onBackNavigation()
    }

    fun onBackNavigation() {
        onBackPressed()
    }
}

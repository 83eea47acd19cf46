package app.navigation3

/**
 * A groups delegate that can tell whether its dialog is showing (FirebaseMessageFeature.hasDialog);
 * groups.viewmodel.GroupsFragment consumes back while it is.
 */
interface DialogAware {
    fun hasDialog(): Boolean
}

package update.viewmodel

import app.update.ApplicationUpdateData

/**
 * What the update dialog shows (AppUpdateViewModel.state, rendered by update.ViewStateRenderer):
 * nothing yet, the update config's data, or the dialog cancelled by the user.
 */
sealed class UpdateViewState {

    /** No update config was read for the current environment. */
    object Empty : UpdateViewState()

    /** The update config's data: its type, versions and widgets. */
    data class Content(val data: ApplicationUpdateData) : UpdateViewState()

    /** The user cancelled the dialog (tapped its image). */
    object Cancelled : UpdateViewState()
}

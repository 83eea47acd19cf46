package app.dialogs

import app.mapping8.PermissionRequester

/**
 * Sets up the rationale dialog that [PermissionRequester] shows before the system prompt when a
 * permission needs one: the fields resetActivityState clears and showPermissionDialog reads. The
 * last argument is the defaults mask of the first commit's positional calls; a masked slot carries
 * the default (null/false) there, so each value is set as given.
 */
object BundleUtils {

    fun configure(
        requester: PermissionRequester,
        title: String? = null,
        message: String? = null,
        buttonText: String? = null,
        titleRes: Int? = null,
        messageRes: Int? = null,
        rationaleAction: (() -> Any)? = null,
        showCustomDialog: Boolean = false,
        defaultsMask: Int = 0,
    ) {
        requester.title = title
        requester.message = message
        requester.buttonText = buttonText
        requester.titleResId = titleRes
        requester.messageResId = messageRes
        requester.rationaleAction = rationaleAction?.let { action -> { action(); Unit } }
        requester.showCustomDialog = showCustomDialog
    }
}

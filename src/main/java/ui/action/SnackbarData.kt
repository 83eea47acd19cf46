package ui.action

import app.ui.bridge2.StatusIconStatus

/**
 * What the OPay checkout backdrop shows in a snackbar ([ShowSnackbar]): OPayBackdropFragment puts
 * [message] into the design-system snackbar, sets its status [icon] and adds a button with
 * [actionText] when that is not blank.
 */
data class SnackbarData(
    val message: String,
    val icon: StatusIconStatus,
    val actionText: String?
)

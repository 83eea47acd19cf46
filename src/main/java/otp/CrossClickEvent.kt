package otp

import app.flow.action.ActionBase
import kotlinx.parcelize.Parcelize

/**
 * Parcelable action sent when the user closes the SMS dialog with its cross (SmsDialogViewModel.sendIntent stops the
 * countdown and closes the dialog).
 */
@Parcelize
data object CrossClickEvent : ActionBase()

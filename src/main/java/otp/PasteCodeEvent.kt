package otp

import app.flow.action.ActionBase
import kotlinx.parcelize.Parcelize

/**
 * Parcelable action sent when the user takes the pushed code offered by the SMS dialog's paste button
 * (SmsDialogViewModel.sendIntent validates it as an AUTO input).
 */
@Parcelize
data object PasteCodeEvent : ActionBase()

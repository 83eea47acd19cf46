package otp

import app.flow.action.ActionBase
import kotlinx.parcelize.Parcelize

/**
 * Parcelable action sent when the user asks for the code to be sent again.
 */
@Parcelize
data object ResendClicked : ActionBase()

/*
 * Parcelable action carrying the otp string.
 */
package otp

import app.flow.action.ActionBase
import kotlinx.parcelize.Parcelize

@Parcelize
data class OtpChanged(val otp: String) : ActionBase()

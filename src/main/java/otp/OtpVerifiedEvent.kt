package otp

import app.flow.action.ActionBase
import kotlinx.parcelize.Parcelize

/**
 * Parcelable action sent when the entered one-time code has been verified. As a singleton it is parcelled as one int, which
 * app.blocks.BlockCreator reads and drops.
 */
@Parcelize
data object OtpVerifiedEvent : ActionBase()

package otp

import app.flow.action.ActionBase
import kotlinx.parcelize.Parcelize

/**
 * Parcelable action sent when the one-time code has been sent. As a singleton it is parcelled as one int, which
 * app.blocks.BlockCreator reads and drops.
 */
@Parcelize
data object OtpSentEvent : ActionBase()

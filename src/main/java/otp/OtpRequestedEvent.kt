package otp

import app.flow.action.ActionBase
import kotlinx.parcelize.Parcelize

/**
 * Parcelable action sent when the user asks for a one-time code to be requested. As a singleton it is parcelled as one int, which
 * app.blocks.BlockCreator reads and drops.
 */
@Parcelize
data object OtpRequestedEvent : ActionBase()

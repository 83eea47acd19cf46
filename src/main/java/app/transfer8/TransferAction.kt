package app.transfer8

import android.os.Parcelable

/**
 * An action picked in the subscription menu of a frequent transfer (open the subscription,
 * rename it), returned to the transfers screen as a fragment result.
 */
abstract class TransferAction : Parcelable

/** The subscription menu's action, under the name its actions use. */
typealias ChannelManager = TransferAction

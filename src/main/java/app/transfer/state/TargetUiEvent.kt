package app.transfer.state

import android.os.Parcelable

/**
 * State of the transfer screen's target account, saved in the screen's saved state
 * ("kz.garroro.mobile.UI_TARGET_STATE"): the target data loaded, or a validation error.
 */
abstract class TargetUiEvent : Parcelable

package app.transfer.state

import android.os.Parcelable

/**
 * State of the transfer screen's source account, saved in the screen's saved state
 * ("kz.garroro.mobile.UI_SOURCE_STATE"): the account picked, or an error.
 */
abstract class SourceUiEvent : Parcelable

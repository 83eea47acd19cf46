package app.transfer.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The transfer screen's confirm-button state, saved under "kz.garroro.mobile.UI_CONFIRM_STATE": the one
 * state the view model starts with, on which the screen puts the submit button back to DEFAULT.
 */
@Parcelize
object SmsButtonState : Parcelable

package account

import android.os.Parcelable

/**
 * The validation state of an input field on the transfer screens: [ValidationValid] or an
 * [ErrorState] with the message to show under the field. The states travel inside the screens'
 * parcelled UI states, hence Parcelable.
 */
sealed class ScreenStyle : Parcelable

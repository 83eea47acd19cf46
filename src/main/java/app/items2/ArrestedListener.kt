package app.items2

import android.os.Parcelable

/**
 * What a row of the transfer history list holds: a date header or one transfer.
 */
sealed class ArrestedListener : Parcelable

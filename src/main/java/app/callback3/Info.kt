/*
 * Parcelable title and description pair, listed in PaymentBusMatrixData's info.
 */
package app.callback3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Info(
    val title: String,
    val description: String
) : Parcelable

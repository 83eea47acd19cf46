/*
 * Parcelable amount model with an optional description and text colour string.
 */
package app.partamount

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PartAmountUiModel(
    val amount: String,
    val description: String?,
    val textColor: String?
) : Parcelable

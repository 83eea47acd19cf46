/*
 * Holds a receipt action's title, subtitle and url, each nullable, as a Parcelable.
 */
package app.thankyou.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TypReceiptActionDataUiModel(
    val title: String?, val subtitle: String?, val url: String?
) : Parcelable

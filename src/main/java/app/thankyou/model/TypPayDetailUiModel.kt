/*
 * Holds one required title and value pair from the thank-you page pay details.
 */
package app.thankyou.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TypPayDetailUiModel(
    val title: String, val value: String
) : Parcelable

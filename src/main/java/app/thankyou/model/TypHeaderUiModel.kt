/*
 * Holds a thank-you page header's title and icon, both nullable, as a Parcelable.
 */
package app.thankyou.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TypHeaderUiModel(
    val title: String?, val icon: String?
): Parcelable

/*
 * Parcelable button model whose label and url may each be null.
 */
package app.transfer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThankYouPageButtonModel(
    val label: String?,
    val url: String?
) : Parcelable {
    companion object
}

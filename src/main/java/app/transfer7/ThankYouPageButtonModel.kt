package app.transfer7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both fields are nullable, so a button may arrive without a label or link.
 */
@Parcelize
@Serializable
data class ThankYouPageButtonModel(
    val label: String?,
    val url: String?,
) : Parcelable

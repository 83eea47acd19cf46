/*
 * Link model with required text and an optional icon URL, made parcelable by parcelize and also
 * read by ModelCreator kind 0.
 */
package app.parcelable

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PartLinkDefaultUiModel(
    val text: String,
    val iconUrl: String?,
) : Parcelable

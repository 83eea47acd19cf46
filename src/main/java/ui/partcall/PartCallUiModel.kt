/*
 * Parcelable data for one item: title, optional description, images and badge count.
 */
package ui.partcall

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PartCallUiModel(
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val productImageUrl: String?,
    val productBadgeCount: Int?,
) : Parcelable

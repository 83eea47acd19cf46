/*
 * A parcelable heading model; the one-argument constructor gives an H3 title with no description
 * and the empty marker modification.
 */
package ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import components.TitleSize as HeadingSize

@Parcelize
data class TitleUiModel(
    val title: String,
    val description: String?,
    val size: HeadingSize,
    val modification: Modification
): Parcelable {
    constructor(title: String) : this(title, null, HeadingSize.H3, ParcelableEmptyMarker)
}

/*
 * Describes a mask-based filter as a parcelable command, with an underscore placeholder and
 * full-mask display enabled by default.
 */
package app.input.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class MaskFilter(
    val mask: String,
    val placeholder: Char = '_',
    val showFullMask: Boolean = true
) : ParcelableCommand() {
    override fun toString(): String =
        "Mask(mask=$mask, placeholder=$placeholder, showFullMask=$showFullMask)"
}

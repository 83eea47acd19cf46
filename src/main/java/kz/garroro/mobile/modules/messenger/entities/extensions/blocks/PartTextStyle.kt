/*
 * Holds a text part's colors, alignment, size and fractional edge values; only underlineLinks is
 * non-null.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

data class PartTextStyle(
    val bgColor: String?,
    val fgColor: String?,
    val align: String?,
    val underlineLinks: Boolean,
    val size: Int?,
    val top: Double?,
    val bottom: Double?,
    val left: Double?,
    val right: Double?
)

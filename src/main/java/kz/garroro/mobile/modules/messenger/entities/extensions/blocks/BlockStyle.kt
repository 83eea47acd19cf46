/*
 * Holds a block's four color strings plus an icon style, which defaults to IconStyle.DEFAULT when
 * omitted.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

data class BlockStyle(
    val bgColor: String,
    val fgColor: String,
    val dateColor: String,
    val linkColor: String,
    val iconStyle: IconStyle = IconStyle.DEFAULT
)

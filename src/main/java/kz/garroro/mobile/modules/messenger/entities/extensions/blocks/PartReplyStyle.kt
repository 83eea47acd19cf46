/*
 * Holds a reply part's optional color and top/bottom values.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

/**
 * The fgColor default applies only when the argument is omitted; passing null keeps null.
 */
data class PartReplyStyle(
    val fgColor: String? = "#f14635",
    val top: Int?,
    val bottom: Int?
)

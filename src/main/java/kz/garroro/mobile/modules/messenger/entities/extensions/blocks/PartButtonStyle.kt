/*
 * Holds a button part's view type, optional color strings and top/bottom values.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

data class PartButtonStyle(
    val view: ButtonViewType,
    val bgColor: String?,
    val fgColor: String?,
    val rippleColor: String?,
    val top: Int?,
    val bottom: Int?
)

/*
 * Holds a separator part's optional background color and top/bottom values.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

data class PartSeparatorStyle(
    val bgColor: String?,
    val top: Int?,
    val bottom: Int?
)

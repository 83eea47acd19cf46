/*
 * Holds an optional foreground color and optional integer top and bottom values.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

data class PartAmountStyle(
    val fgColor: String?,
    val top: Int?,
    val bottom: Int?
)

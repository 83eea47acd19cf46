/*
 * Holds an optional foreground color and optional top and bottom values as Double, where
 * PartAmountStyle uses Int.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

data class PartButtonInfoStyle(
    val fgColor: String?,
    val top: Double?,
    val bottom: Double?
)

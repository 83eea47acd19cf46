/*
 * Describes a button with required text and action URL, plus an optional icon URL and style.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

data class PartButtonInfoButton(
    val text: String,
    val actionUrl: String,
    val iconUrl: String?,
    val style: PartButtonInfoButtonStyle?
)

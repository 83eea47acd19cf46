/*
 * Groups a block's view type, optional icon string, style and list of parts.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

data class Block(
    val view: BlockViewType,
    val icon: String?,
    val style: BlockStyle,
    val parts: List<PartData>
)

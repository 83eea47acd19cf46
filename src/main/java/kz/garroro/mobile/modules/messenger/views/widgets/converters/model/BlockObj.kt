/*
 * Holds one parsed block: how it is viewed, an optional icon, its style and the ordered parts it
 * contains.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.converters.model

import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockViewType

data class BlockObj(
        val view: BlockViewType,
        val icon: String?,
        val style: BlockStyle,
        val parts: List<Part>
)

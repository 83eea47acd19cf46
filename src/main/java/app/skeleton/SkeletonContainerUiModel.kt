package app.skeleton

import app.ui.compose4.ComposeCell
import app.blocks.BlockType

/**
 * One skeleton container of a screen: the block type that draws its background and the
 * placeholder cells inside it.
 */
data class SkeletonContainerUiModel(
    val backgroundType: BlockType,
    val content: List<ComposeCell>
)

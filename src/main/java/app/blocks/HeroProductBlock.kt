package app.blocks

import kotlinx.parcelize.Parcelize

/**
 * The hero-product placeholder block; it has no fields and maps to HeroProductCell
 * (ContentBlock.toModel).
 */
@Parcelize
data object HeroProductBlock : ContentBlock()

package app.blocks

import kotlinx.parcelize.Parcelize

/**
 * The ad-banner placeholder block; it has no fields and maps to AdBannerCell (ContentBlock.toModel).
 */
@Parcelize
data object AdBannerBlock : ContentBlock()

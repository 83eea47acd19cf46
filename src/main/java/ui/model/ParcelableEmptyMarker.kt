package ui.model

import kotlinx.parcelize.Parcelize

/**
 * The [Modification] of a title with nothing under it; parcelled as the single int Parcelize
 * writes for an object, as ParcelCreator reads it back.
 */
@Parcelize
data object ParcelableEmptyMarker : Modification()

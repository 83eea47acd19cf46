package parcel.items

/**
 * The look of a suggestion chip (ChipSuggest's state, DEFAULT when none is given): the same
 * plain / selected / disabled look as the chip items' [ChipStyle], parcelled the same way.
 */
typealias ChipState = ChipStyle

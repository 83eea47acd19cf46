package v2

/**
 * One character of a mask string and whether it lies inside the editable region, as MaskedText
 * builds its slots from them.
 */
class MaskedChar(val symbol: Char, val mask: Boolean)

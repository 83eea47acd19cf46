package text.mask

/**
 * A mask slot is NORMAL (the user types into it) or HARDCODED (a literal of the mask, such as a
 * space or bracket, that the user steps over).
 */
enum class SlotType {
    NORMAL,
    HARDCODED,
}

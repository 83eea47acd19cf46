package app.blocks3

/**
 * How a backdrop button list lays out its buttons; "horizontalButton" in the block gives
 * HORIZONTAL, anything else VERTICAL. Parcelled by name.
 */
enum class Orientation {
    HORIZONTAL,
    VERTICAL
}

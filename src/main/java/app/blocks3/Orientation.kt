package app.blocks3

/**
 * How a backdrop button list lays out its buttons; "horizontalButton" in the block gives
 * HORIZONTAL, anything else VERTICAL. Parcelled by name. [type] is the block's string for each
 * (PatternAdapter's button lists compare it with "verticalButton", ComponentParser reads
 * "horizontalButton").
 */
enum class Orientation(val type: String) {
    HORIZONTAL("horizontalButton"),
    VERTICAL("verticalButton")
}

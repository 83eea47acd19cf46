package app.blocks3

/**
 * Horizontal alignment of a backdrop text or image, matched against the block's "align" string;
 * an unmatched value falls back to CENTER.
 */
enum class Alignment(val value: String) {
    LEFT("left"),
    CENTER("center"),
    RIGHT("right")
}

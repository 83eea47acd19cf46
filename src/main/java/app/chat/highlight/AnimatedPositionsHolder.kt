package app.chat.highlight

/**
 * The message rows whose highlight blink is running: the highlighter skips them, and its animator
 * callback adds a row when the blink starts and removes it when the blink ends or is cancelled.
 */
class AnimatedPositionsHolder {
    val positions: MutableSet<Int> = HashSet()
}

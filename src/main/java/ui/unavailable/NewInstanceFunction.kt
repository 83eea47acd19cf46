package ui.unavailable

import app.accessibility.CompoundAccessibilityDelegate

/**
 * A function object that returns a new CompoundAccessibilityDelegate on every call; the companion
 * keeps one shared instance of it.
 */
internal class NewInstanceFunction : () -> CompoundAccessibilityDelegate {
    override fun invoke() = CompoundAccessibilityDelegate()

    companion object {
        val factory = NewInstanceFunction()
    }
}

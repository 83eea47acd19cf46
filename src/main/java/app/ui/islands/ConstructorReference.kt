package app.ui.islands

import app.accessibility.CompoundAccessibilityDelegate

/** Creates a new [CompoundAccessibilityDelegate]; used as a lazy initializer. */
object ConstructorReference : Function0<CompoundAccessibilityDelegate> {
    /**
     * Each call returns a new delegate, so every lazy holder gets its own instance.
     */
    override fun invoke() = CompoundAccessibilityDelegate()
}

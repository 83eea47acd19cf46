/*
 * Zero-argument function that returns a new CompoundAccessibilityDelegate on each call;
 * CONSTRUCTOR_REF is one shared instance of it.
 */
package app.dispatch2

import app.accessibility.CompoundAccessibilityDelegate

class NewInstanceFunction : () -> Any {
    override fun invoke(): Any = CompoundAccessibilityDelegate()
    companion object {
        @JvmField
        val CONSTRUCTOR_REF = NewInstanceFunction()
    }
}

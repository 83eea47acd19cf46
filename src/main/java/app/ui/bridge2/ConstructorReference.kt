/*
 * Factory object; each invocation returns a new CompoundAccessibilityDelegate.
 */
package app.ui.bridge2

import app.accessibility.CompoundAccessibilityDelegate

object ConstructorReference : () -> Any {
    override fun invoke(): Any = CompoundAccessibilityDelegate()
}

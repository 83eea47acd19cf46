/*
 * Function object that builds a new CompoundAccessibilityDelegate on each call; FACTORY is one
 * shared instance.
 */
package app.factory3

import app.accessibility.CompoundAccessibilityDelegate

class AccessibilityDelegateFactory : () -> CompoundAccessibilityDelegate {
    override operator fun invoke(): CompoundAccessibilityDelegate {
        return CompoundAccessibilityDelegate()
    }

    companion object {
        val FACTORY = AccessibilityDelegateFactory()
    }
}

/*
 * Singleton function that returns a new CompoundAccessibilityDelegate on each call.
 */
package model.mode

import app.accessibility.CompoundAccessibilityDelegate

object ViewStateFactory : () -> CompoundAccessibilityDelegate {
    override fun invoke(): CompoundAccessibilityDelegate {
        return CompoundAccessibilityDelegate()
    }
}

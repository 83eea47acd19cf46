/*
 * Function object that builds a new CompoundAccessibilityDelegate on each call; the companion
 * holds one shared factory.
 */
package app.alert

import app.accessibility.CompoundAccessibilityDelegate

/**
 * Factory class can produce instances
 */
class InstanceFactory : () -> CompoundAccessibilityDelegate {

    companion object {
        @JvmField
        val instance = InstanceFactory()
    }

    override fun invoke(): CompoundAccessibilityDelegate {
        return CompoundAccessibilityDelegate()
    }
}

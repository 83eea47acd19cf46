/*
 * A singleton function that returns a fresh CompoundAccessibilityDelegate on each call.
 */
package app.savedstate

import app.accessibility.CompoundAccessibilityDelegate

object NewInstanceFactory : Function0<CompoundAccessibilityDelegate> {

    override fun invoke() = CompoundAccessibilityDelegate()
}

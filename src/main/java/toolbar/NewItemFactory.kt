/*
 * Supplies a lambda that builds a new CompoundAccessibilityDelegate each call.
 */
package toolbar

import app.accessibility.CompoundAccessibilityDelegate

class NewItemFactory {
    companion object {
        val factory: () -> CompoundAccessibilityDelegate = { CompoundAccessibilityDelegate() }
    }
}

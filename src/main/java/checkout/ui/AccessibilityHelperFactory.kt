/*
 * Supplies CompoundAccessibilityDelegate's constructor as a no-argument factory for lazy delegate
 * creation.
 */
package checkout.ui

import app.accessibility.CompoundAccessibilityDelegate

internal val AccessibilityHelperFactory: () -> CompoundAccessibilityDelegate =
    ::CompoundAccessibilityDelegate

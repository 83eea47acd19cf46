/*
 * Supplies a new CompoundAccessibilityDelegate each time it is invoked.
 */
package app.cell.state

import app.accessibility.CompoundAccessibilityDelegate

object DefaultInstanceFactory : () -> CompoundAccessibilityDelegate {
  override fun invoke(): CompoundAccessibilityDelegate = CompoundAccessibilityDelegate()
}

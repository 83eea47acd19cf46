/*
 * Holds a constructor reference that makes a new CompoundAccessibilityDelegate on each call.
 */
package app.cell.state

import app.accessibility.CompoundAccessibilityDelegate

object ExtendedCellDelegateFactory {
    @JvmField
    val FACTORY: Function0<CompoundAccessibilityDelegate> = ::CompoundAccessibilityDelegate
}

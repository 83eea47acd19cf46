package app.cell.state

import app.accessibility.CompoundAccessibilityDelegate
import kotlin.jvm.functions.Function0

/**
 * Every invoke creates a new CompoundAccessibilityDelegate, never a shared one.
 */
object ExtendedCellDelegateFactory {
    @JvmField
    val FACTORY: Function0<CompoundAccessibilityDelegate> = ::CompoundAccessibilityDelegate
}

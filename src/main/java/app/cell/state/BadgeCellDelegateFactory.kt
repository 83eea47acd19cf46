package app.cell.state

import app.accessibility.CompoundAccessibilityDelegate
import kotlin.jvm.functions.Function0

/**
 * Each call builds a new CompoundAccessibilityDelegate; none are shared.
 */
object BadgeCellDelegateFactory {
    @JvmField
    val FACTORY: Function0<CompoundAccessibilityDelegate> = ::CompoundAccessibilityDelegate
}

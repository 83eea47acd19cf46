package kw0

import app.model4.EnablableItem
import app.model4.OuterMode

/**
 * The container mode a flow or route is opened in (the newer layer's EnablableItem: OuterMode,
 * ModalMode, MiniAppMode); flows keep theirs as BaseFlow.flowContainerMode.
 */
typealias CallerMode = EnablableItem

/** The plain (outer) container mode, optionally under a parent mode. */
typealias DefaultCallerMode = OuterMode

/** Container modes callers fall back on. */
object CallerModes {

    /** An outer container with no parent, no tab and no flow clearing, as the flows' own fallback `OuterMode()`. */
    @JvmField
    val DEFAULT: CallerMode = OuterMode()
}

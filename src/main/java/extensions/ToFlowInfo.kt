@file:JvmName("ToFlowInfo")

package extensions

import app.flow.base.BaseFlow
import kk.FlowUtils
import kw0.CallerMode

/**
 * The container mode this flow was opened in (null when it has none), as a route opened from the
 * flow's screen takes it for its caller mode (the QR scanners' promo link).
 */
fun BaseFlow.toFlowInfo(): CallerMode? = FlowUtils.callerModeOf(this)

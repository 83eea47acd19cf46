@file:JvmName("LastFlowTarget")

package app.call.status

import app.flow.base.BaseFlow
import app.model4.EnablableItem
import kk.FlowUtils

/**
 * The target a flow started from this one is given: the container mode this flow was opened in
 * ([FlowUtils.callerModeOf]), so the new flow stands where this one does; null when it has none.
 */
fun BaseFlow.getLastFlowTarget(): EnablableItem? = FlowUtils.callerModeOf(this)

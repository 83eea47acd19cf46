package app.parcels

import app.flow.base.BaseFlow
import app.model4.EnablableItem
import kz.garroro.flow.activity.FlowActivity

/**
 * Opens the flow [T] in this host with [FlowActivity.navigateToFlow], the flow class taken from
 * the type argument, and hands the new flow to [onFlowCreated] before it runs (the transfer routes
 * start it there).
 */
inline fun <reified T : BaseFlow, O : EnablableItem> FlowActivity.launchFlow(
    options: O,
    showNavBar: Boolean,
    miniAppName: String?,
    crossinline onFlowCreated: (T) -> Unit
) = navigateToFlow(T::class.java, options, showNavBar, miniAppName) { onFlowCreated(this) }

@file:JvmName("SingleActivityFlows")

package app.flow.async

import app.flow.base.BaseFlow
import app.flow.host.FlowControllerHost
import app.launch.findNavContainerFragment
import kz.garroro.mobile.core.SingleActivity

/**
 * The newer flow shown: the current flow of the bottom navigation container's active tab or
 * modal, or null when none is shown. (A member the newer callers use on SingleActivity, kept here
 * until SingleActivity takes the newer host's members, issue 31.)
 */
val SingleActivity.currentFlow: BaseFlow?
    get() = (findNavContainerFragment()?.findActiveTab() as? FlowControllerHost)
        ?.flowController
        ?.let { controller -> runCatching { controller.currentFlow }.getOrNull() }

fun SingleActivity.currentFlow(): BaseFlow? = currentFlow

/** The same as currentFlow, under the getter name the newer Kotlin callers write. */
@JvmName("currentFlowOf")
fun SingleActivity.getCurrentFlow(): BaseFlow? = currentFlow

/**
 * The flow whose flow manager navigates the shown screens: the current flow (its flowManager
 * runs the fragment transactions), or null when no newer flow is shown.
 */
fun SingleActivity.navigationHost(): BaseFlow? = currentFlow

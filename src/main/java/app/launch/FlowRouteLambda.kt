/*
 * Opens the flow for route through the tab's flowController and resumes continuation with it, or
 * with null when there is no flowController. asSubclass throws if routeClass is not a BaseFlow.
 */
package app.launch

import app.zenvania.ContainerFragment
import app.flow.base.BaseFlow
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda

class FlowRouteLambda(
    val continuation: Continuation<BaseFlow?>,
    val tabFragment: ContainerFragment,
    val routeClass: Class<*>,
    val flag: Boolean,
    val route: String
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val flow = tabFragment.flowController?.openFlow(route, routeClass.asSubclass(BaseFlow::class.java), flag)
        continuation.resume(flow)
    }
}

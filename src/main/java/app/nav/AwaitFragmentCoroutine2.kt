package app.nav

import android.os.Bundle
import androidx.lifecycle.withCreated
import app.flow.base.BaseFlow
import app.launch.FlowRouteLambda
import app.launch.NavContainerFragment
import app.model4.EnablableItem
import app.model4.ModalMode
import app.model4.OuterMode
import app.zenvania.ModalDialogFragment
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import modecheck.hasSheet

/**
 * Runs once the bottom navigation container is resumed (AwaitFragmentCoroutine launches it with
 * launchWhenResumed): opens the flow of [flowClass] under [route] in the container [mode] names and
 * resumes [continuation] with the new flow, or with null when that container has no flow
 * controller. A modal mode opens it in a new modal over the container, an outer mode with a bottom
 * tab in that tab, any other mode in a new container pushed onto the outer container.
 * [completion] is the coroutine completion of the compiled lambda form; the launch passes none.
 */
internal class AwaitFragmentCoroutine2(
    private val mode: EnablableItem,
    private val container: NavContainerFragment,
    private val route: String,
    private val continuation: Continuation<BaseFlow?>,
    private val flowClass: Class<*>,
    private val replaceStack: Boolean,
    @Suppress("unused") private val completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when {
            mode is ModalMode -> {
                val modal = ModalDialogFragment().apply {
                    arguments = Bundle().apply { putParcelable("ModalDialogFragment#MODE", mode) }
                }
                // Kept on the child back stack under its tag, which clearModalContainer pops.
                val tag = UUID.randomUUID().toString()
                modal.show(container.childFragmentManager.beginTransaction().addToBackStack(tag), tag)
                modal.lifecycle.withCreated {
                    continuation.resume(
                        modal.flowController.openFlow(route, flowClass.asSubclass(BaseFlow::class.java), replaceStack)
                    )
                }
            }

            mode.hasSheet() -> {
                val tab = container.selectTab((mode as OuterMode).bottomTab!!.order)
                tab.lifecycle.withCreated {
                    FlowRouteLambda(continuation, tab, flowClass, replaceStack, route).invoke()
                }
            }

            else -> {
                val outer = container.findOuterNavContainer()
                if (outer == null) {
                    continuation.resume(null)
                } else {
                    continuation.resume(outer.launchAndAwait(flowClass, mode, replaceStack, route) as BaseFlow?)
                }
            }
        }
    }
}

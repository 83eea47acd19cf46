package app.deferred

import androidx.compose.ui.platform.S0_2
import androidx.compose.ui.platform.T0_2
import androidx.compose.ui.platform.a_2
import app.ui.dialog.ViewUtils
import kotlin.jvm.internal.Lambda

/**
 * The dispose lambda that R8 merged into DispatchingLambda (Compose UI's view composition strategy:
 * the attach-state listener and pooling listener removed, kind 5), split out as it stood there. No
 * file builds it with kind 5; it stands on copies of Compose internals that are not built, so it
 * stays listed.
 */
class ViewCompositionDisposer(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            5 -> {
                val first = firstArg as a_2
                // The attach-state listener and the entry in the view's listener holder are
                // removed together; removing only one of them would leave the other registered.
                first.removeOnAttachStateChangeListener(secondArg as S0_2)
                val last = thirdArg as T0_2
                val vo = ViewUtils.listenerHolder(first)
                vo.listeners.remove(last)
                return Unit
            }
        }
        return Unit
    }
}

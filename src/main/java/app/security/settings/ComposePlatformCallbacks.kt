package app.security.settings

import kotlinx.coroutines.cancel

/**
 * Compose UI platform callbacks (kind 20: a platform object's coroutine scope cancelled; kind 21:
 * a platform object's held reference cleared) that R8 merged into ProvidingLambda, split out as
 * they stood there. No project file builds ProvidingLambda with these kinds; they stand on copies
 * of Compose internals that are not built, so they stay listed.
 */
class ComposePlatformCallbacks(
    val receiver: Any,
    val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            20 -> {
                // Both cases run only for their side effect and return Unit.
                (receiver as androidx.compose.ui.platform.W_2).e.cancel(null)
                Unit
            }
            21 -> {
                (receiver as androidx.compose.ui.platform.X_2).b = null
                Unit
            }
            else -> throw IllegalArgumentException("ComposePlatformCallbacks kind $caseIndex")
        }
    }
}

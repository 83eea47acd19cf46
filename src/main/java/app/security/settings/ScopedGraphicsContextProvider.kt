package app.security.settings

import draw.CacheWrapper
import draw.NodeScope
import node.NodeInvalidator

/**
 * Compose UI's cache-draw node graphics-context provider (kind 8: the node's scoped graphics
 * context, made once and given the node's graphics context) that R8 merged into ProvidingLambda,
 * split out as it stood there. No project file builds ProvidingLambda with kind 8; Compose makes
 * its own.
 */
class ScopedGraphicsContextProvider(
    val receiver: Any,
    val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            8 -> {
                val node = receiver as NodeScope
                // The wrapper is created once per node and reused on later calls.
                var cacheWrapper = node.cacheWrapper
                if (cacheWrapper == null) {
                    cacheWrapper = CacheWrapper()
                    node.cacheWrapper = cacheWrapper
                }
                // Attach the graphics context lazily, resetting the wrapper before replacing it.
                if (cacheWrapper.graphicsContext == null) {
                    val graphicsContext =
                        NodeInvalidator.nodeOf(node)
                            .graphicsContext
                    // reset() runs before the new context is stored, so nothing tied to an earlier
                    // context survives.
                    cacheWrapper.reset()
                    cacheWrapper.graphicsContext = graphicsContext
                }
                cacheWrapper
            }
            else -> throw IllegalArgumentException("ScopedGraphicsContextProvider kind $caseIndex")
        }
    }
}

package app.flow.collect2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Compose foundation's CoreTextField input-session collector (while writable and focused, start the
 * input session with the text input service, value, IME options and offset mapping; otherwise end it),
 * which R8 merged into CountingCollector as kind 2, split out as it stood there. No project file builds
 * CountingCollector with this kind, so it stays listed.
 */
class TextInputSessionCollector(
    @JvmField val param1: Any?,
    @JvmField val param2: Any?,
    @JvmField val param3: Any?,
    @JvmField val param4: Any?,
    @JvmField val fieldId: Int
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (fieldId) {
            2 -> {
                // Unpack params
                val isConfigChanged = value as Boolean
                val node = param1 as v0.a0
                val spec = param2 as E1.C_2
                val scope = param3 as z0.I_2
                val layoutRef = param4 as E1.n_2

                // Both the value and the node check must hold to apply the layout; otherwise the
                // node is reset.
                if (isConfigChanged && node.b()) {
                    val itemParams = scope.j()
                    val config = scope.b
                    v0.W_2.m(spec, node, itemParams, layoutRef, config)
                } else {
                    v0.W_2.i(node)
                }
            }
        }
    }
}

package app.transfers.history2

/**
 * The node reset lambdas that R8 merged into LazyValueSupplier (Compose UI nodes clearing a
 * reference and handing the node to ComposeUiNode's three calls, indices 22 and 23), split out as
 * they stood there. No file builds LazyValueSupplier with these indices; Compose makes its own, so
 * they stay listed.
 */
class NodeResetLambda(
    private val target: Any,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            22 -> {
                val node = target as y0.h
                // Clears the reference before the three calls that follow, which receive the node.
                node.y0 = null
                q1.f_2.p(node)
                q1.f_2.o(node)
                q1.f_2.n(node)
                true
            }
            23 -> {
                val node = target as y0.k_2
                // Same sequence as index 22, for the other node type.
                node.u0 = null
                q1.f_2.p(node)
                q1.f_2.o(node)
                q1.f_2.n(node)
                true
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}

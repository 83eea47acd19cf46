package app.transfers.history2

/**
 * The Compose internals that R8 merged into LazyValueSupplier (indices 13 to 16 and 24: a state
 * set to a constant, a node call, a value built over a layout node, a packed offset and a state
 * value rewrapped), split out as they stood there. They stand on Compose classes under made-up
 * names whose exact roles are not worked out; no file builds LazyValueSupplier with these indices,
 * so they stay listed.
 */
class ComposeInternalLambdas(
    private val target: Any,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            13 -> {
                (target as k0.m_2).a.value = k0.j_2.a
                Unit
            }
            14 -> (target as v0.a0).d()
            15 -> v0.z0_2(target as l0.Q_2, 0.0f)
            16 -> {
                val offset = target as K1.i_2
                K1.h(i1.c_2.l(offset.a, offset.b))
            }
            24 -> X0.c_2(((target as F0.a1_2).value as X0.c_2).a)
            else -> throw IllegalArgumentException("index $index")
        }
    }
}

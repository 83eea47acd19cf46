package app.savedstate

import W0.j_2
import W0.s_2

/**
 * Compose UI's focus callback run only while the node's focus state is Inactive (kind 16)
 * that R8 merged into SwitchCallback, split out as it stood there. No project file builds it
 * (its callers pass kinds 13 and 14); Compose makes its own.
 */
internal class FocusInactiveCallback(
    private val kind: Int,
    private val receiver: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        16 -> {
            val owner = receiver as j_2
            // The callback runs only while the focus state is Inactive; in any other state nothing
            // happens.
            if (owner.f.J0() == s_2.Inactive) {
                owner.c.invoke()
            }
            Unit
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}

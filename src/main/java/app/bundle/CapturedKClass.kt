package app.bundle

import kotlin.reflect.KClass

/**
 * kotlinx.serialization's captured KClass of a serial descriptor (its own, or that of the descriptor it
 * wraps) that R8 merged into AppHelpers, split out as it stood there. No project file calls it, so it
 * stays listed.
 */
class CapturedKClass {

    companion object {
        fun zb.g_2.resolveKClass(): KClass<*>? {
            return when (this) {
                is zb.b_2 -> b
                is Bb.g0_2 -> a.resolveKClass()
                else -> null
            }
        }
    }
}

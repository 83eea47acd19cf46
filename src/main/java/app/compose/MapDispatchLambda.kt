package app.compose

import Q1.t_2
import o1.T_2
import kotlin.jvm.internal.Lambda

// Every variant runs the same action; the variant number only tells the merged lambdas apart.
class MapDispatchLambda(
    val state: t_2,
    val items: List<Any?>,
    val map: LinkedHashMap<Any?, Any?>,
    val variant: Int,
) : Lambda<Unit>(1), Function1<T_2, Unit> {

    /**
     * The variant only chooses a branch; every branch passes the same scope, items and map on to
     * state.e, so no branch differs in effect.
     */
    override fun invoke(drawScope: T_2) {
        when (variant) {
            0 -> state.e(drawScope, items, map)
            1 -> state.e(drawScope, items, map)
            2 -> state.e(drawScope, items, map)
            3 -> state.e(drawScope, items, map)
            4 -> state.e(drawScope, items, map)
            5 -> state.e(drawScope, items, map)
            6 -> state.e(drawScope, items, map)
            7 -> state.e(drawScope, items, map)
            8 -> state.e(drawScope, items, map)
            9 -> state.e(drawScope, items, map)
            else -> state.e(drawScope, items, map)
        }
    }
}

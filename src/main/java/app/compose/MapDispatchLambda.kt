@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")
package app.compose

import androidx.constraintlayout.compose.Measurer as t_2
import androidx.compose.ui.layout.Placeable.PlacementScope as T_2
import kotlin.jvm.internal.Lambda

// Every variant runs the same action; the variant number only tells the merged lambdas apart.
class MapDispatchLambda(
    val state: t_2,
    val items: List<androidx.compose.ui.layout.Measurable>,
    val map: LinkedHashMap<Any?, Any?>,
    val variant: Int,
) : Lambda<Unit>(1), Function1<T_2, Unit> {

    /**
     * The variant only chooses a branch; every branch passes the same scope, items and map on to
     * state.e, so no branch differs in effect.
     */
    override fun invoke(drawScope: T_2) {
        // The served constraintlayout-compose 1.1.1 keeps the placeables in the Measurer itself,
        // so its performLayout (a PlacementScope member extension) takes no map and map is not
        // passed on here.
        when (variant) {
            0 -> with(state) { drawScope.performLayout(items) }
            1 -> with(state) { drawScope.performLayout(items) }
            2 -> with(state) { drawScope.performLayout(items) }
            3 -> with(state) { drawScope.performLayout(items) }
            4 -> with(state) { drawScope.performLayout(items) }
            5 -> with(state) { drawScope.performLayout(items) }
            6 -> with(state) { drawScope.performLayout(items) }
            7 -> with(state) { drawScope.performLayout(items) }
            8 -> with(state) { drawScope.performLayout(items) }
            9 -> with(state) { drawScope.performLayout(items) }
            else -> with(state) { drawScope.performLayout(items) }
        }
    }
}

/*
 * Measures one child under the incoming constraints, records its height in a shared
 * MutableIntState and returns a layout sized exactly to the child, with placement handed to
 * PlaceChildLambda. maxWidthState arrives as Any? and is cast on each call, so it must hold a
 * MutableIntState or invoke throws ClassCastException. The MeasureResult from layout is returned
 * as Any? to fit the Function3 shape.
 */
package app.functions

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.Measurable as BeanScope
import androidx.compose.ui.layout.MeasureScope as DetailsBase
import androidx.compose.ui.unit.Constraints as MeasureConstraints

/**
 * Измеряет дочерний элемент по заданным ограничениям, сохраняет его высоту в состоянии
 * (для kind 0 и 1 — только если она больше сохранённой) и возвращает результат
 * разметки с функцией размещения.
 */

class LayoutMeasureFunction(
    private val maxWidthState: Any?,
    private val kind: Int
) : Function3<DetailsBase, BeanScope, MeasureConstraints, Any?> {
    override fun invoke(
        host: DetailsBase,
        drawItem: BeanScope,
        constraints: MeasureConstraints
    ): Any? {
        when (kind) {
            0 -> {
                val placeable = drawItem.measure(constraints)
                // Only raising the value turns it into a running maximum across measure passes: a
                // stored 40 and a child of 60 give 60, and a later child of 30 leaves it at 60.
                if (placeable.height > (maxWidthState as MutableIntState).intValue) {
                    maxWidthState.intValue = placeable.height
                }

                val placeable2 = placeable
                return host.layout(
                    width = placeable.width,
                    height = placeable.height,
                    placementBlock = PlaceChildLambda(
                        placeable2,
                        0
                    )
                )
            }
            // Same as kind 0, except that it passes kind 1 on, which PlaceChildLambda also handles
            // as a plain place at the origin.
            1 -> {
                val placeable = drawItem.measure(constraints)
                if (placeable.height > (maxWidthState as MutableIntState).intValue) {
                    maxWidthState.intValue = placeable.height
                }

                val placeable2 = placeable
                return host.layout(
                    width = placeable.width,
                    height = placeable.height,
                    placementBlock = PlaceChildLambda(
                        placeable2,
                        1
                    )
                )
            }
            else -> {
                // Any other kind overwrites the state every time, so the stored height can shrink:
                // 60 followed by 30 leaves 30.
                val placeable = drawItem.measure(constraints)
                (maxWidthState as MutableIntState).intValue = placeable.height

                val placeable2 = placeable
                // Kind 4 has no branch of its own in PlaceChildLambda and falls to its else case,
                // a plain place at (0, 0).
                return host.layout(
                    width = placeable.width,
                    height = placeable.height,
                    placementBlock = PlaceChildLambda(
                        placeable2,
                        4
                    )
                )
            }
        }
    }
}

package app.functions

import app.layout.DrawItem
import app.layout.DrawScope

class PlaceChildLambda(
    private val placeable: DrawItem,
    private val kind: Int
) : Function1<DrawScope, Unit> {
    override fun invoke(placementScope: DrawScope) {
        // Every kind places the child at the origin; only kind 3 places it on its own graphics
        // layer.
        when (kind) {
            0 -> placementScope.place(placeable = placeable, x = 0, y = 0)
            1 -> placementScope.place(placeable = placeable, x = 0, y = 0)
            2 -> placementScope.place(placeable = placeable, x = 0, y = 0)
            3 -> placementScope.placeWithLayer(placeable = placeable, x = 0, y = 0)
            else -> placementScope.place(placeable = placeable, x = 0, y = 0)
        }
    }
}

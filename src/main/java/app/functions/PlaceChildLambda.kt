/*
 * Places one measured Placeable at its parent's origin inside a placement scope. Kind 3 uses
 * placeWithLayer, which draws the child in its own graphics layer. Every other kind, including
 * unlisted values, calls place at (0, 0).
 */
package app.functions

import androidx.compose.ui.layout.Placeable as DrawItem
import androidx.compose.ui.layout.Placeable.PlacementScope as DrawScope

class PlaceChildLambda(
    private val placeable: DrawItem,
    private val kind: Int
) : Function1<DrawScope, Unit> {
    override fun invoke(placementScope: DrawScope) {
        when (kind) {
            0 -> with(placementScope) { placeable.place(x = 0, y = 0) }
            1 -> with(placementScope) { placeable.place(x = 0, y = 0) }
            2 -> with(placementScope) { placeable.place(x = 0, y = 0) }
            3 -> with(placementScope) { placeable.placeWithLayer(x = 0, y = 0) }
            else -> with(placementScope) { placeable.place(x = 0, y = 0) }
        }
    }
}

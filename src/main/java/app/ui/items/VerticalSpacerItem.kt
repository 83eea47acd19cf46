package app.ui.items

import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.ui.callback.ItemRenderer
import spacer.SpacerComposable

/**
 * heightRes is a dimension resource id, resolved to dp at composition time.
 */
data class VerticalSpacerItem(
    val heightRes: Int
) : ItemRenderer<Any?> {

    @Composable
    override fun render(modifier: Modifier, onAction: (Any?) -> Unit) {
        // An id that is not a dimension resource makes the resolution throw.
        SpacerComposable.VerticalSpacer(c_2.d(modifier, dimensionResource(heightRes)))
    }
}

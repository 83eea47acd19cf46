/*
 * Renders an empty vertical gap whose height comes from a dimension resource, and ignores the
 * action callback.
 */
package app.ui.items

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.ui.callback.ItemRenderer

data class VerticalSpacerItem(
    val heightRes: Int
) : ItemRenderer<Any?> {

    @Composable
    override fun render(modifier: Modifier, onAction: (Any?) -> Unit) {
        // heightRes must be a dimension resource id, which dimensionResource resolves to dp during
        // composition.
        Spacer(modifier.height(dimensionResource(heightRes)))
    }
}

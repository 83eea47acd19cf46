/*
 * Adds a vertical gap as a lazy list item, or an empty, zero-height item when collapsed.
 */
package app.milenia

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SpacerItem(
    val collapsed: Boolean,
    val height: Float,
    val variant: Int
) : @Composable (LazyItemScope) -> Unit {

    // Both variants draw the same spacer; it is hidden while collapsed
    @Composable
    override fun invoke(scope: LazyItemScope) {
        if (!collapsed) {
            // height is read as dp, so 8f gives an 8 dp gap.
            Spacer(Modifier.height(height.dp))
        }
    }
}

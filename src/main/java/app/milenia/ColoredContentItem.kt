/*
 * Renders one lazy list item as a full-width box with a colored rectangle background. The box
 * holds either the receipt status view or a cell rendered by its type. The changed flags passed
 * with the composer decide whether the previous output is kept.
 */
package app.milenia

import android.os.Parcelable
import app.bundle.AppHelpers
import receipt.model.CellData
import receipt.model.ReceiptStatusUiModel
import helpers.UiHelpers
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import layout.ComposeCalls

class ColoredContentItem(
    val color: Long,
    val content: Parcelable,
    val variant: Int
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // With changed = 0x10 the masked value is 16, so a skipping composer jumps to the group
        // end; with 0x11 it is 17 and the box is composed again.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.fillMaxWidth(1.0f)
            val shape = RectangleShape
            val rowModifier = ComposeCalls.background(modifier, color, shape)

            // Box layout node: measure policy, composition locals and modifier
            val measurePolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
            ComposeCalls.layout(rowModifier, measurePolicy, { _: Composer, _: Int ->

            if (variant == 0) {
                ComposeCalls.compose(composer) { UiHelpers.ReceiptStatus(Modifier, content as ReceiptStatusUiModel) }
            } else {
                ComposeCalls.compose(composer) { AppHelpers.renderItemByType(Modifier, content as CellData) }
            }
            }, composer, 0)
        }
    }
}

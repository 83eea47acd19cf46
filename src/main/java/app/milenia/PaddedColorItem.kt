/*
 * Renders the receipt header inside a full-width box. The box's colored background covers its dp
 * padding on all sides. Like the other composer-level items, it skips itself when the changed
 * flags and composer allow.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.milenia

import layout.ComposeCalls
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import headermodel.HeaderIcon
import headerui.ReceiptHeader

class PaddedColorItem(
    val horizontalPadding: Float,
    val verticalPadding: Float,
    val color: Long
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.fillMaxWidth(1.0f)
            val shape = RectangleShape
            // Background comes before padding, so the color spans the whole item while the header
            // sits inset. For example, horizontalPadding 16f and verticalPadding 8f give 16 dp
            // left and right and 8 dp top and bottom, all colored.
            val boxModifier = modifier.background(Color(color.toULong()), shape).padding(
                Dp(horizontalPadding),
                Dp(verticalPadding)
            )

            // Box layout node: measure policy, composition locals and modifier
            val measurePolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
            ComposeCalls.layout(boxModifier, measurePolicy, { _: Composer, _: Int ->

            ReceiptHeader.Content(null, HeaderIcon(4), composer, 0, 1)
            }, composer, 0)
        }
    }
}

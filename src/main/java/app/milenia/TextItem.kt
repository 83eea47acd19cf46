/*
 * Shows the info text centered in the design system's turquoise tonal color on a colored
 * background, inside a box with equal padding on the start, top and end. A null or blank text
 * composes nothing, and the item skips itself when the changed flags and composer allow.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.milenia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.sheet.ColorTheme
import layout.ComposeCalls
import typography.TextStyles

class TextItem(
    val infoText: String?,
    val color: Long,
    val padding: Float
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A string of only spaces counts as blank, so "  " produces no box and no background
            // at all.
            infoText.takeIf { !it.isNullOrBlank() }?.let { text ->
                val modifier = Modifier
                val shape = RectangleShape
                val rowModifier = modifier.background(Color(color.toULong()), shape)
                // The arguments are start, top, end and bottom, so padding 12f gives 12 dp on
                // three sides and 0 dp below the text.
                val boxModifier = rowModifier.padding(Dp(padding), Dp(padding), Dp(padding), Dp(0f))

                // Box layout node: measure policy, composition locals and modifier (R0.b_2.A chosen as
                // BottomCenter: it falls between p Center and C Top in the companion's order, no bottom padding)
                val measurePolicy = ComposeCalls.boxMeasurePolicy(Alignment.BottomCenter, false)
                ComposeCalls.layout(boxModifier, measurePolicy, { _: Composer, _: Int ->

                val textModifier = modifier.fillMaxWidth(1.0f)
                val textStyle = TextStyles.infoTextStyle(composer)
                val textColor = ColorTheme.color(composer, R.color.design_system_turquoise_tonal_70)
                val textAlign = TextAlign.Center
                ComposeCalls.text(
                    text, textModifier, textColor, 0L, null, null, 0L, null, textAlign, 0L, 0, false, 0, 0,
                    textStyle, composer, 48, 0, 65016
                )
                }, composer, 0)
            }
        }
    }
}

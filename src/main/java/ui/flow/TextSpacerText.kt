/*
 * Lays out, in a FlowRow, a top caption, then a gap as wide as offset_header, then a ViewUtils
 * spacer given textHeight + 1, then a second gap of the same width, and finally a bottom caption.
 * The scope and args arguments are never read.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package ui.flow

import kotlin.jvm.functions.Function3 as TriFunction
import androidx.compose.foundation.layout.FlowRowScope
import layout.SpacerComposable
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer
import util.CaptionText
import app.ui.dialog.ViewUtils

class TextSpacerText(
    private val topText: String,
    private val textHeight: Int,
    private val bottomText: String
) : TriFunction<FlowRowScope, Composer, Int, Unit> {
    override fun invoke(scope: FlowRowScope, composer: Composer, args: Int) {
        CaptionText.showCaption(null, this.topText, composer, 0)
        val modifier = ModifierCompanion
        // Both gaps read the same dimension, so the middle spacer sits evenly between the two
        // captions.
        SpacerComposable.spacer(
            composer,
            modifier.width(SpacerComposable.dimension(composer, R.dimen.offset_header).dp)
        )
        ViewUtils.spacer(this.textHeight + 1, 0, composer, null)
        SpacerComposable.spacer(
            composer,
            modifier.width(SpacerComposable.dimension(composer, R.dimen.offset_header).dp)
        )
        CaptionText.showCaption(null, this.bottomText, composer, 0)
    }
}

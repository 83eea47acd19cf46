@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package ui.flow

import kotlin.jvm.functions.Function3 as TriFunction
import androidx.compose.foundation.layout.FlowRowScope
import layout.SpacerComposable
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import app.timer.UiHelpersKt
import androidx.compose.runtime.Composer
import util.CaptionText
import app.ui.dialog.ViewUtils

/**
 * Draws top caption, spacer, bottom caption in a flow row, each spacer framed by header offsets.
 */
class TextSpacerText(
    private val topText: String,
    private val textHeight: Int,
    private val bottomText: String
) : TriFunction<FlowRowScope, Composer, Int, Unit> {
    override fun invoke(scope: FlowRowScope, composer: Composer, args: Int) {
        CaptionText.showCaption(null, this.topText, composer, 0)
        val modifier = ModifierCompanion
        SpacerComposable.spacer(
            composer,
            androidx.compose.foundation.layout.c_2.n(modifier, UiHelpersKt.resolveDimenOrZero(R.dimen.offset_header, composer, 0))
        )
        // Spacer value is textHeight plus one, so 2 passes 3.
        ViewUtils.spacer(this.textHeight + 1, 0, composer, null)
        SpacerComposable.spacer(
            composer,
            androidx.compose.foundation.layout.c_2.n(modifier, UiHelpersKt.resolveDimenOrZero(R.dimen.offset_header, composer, 0))
        )
        CaptionText.showCaption(null, this.bottomText, composer, 0)
    }
}

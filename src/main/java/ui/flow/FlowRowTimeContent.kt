/*
 * Content lambda whose layout depends on the mode in currentTime. Mode 0 places a spacer before a
 * caption, and mode 1 places the caption before the spacer. Any other value builds a row with an
 * optional badge icon and a tab title. The third property must be a String in modes 0 and 1 and a
 * TabUiModel otherwise; it is cast at use, so a mismatched type throws ClassCastException. The
 * two-argument constructor always selects mode 0.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package ui.flow

import android.content.Context
import kotlin.jvm.functions.Function3 as TriFunction
import app.ui.model3.TabUiModel
import image.ImageRequestBuilder
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import layout.ComposeCalls
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import androidx.compose.runtime.Composer
import scaling.ImageSize
import app.sheet.ColorTheme
import androidx.compose.ui.unit.dp
import layout.SpacerComposable
import util.CaptionText
import app.ui.dialog.ViewUtils

class FlowRowTimeContent(
    private val timeText: Int,
    private val currentTime: Int,
    private val isVisible: Any
) : TriFunction<Any, Composer, Int, Unit> {
    constructor(field: Int, timeLabel: String) : this(field, 0, timeLabel)

    override fun invoke(scope: Any, composer: Composer, args: Int) {
        when (this.currentTime) {
            0 -> {
                ViewUtils.spacer(this.timeText + 1, 0, composer, null)
                // Every "{time}" placeholder is removed, matching case exactly, so "in {time} min"
                // becomes "in  min".
                CaptionText.showCaption(null, (this.isVisible as String).replace("{time}", "", false), composer, 0)
            }

            1 -> {
                CaptionText.showCaption(null, (this.isVisible as String).replace("{time}", "", false), composer, 0)
                ViewUtils.spacer(this.timeText + 1, 0, composer, null)
            }

            else -> {
                // Row node holding the optional badge icon and the tab title
                val modifier = ModifierCompanion
                val measurePolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                val composerImpl = composer
                ComposeCalls.layout(modifier, measurePolicy, { _: Composer, _: Int ->
                composerImpl.startReplaceGroup(-1862907686)
                val tab = this.isVisible as TabUiModel
                // A blank badgeUrl, empty or whitespace only, skips the icon. The replace group
                // around this branch keeps composition slots aligned whether or not the icon is
                // emitted.
                if (!tab.badgeUrl.isBlank()) {
                    // The image request needs a Context, which is read from LocalContext through
                    // the composer.
                    val builder = ImageRequestBuilder(composerImpl.consume(androidx.compose.ui.platform.LocalContext) as Context)
                    builder.url = tab.badgeUrl
                    val size = ImageSize.DEFAULT
                    builder.prepare()
                    ComposeCalls.icon(com.bumptech.glide.d_2.B(builder.build(), composer), tab.title, null, androidx.compose.ui.graphics.Color.Unspecified, composer, 0, 12)
                }
                composerImpl.endReplaceGroup()
                // The title gets vertical and end padding from tooltip_end_offset_icon. Its start
                // padding comes from the dimension resource id held in timeText, which here is a
                // resource id and not the spacer argument used in modes 0 and 1.
                val textModifier = modifier.padding(
                    vertical = SpacerComposable.dimension(composer, R.dimen.tooltip_end_offset_icon).dp
                ).padding(
                    start = SpacerComposable.dimension(composer, this.timeText).dp,
                    end = SpacerComposable.dimension(composer, R.dimen.tooltip_end_offset_icon).dp
                )
                val color = ColorTheme.color(composer, R.color.text_primary)
                ComposeCalls.text(
                    tab.title, textModifier, color, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 131064
                )
                }, composerImpl, 0)
            }
        }
    }
}

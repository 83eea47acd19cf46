/*
 * A FlowRow content lambda that, when invoked with a Composer, emits three items in order: the
 * prefix caption, a duration view built from sourceValue, isVisible and duration, then a second
 * caption from tooltipFlags. The scope and args parameters are never read.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package ui.flow

import kotlin.jvm.functions.Function3 as TriFunction
import app.masking.ViewUtils
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer
import util.CaptionText

class DurationLabeledText(
    private val sourcePrefix: String,
    private val sourceValue: Long,
    private val isVisible: Long,
    private val duration: Long,
    private val tooltipFlags: String
) : TriFunction<FlowRowScope, Composer, Int, Unit> {
    override fun invoke(scope: FlowRowScope, composer: Composer, args: Int) {
        CaptionText.showCaption(null, this.sourcePrefix, composer, 0)
        ViewUtils.showDuration(null, this.sourceValue, this.isVisible, this.duration, composer, 0)
        CaptionText.showCaption(null, this.tooltipFlags, composer, 0)
    }
}

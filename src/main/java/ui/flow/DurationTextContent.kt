/*
 * Emits a duration view and a caption into a FlowRow, in an order fixed at construction. The
 * private constructor's first argument picks the order. The (Long, Long, Long, String) constructor
 * passes 0, so the duration comes first. The (String, Long, Long, Long) constructor passes 1, so
 * the caption comes first. In both, the three Long values reach the duration view in the order
 * they were given.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package ui.flow

import kotlin.jvm.functions.Function3 as TriFunction
import app.masking.ViewUtils
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer
import util.CaptionText

class DurationTextContent private constructor(
    private val currentTime: Int,
    private val timeText: String,
    private val isVisible1: Long,
    private val isVisible2: Long,
    private val isVisible3: Long
) : TriFunction<FlowRowScope, Composer, Int, Unit> {
    constructor(startTime: Long, endTime: Long, delay: Long, title: String) : this(0, title, startTime, endTime, delay)

    constructor(title: String, startTime: Long, endTime: Long, delay: Long) : this(1, title, startTime, endTime, delay)

    override fun invoke(scope: FlowRowScope, composer: Composer, args: Int) {
        when (this.currentTime) {
            0 -> {
                ViewUtils.showDuration(null, this.isVisible1, this.isVisible2, this.isVisible3, composer, 0)
                CaptionText.showCaption(null, this.timeText, composer, 0)
            }

            else -> {
                CaptionText.showCaption(null, this.timeText, composer, 0)
                ViewUtils.showDuration(null, this.isVisible1, this.isVisible2, this.isVisible3, composer, 0)
            }
        }
    }
}

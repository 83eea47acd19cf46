/*
 * A TabLayout built with a fixed theme overlay and default style attribute, whose only change is
 * how its height is measured.
 */
package kz.garroro.core.ui.design_system.core_components.segmented_control

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.tabs.TabLayout
import kotlin.math.roundToInt
import util.dpToPx

/**
 * Segmented control view component
 */
class DsSegmentedControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : TabLayout(ContextThemeWrapper(context, 2132017618), attrs, 2130969079) {

    // Unless the height is exact, use 36dp scaled by the user's font scale
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val targetHeight = 36.dpToPx()
        val scaled = targetHeight * resources.configuration.fontScale
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val h = scaled.roundToInt()
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // Any spec that is not exact, AT_MOST included, is replaced by an exact height, so a
            // smaller parent limit is ignored. Example: if 36.dpToPx() is 108 and fontScale is
            // 1.3, the height is 140.4, rounded to 140 px.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
        }
    }
}

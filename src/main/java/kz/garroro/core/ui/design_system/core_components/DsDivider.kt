/*
 * Line view, dpToPx(1) thick, whose orientation is read from the layout attribute and decides
 * which side stretches to the available space during measuring.
 */
package kz.garroro.core.ui.design_system.core_components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import util.dpToPx
import savedstate.DividerType
import styles.InputSumStyleable

class DsDivider @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : View(context, attributeSet, 0) {

    /**
     * The type is read only in onMeasure, so a change shows up at the next measure pass.
     */
    var type: DividerType = DividerType.HORIZONTAL

    init {
        context.obtainStyledAttributes(attributeSet, InputSumStyleable.DsDivider, 0, 0).run {
            type = when (getInt(0, 0)) {
                0 -> DividerType.HORIZONTAL
                1 -> DividerType.VERTICAL
                else -> DividerType.HORIZONTAL
            }
            recycle()
        }
        setBackgroundColor(ContextCompat.getColor(context, 2131099705))
    }

    /**
     * An EXACTLY spec always wins for that side. Otherwise a horizontal divider takes the full
     * offered width and dpToPx(1) height, and a vertical one takes the full offered height and
     * dpToPx(1) width. For example, a horizontal divider with wrap_content and an AT_MOST width of
     * 360 measures 360 by dpToPx(1).
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = dpToPx(1)
        var height = dpToPx(1)

        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)

        if (hMode != MeasureSpec.EXACTLY) {
            when (type) {
                DividerType.HORIZONTAL -> {
                    height = dpToPx(1)
                }

                DividerType.VERTICAL -> height = hSize
            }
        } else height = hSize
        if (wMode != MeasureSpec.EXACTLY) {
            when (type) {
                DividerType.HORIZONTAL -> {
                    width = wSize
                }

                DividerType.VERTICAL -> {
                    width = dpToPx(1)
                }
            }
        } else width = wSize

        setMeasuredDimension(width, height)
    }
}

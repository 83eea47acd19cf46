/*
 * Thin line view whose background color follows a StatusState, taken from the layout attribute at
 * construction or set later through state.
 */
package kz.garroro.core.ui.design_system.core_assets.status_line

import android.content.Context
import android.util.AttributeSet
import android.view.View
import status.StatusState
import styles.InputSumStyleable

class StatusLine @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    var state: StatusState = StatusState.DEFAULT
        set(value) {
            field = value
            // Because the color is applied in the setter, every assignment, including the one in
            // init, repaints the line at once.
            setBackgroundColor(context.getColor(value.colorRes))
        }

    init {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        isFocusableInTouchMode = false

        context.obtainStyledAttributes(attrs, InputSumStyleable.DsStatusLine, 0, 0).run {
            // Attribute value 2 gives ERROR, and any value outside 0 to 3 falls back to DEFAULT.
            state = when (getInt(0, 0)) {
                0 -> StatusState.DEFAULT
                1 -> StatusState.ACTIVE
                2 -> StatusState.ERROR
                3 -> StatusState.DISABLED
                else -> StatusState.DEFAULT
            }
            recycle()
        }
    }
}

package selection

import android.graphics.Rect
import java.util.GregorianCalendar

/**
 * Told by the calendar month adapter when the selected range, the anchor of the clicked day or the
 * selected start changes.
 */
interface RangeCalendarListener {
    fun onRangeChanged(start: GregorianCalendar?, end: GregorianCalendar?)

    fun onAnchorRect(rect: Rect)

    fun onSelectedStartChanged(start: GregorianCalendar)
}

package daterange

import app.model15.RangeCalendarArgs
import kotlinx.parcelize.Parcelize

/**
 * A range calendar result without dates, the one that the merged creator reads as kind 23, among
 * the range calendar's request (20) and results (21 cleared, 22 dates). One instance, so its parcel
 * holds only the presence int the creator reads back.
 */
@Parcelize
object ResetRangeResult : RangeCalendarArgs()

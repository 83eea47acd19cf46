package app.model15

import kotlinx.parcelize.Parcelize

/**
 * The range calendar's result when the chosen range is cleared: no dates. It is handed back under
 * the calendar's result key (TaskInvoker 13/14), and the web calendar handler cancels on it
 * (OpenCalendarJsHandler). One instance, so its parcel holds only the presence int that the merged
 * creator (ParcelableCreator 21) reads back.
 */
@Parcelize
object ClearRangeResult : RangeCalendarArgs()

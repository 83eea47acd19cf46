package calendar

import android.os.Parcelable

/**
 * What the range calendar dialog hands back in its fragment result: [RangeSelected] with the
 * chosen start and end dates, or [CalendarCancelled] when it closed without a choice.
 */
abstract class CalendarResult : Parcelable

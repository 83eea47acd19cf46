package calendar

/**
 * The merged creator's (app.parcel.creators.ParcelableCreator) kind 8, under the name it imports:
 * the calendar's one singleton result. The creator's calendar kinds are this package's parcelables
 * (5 CalendarAvailableRange, 6 CalendarDateSelection, 7 CalendarRequest, 9 RangeSelected,
 * 10 Position), kind 8 reads only the presence int of one instance, and CalendarResult has two
 * kinds, RangeSelected and [CalendarCancelled].
 */
typealias ActionType = CalendarCancelled

package app.category

/** The widget's "ext" (date, button or total part): the parcelable base the ext classes of this package extend. */
typealias CalendarItem = MoneyLink

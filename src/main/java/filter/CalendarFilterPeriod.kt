package filter

/** The calendar's range limit under the name the month adapter uses. */
typealias CalendarFilterPeriod = calendar.FilterPeriod

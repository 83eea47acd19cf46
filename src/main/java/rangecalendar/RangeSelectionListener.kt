package rangecalendar

/** The calendar widget's name for the month adapter's selection listener. */
typealias RangeSelectionListener = selection.RangeCalendarListener

package app.util.date

/** The name some callers give [DateUtils2] (the date helpers). */
typealias DateUtils = DateUtils2

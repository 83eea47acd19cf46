package app.calendar3

/**
 * DayMode's name for a day's place in the selected range (it is built with DayPlacement values).
 */
typealias AccountType = DayPlacement

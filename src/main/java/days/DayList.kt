package days

/**
 * The same calendar list as state.DayList, under the name DaysItem imports.
 */
typealias DayList = state.DayList

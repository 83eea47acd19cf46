package calendar.intent

/**
 * What the calendar screen asks its view model to do: pick a day or a month, clear the selection,
 * or apply the chosen range.
 */
abstract class CalendarUiIntent

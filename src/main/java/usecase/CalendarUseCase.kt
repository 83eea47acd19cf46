package usecase

import util.dates.DateHelper

/**
 * The calendar's available-range use case (CalendarViewModel.updateAvailableUseCase), built by
 * ModelMapper variant 3 on the [DateHelper] registered in the calendar's DI holder.
 */
class CalendarUseCase(val dateHelper: DateHelper)

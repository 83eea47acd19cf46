package usecase

import util.dates.DateHelper

/**
 * The calendar's selection use case (CalendarViewModel.updateSelectionUseCase), built by
 * ModelMapper variant 4 on the [DateHelper] registered in the calendar's DI holder.
 */
class CalendarSyncUseCase(val dateHelper: DateHelper)

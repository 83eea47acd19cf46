package usecase

import util.dates.ResultGateway

/**
 * The calendar's result use case (CalendarViewModel.resultUseCase), built by ModelMapper variant 2
 * on the [ResultGateway] registered in the calendar's DI holder.
 */
class ResultUseCase(val gateway: ResultGateway)

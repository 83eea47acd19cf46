package util.dates

import ds.BackgroundTask

/**
 * The calendar screen's result component, registered in the calendar's DI holder (CalendarDi,
 * ModelMapper variant 1) next to [DateHelper]; the result use case is built on it. Like the other
 * DI components it has nothing to open or close.
 */
class ResultGateway : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
}

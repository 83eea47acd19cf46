/*
 * Reports a failed call: reportFailure stops the call service, waits one second, writes two log
 * events with the exception message, then sends one analytics event. The steps run in order inside
 * runCatching, so the first one that throws skips the rest and comes back as a failed Result
 * instead of being thrown; start and stop do nothing.
 */
package app.call

import app.call.model.CallEvent3
import app.call.model.StateCallChangedEvent
import app.mapping5.DataFactory
import app.navigation3.AnalyticsTargetController
import app.navigation3.LoggerGateway
import app.webrtc.CallServiceStopper
import kotlinx.coroutines.delay
import ds.BackgroundTask

/**
 * Обработка сбоя звонка:
 *  - Останавливает call-service
 *  - Ждёт 1 сек
 *  - Логирует «Failed» и сообщение ошибки
 *  - Шлёт analytics-событие
 */
class CallFailureReporter(
    private val analytics: AnalyticsTargetController,
    private val service: CallServiceStopper,
    private val logger: LoggerGateway,
) : BackgroundTask {

    // Нет init — все зависимости инжектированы.
    override fun start(): Result<Unit> = Result.success(Unit)

    // Нет cleanup.
    override fun stop(): Result<Unit> = Result.success(Unit)

    suspend fun reportFailure(exception: Exception): Result<Unit> = runCatching {
        service.stopCallService()
        delay(1_000)

        logger.log(StateCallChangedEvent(state = "Failed", reason = exception.message))
        logger.log(CallEvent3(reason = exception.message))

        analytics.sendEvent(DataFactory(15))
    }
}

package app.callback

import kz.garroro.mobile.common.Log
import kotlin.reflect.KClass

class ErrorLogger() : ResultCallback {

    constructor(cls: KClass<*>) : this() {
        // Тэг по имени класса
        val tag: String = cls.simpleName ?: "ANONYMOUS"
    }

    // The tag is given as text, for loggers not named after a class.
    constructor(tag: String) : this()

    override fun onValue(message: String) {
        // Ничего не делаем
    }

    /**
     * Any exception while reporting is swallowed, so a failed crash report never reaches the
     * caller.
     */
    override fun onError(error: Throwable) {
        // Отправка ошибки в отчёт о сбоях
        try {
            Log(this).error(error)
        } catch (e: Exception) {
            // Ошибки отправки игнорируются
        }
    }

    fun onLazyValue(block: () -> String) {
        val message = block()
    }

    /**
     * A debug line whose text is built only when logged; a failure while building it is
     * swallowed, so logging never breaks the caller.
     */
    fun runSafely(message: () -> Any?) {
        try {
            debug(message().toString())
        } catch (e: Exception) {
            // Ошибки построения сообщения игнорируются
        }
    }

    /** [runSafely] under the name the link spans log their clicks with (SpanTracking.loggerFor). */
    fun log(message: () -> Any?) = runSafely(message)

    /** [runSafely] under the name the call state machine logs its state changes by (SessionStateBinding). */
    fun logLazy(message: () -> Any?) = runSafely(message)

    /** [onError] under the name the pin store's cipher failures are reported by. */
    fun report(error: Throwable) = onError(error)

    fun onMessage(message: String) {
    }

    /** A message that is only logged. */
    fun info(message: String) {
        Log(this).info(message)
    }

    fun debug(message: String) {
        Log(this).info(message)
    }

    /** An error line that is only logged (no exception to report). */
    fun logError(message: String) {
        android.util.Log.e(javaClass.simpleName, message)
    }

    /** An error that is reported as [onError] (the name ServicesFlow's browser fallback calls). */
    fun logError(error: Throwable) = onError(error)

    /**
     * [onError] under the name the history bill's cancel reports a failed PAYMENT_CANCEL by
     * (cancelPaymentItem); its twin, the redesigned receipt's cancel, calls [logError] at that step.
     */
    fun handle(error: Throwable) = onError(error)

    /** A warning that is only logged (restores that failed, commands that were skipped). */
    fun logWarning(message: String) {
        Log(this).warn(message)
    }
}

package app.callback

import kz.garroro.mobile.common.Log
import kotlin.reflect.KClass

class ErrorLogger() : ResultCallback {

    constructor(cls: KClass<*>) : this() {
        // Тэг по имени класса
        val tag: String = cls.simpleName ?: "ANONYMOUS"
    }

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

    /** Reports the error like [onError]. */
    fun error(error: Throwable) = onError(error)

    /** Reports the error like [onError]. */
    fun logError(error: Throwable) = onError(error)

    fun onLazyValue(block: () -> String) {
        val message = block()
    }

    fun onMessage(message: String) {
    }
}

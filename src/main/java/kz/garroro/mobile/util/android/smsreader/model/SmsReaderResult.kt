package kz.garroro.mobile.util.android.smsreader.model

/**
 * Only SmsCodeRetrieved and SmsReaderError carry data; the other outcomes are singletons and
 * compare by identity.
 */
sealed class SmsReaderResult {

    /**
     * Код успешно прочитан из смс.
     */
    class SmsCodeRetrieved(val code: String) : SmsReaderResult()

    /**
     * Смс не содержит кода.
     */
    object SmsCodeMissing : SmsReaderResult()

    /**
     * Прочитать код за отведенное время не удалось.
     */
    object SmsReaderTimeout : SmsReaderResult()

    /**
     * Отказ в разрешении на чтение смс.
     */
    object PermissionDenied : SmsReaderResult()

    /**
     * Ошибка при чтении смс.
     */
    class SmsReaderError(val errorMessage: String? = null) : SmsReaderResult()
}

package appconfig

/**
 * The chat's settings in the app config (AppConfig.chatSettings); each one may be missing, and
 * ChatFlow then gives its default.
 */
class ChatSettings(
    val connectTimeoutMs: Int?,
    val resendDelayMs: Int?,
    val retryMultiplier: Any?,
    val phone: String?,
    val fio: String?,
    val title: String?,
    val gcmSenderId: String?,
    val gcmApplicationId: String?,
    val videoQuality: String?,
    val maxMessageLength: Int?,
)

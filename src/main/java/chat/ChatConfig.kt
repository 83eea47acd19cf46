package chat

import chatparams.ChatParams

/**
 * What the chat screen is opened with (ChatFlow's getChatConfig builds it from the app config and
 * the group, with its defaults for missing settings). The theme, the locale, the retry multiplier
 * and the chat options are kept as given: nothing tells their types beyond what ChatFlow passes.
 */
class ChatConfig(
    val connectTimeoutMs: Int,
    val resendDelayMs: Int,
    val retryMultiplier: Any?,
    val theme: Any?,
    val params: ChatParams,
    val locale: Any?,
    val fileProviderAuthority: String?,
    val showMicrophone: Boolean,
    val gcmSenderId: String?,
    val gcmApplicationId: String?,
    val chatOptions: Any?,
    val appName: String?,
    val videoQuality: String,
    val maxMessageLength: Int,
)

package appconfig

/**
 * The app config ChatFlow is started with (its init): the chat's settings and options, which its
 * getChatConfig reads into the chat's config.
 */
class AppConfig(
    val chatSettings: ChatSettings?,
    val chatOptions: Any?,
)

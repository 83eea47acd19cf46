package app.event.config

/**
 * Values a logger starts with before any configuration is applied.
 */
object ChannelDefaults {
    val defaultState: LoggerState = StateInitial
}

package app.event.config

/**
 * Level of an analytics log event; stored in the events table by name (DEBUG, INFO, ERROR) and
 * used to pick the channel's priority.
 */
enum class EventLevel {
    DEBUG,
    INFO,
    ERROR,
}

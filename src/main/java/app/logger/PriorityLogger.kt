package app.logger

/**
 * A logger for one priority level of a channel: its stored events are uploaded together.
 */
interface PriorityLogger

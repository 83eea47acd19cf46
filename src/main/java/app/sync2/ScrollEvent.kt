package app.sync2

/**
 * What a transfers sync of the chat reports back, e.g. [ScrollToMessageEvent].
 */
abstract class ScrollEvent

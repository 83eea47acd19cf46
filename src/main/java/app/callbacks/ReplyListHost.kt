package app.callbacks

/**
 * The owner of a reply list (ActionsAdapter kind 0): the adapter keeps it and wraps it in each
 * row's reply callback. Its callers call no member on it directly.
 */
interface ReplyListHost

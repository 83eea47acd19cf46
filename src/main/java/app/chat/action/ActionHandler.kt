package app.chat.action

/**
 * The chat list's action handler, as the message rows hold it: the one chat action handler
 * (handlers.ActionHandler) under this package's name.
 */
typealias ActionHandler = handlers.ActionHandler

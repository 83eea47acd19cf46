package messagehandlers

/** The chat message parts' action receiver under another package name (see handlers.ActionHandler). */
typealias ActionHandler = handlers.ActionHandler

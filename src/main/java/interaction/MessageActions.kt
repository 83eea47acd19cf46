package interaction

/**
 * The chat action handler as a message's attachment view holds it (the view's Java lambdas read it
 * back as `handlers.ActionHandler`, and ChatItemDelegate passes its handler in here).
 */
typealias MessageActions = handlers.ActionHandler

package selection

/**
 * The chosen selection app.dispatch.ActionDispatcher kind 1 reads: the ordinal of its type picks the first, second
 * or third destination.
 */
class Selection(val type: Enum<*>)

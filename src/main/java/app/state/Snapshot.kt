package app.state

/**
 * A list-state holder's current state (PayloadHolder.getSnapshot): its users read its items and
 * check it against Loading, Loaded and Failed.
 */
typealias Snapshot = actions.model.ListState<*>

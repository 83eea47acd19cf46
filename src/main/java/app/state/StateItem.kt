package app.state

/** A state entry that holds one value (JsonModelMapper 15 unwraps it). */
class StateItem(val value: Any?)

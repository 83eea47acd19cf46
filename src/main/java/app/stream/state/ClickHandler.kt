package app.stream.state

/**
 * The map key of an entry that has an object key besides its key (KeyInfoMultiMap kind 18 groups entries by it): two
 * keys are equal when both parts are, so entries with the same key and object key land in one group.
 */
data class ClickHandler(val left: Any?, val right: Any?)

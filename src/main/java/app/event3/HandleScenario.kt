/*
 * Event pairing a scenario key with a map of scenarios that may be null.
 */
package app.event3

data class HandleScenario(
    val scenarios: LinkedHashMap<String, *>?,
    val scenarioKey: String
) : ChatMuteContinuation

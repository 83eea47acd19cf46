package app.scenario

/**
 * One step of a settings scenario run by the settings flow: a PIN code to set, PIN dialog data,
 * a URL to open, or a nested list of further steps ([ScenarioList]).
 */
abstract class ScenarioItem

/** The same scenario step, under the name some callers use. */
typealias ScenarioStep = ScenarioItem

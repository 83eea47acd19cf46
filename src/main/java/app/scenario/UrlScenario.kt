/*
 * Scenario item whose only payload is one url string.
 */
package app.scenario

class UrlScenario(val url: String) : ScenarioItem()

/*
 * Scenario step whose only payload is a single pinCode string.
 */
package app.scenario

class PinCodeScenario(val pinCode: String) : ScenarioStep()

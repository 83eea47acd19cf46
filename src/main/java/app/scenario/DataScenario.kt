/*
 * Scenario step whose only payload is one PinDialogData value.
 */
package app.scenario

import app.security.settings.PinDialogData

class DataScenario(val data: PinDialogData) : ScenarioStep()

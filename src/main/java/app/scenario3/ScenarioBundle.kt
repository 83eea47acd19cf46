/*
 * Bundles action handlers, a view delegate and one scenario parser into a single value.
 */
package app.scenario3

import app.message2.BlackScreenView
import actions.ActionHandler
import app.message2.ErrorScenarioParser

class ScenarioBundle(
    val functions: List<ActionHandler>,
    val delegate: BlackScreenView,
    val scenario: ErrorScenarioParser
)

package app.scenario3

import app.log2.ActionQueue
import actions.ActionHandler
import app.message2.BlackScreenView
import app.message2.ErrorScenarioParser
import kotlinx.coroutines.CompletableDeferred

class ScenarioRunner(
    val functions: List<ActionHandler>,
    val delegate: BlackScreenView
) {
    /**
     * With no hooks, actions are built from the scenario and delegate alone.
     */
    constructor(delegate: BlackScreenView) : this(emptyList(), delegate)

    fun run(scenario: List<ErrorScenarioParser>) {
        // Turn the scenario into executable actions and hand them to a queue.
        val wrapped = scenario.mapWithDelegate(functions, delegate)
        val q = ActionQueue(1, wrapped)
        // Each run builds its own queue, so separate runs share no queued actions.
        q.dispatch(CompletableDeferred())
    }
}

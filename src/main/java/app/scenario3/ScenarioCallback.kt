package app.scenario3

import actions.model.Result
import app.log2.ActionQueue
import app.message2.ErrorScenarioParser
import kotlinx.coroutines.CompletableDeferred

/**
 * The answer of an alert (kind 0) or a black screen (kind 1): the steps the chosen button carries run
 * in a queue of their own, and the step that showed the screen finishes with that queue's result.
 */
class ScenarioCallback(
    private val deferred: CompletableDeferred<Result<*>>,
    private val bundle: ScenarioBundle,
    private val kind: Int
) : (List<ErrorScenarioParser>) -> Unit {

    override fun invoke(steps: List<ErrorScenarioParser>) {
        ActionQueue(kind, steps.mapWithDelegate(bundle.functions, bundle.delegate)).dispatch(deferred)
    }
}

package analytics.report

import app.message2.ErrorScenarioParser

/**
 * A check flow's state, as a check step answers it (app.flow.wiring.ArrestedListener kind 24,
 * AuthPathApi's first and next requests): whether the check succeeded and is finished, the next
 * check request to run (its "checkRequest"), and the scenario steps to show on an error.
 */
class FlowState internal constructor(
    val isSuccess: Boolean,
    val isFinished: Boolean,
    internal val nextRequest: EventRecord?,
    val errorScenarios: List<ErrorScenarioParser>?,
)

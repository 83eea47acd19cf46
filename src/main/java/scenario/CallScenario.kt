package scenario

/**
 * The outgoing call's run (app.call.CallOrchestrator) as the calls module's container holds it:
 * [prepare] when it is created, [release] when the module's scope ends; each reports whether it
 * succeeded.
 */
interface CallScenario {

    fun prepare(): Result<Unit>

    fun release(): Result<Unit>
}

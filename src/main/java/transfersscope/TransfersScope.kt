package transfersscope

import app.core.StateHolder

/**
 * The transfers module's dependency container (the DI form of [StateHolder], as DomesticKind.DOMESTIC
 * and PushServiceKey.PUSH_SERVICE_DI): its readers (app.payment.model.JsObjectMapper kinds 20-28,
 * app.enummap.FlowProvider) resolve the transfers repositories, actions and trackers from it by the
 * hash code of their class. The name only labels the "factory not found" error.
 */
object TransfersScope : StateHolder("Transfers") {

    // The DI form has no steps and no state: these roles of the merged holder are never used here.
    override fun onEmptySteps() = Unit

    override fun computeState(): Any? = null

    override fun startUpdates() = Unit

    override fun stopUpdates() = Unit
}

package eventrouting

import app.action.AnalyticsAction
import app.dispatch3.ActorContextElement

/**
 * What LambdaAction kind 27 casts its second slot to: it routes an analytics action on a screen
 * host's actor. How it routes is told nowhere, so the implementer gives it.
 */
interface EventRouter {

    fun route(actor: ActorContextElement, action: AnalyticsAction)
}

package screenhosts

import app.dispatch3.ActorContextElement

/**
 * What LambdaAction kind 27 casts its third slot to: a screen's host, holding the actor the
 * screen's actions are routed on.
 */
interface ScreenHost {

    val actor: ActorContextElement
}

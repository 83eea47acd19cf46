package screenhosts

import actors.Actor

/** A screen that hands out its actor (LambdaAction kind 13 and its actor step run actions on it). */
interface ScreenHost {

    val actor: Actor
}

package screenhosts

import actors.Actor

/**
 * A screen that hands out its actor: LambdaAction kind 13 and its actor step run actions on it,
 * kind 27 casts its third slot to it and routes the screen's actions there.
 */
interface ScreenHost {

    val actor: Actor
}

package fk

import app.dispatch3.ActorContextElement
import kz.garroro.mobile.core.SingleActivity

/**
 * The SingleActivity an actor works for (its AppCompat host), or null when the actor has no
 * activity or another one: where ChatFlow's sign-in callback reopens the chat.
 */
fun AppHolder.findSingleActivity(actor: ActorContextElement): SingleActivity? =
    actor.findAppCompatHost() as? SingleActivity

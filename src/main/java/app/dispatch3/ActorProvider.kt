package app.dispatch3

/**
 * Supplies the actor element for a coroutine context: the newer host activity, fragment or dialog
 * whose actor runs its work. (A Kotlin interface, so its implementers override it with a property.)
 */
interface ActorProvider {
    val actor: ActorContextElement
}

package app.dispatch3;

/**
 * Supplies the actor element for a coroutine context.
 */
public interface ActorProvider {
    ActorContextElement getActor();
}

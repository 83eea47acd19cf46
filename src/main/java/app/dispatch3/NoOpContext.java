/*
 * Single shared key for looking up an ActorContextElement in a coroutine context.
 */
package app.dispatch3;

public final class NoOpContext implements kotlin.coroutines.CoroutineContext.Key<ActorContextElement> {
    public static final NoOpContext INSTANCE;

    static {
        INSTANCE = new NoOpContext();
    }
}

/*
 * A single shared CoroutineContext.Key instance that declares no members of its own.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

public final class EmptyContext implements CoroutineContext.Key {
    public static final EmptyContext INSTANCE = new EmptyContext();

}

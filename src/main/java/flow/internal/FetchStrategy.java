/*
 * Declares a strategy that tests an Address and builds an array of continuations for it.
 */
package flow.internal;

import kotlin.coroutines.Continuation;
import shared.Address;

public abstract class FetchStrategy {
    public abstract boolean accepts(Address address);

    public abstract Continuation[] createCalls(Address address);
}

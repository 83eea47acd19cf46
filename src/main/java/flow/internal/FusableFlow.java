package flow.internal;

import app.input.Flow2;
import channels.Address;
import kotlin.coroutines.CoroutineContext;

public interface FusableFlow extends Flow2 {
    /**
     * Builds a flow from this one for the given context, capacity and address.
     */
    Flow2 fuse(CoroutineContext coroutineContext, int capacity, Address address);
}

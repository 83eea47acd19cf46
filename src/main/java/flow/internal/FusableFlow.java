package flow.internal;

import kotlinx.coroutines.flow.Flow;
import channels.Address;
import kotlin.coroutines.CoroutineContext;

public interface FusableFlow extends Flow {
    /**
     * Builds a flow from this one for the given context, capacity and address.
     */
    Flow fuse(CoroutineContext coroutineContext, int capacity, Address address);
}

/*
 * Declares a Flow that can produce a new flow for a given context, buffer capacity and overflow
 * setting.
 */
package flow.internal;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlin.coroutines.CoroutineContext;

public interface FusableFlow extends Flow {
    Flow fuse(CoroutineContext coroutineContext, int capacity, BufferOverflow address);
}

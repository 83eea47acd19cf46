/*
 * Holds the saved state of FieldType.collect between suspensions: provider, header and param maps,
 * an iterator, the current item and a Mutex. On resume, invokeSuspend stores the incoming result,
 * marks the frame as resumed and calls collect again with this same object.
 */
package analytics.reporting2;

import kotlinx.coroutines.sync.Mutex;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.Map;

public final class ProviderContinuation extends ContinuationImpl {
    public Object suspendResult;
    public int suspendFlags;
    public ReportingProvider provider;
    public Map headers;
    public final FieldType owner;
    public Mutex pending;
    public Iterator entries;
    public Map params;
    public Object current;

    public ProviderContinuation(FieldType owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        // The top bit of suspendFlags marks this frame as being resumed before it is passed back
        // into collect.
        this.suspendFlags |= 0x80000000;
        return this.owner.collect(this);
    }
}

/*
 * Holds the suspended state of SyncRepository.syncItems, with five generic slots, a timestamp and
 * an ArrayList of records. invokeSuspend stores the resumed value, marks labelBits, and calls
 * syncItems again with this continuation as its fourth argument.
 */
package app.sync4;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Serializable;
import java.util.ArrayList;

import app.coroutines.ResultBoxing;
import kotlin.Result;

public final class ExportContinuation extends ContinuationImpl {

    public Object owner;
    public int labelBits;
    public Object first;
    public final SyncRepository exporter;
    public Object second;
    public Object fourth;
    public Object fifth;
    public long timestamp;
    public ArrayList records;
    public Object value;
    public Object third;

    public ExportContinuation(SyncRepository exporter, Continuation completion) {
        super(completion);
        this.exporter = exporter;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // The OR leaves the low bits intact: 4 becomes 0x80000004.
        this.labelBits = this.labelBits | Integer.MIN_VALUE;

        // syncItems is typed as Serializable, but its result is still checked against the
        // suspension marker before anything else is done with it.
        Serializable out = this.exporter.syncItems(null, null, null, this);

        if (out == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return out;
        }
        // Only a completed result reaches ResultBoxing.box; a suspension is returned earlier,
        // unboxed.
        return ResultBoxing.box(out);
    }
}

/*
 * Holds the suspended state of SyncRepository.updateItemStates while it walks a list. It keeps the
 * current Message2 item, an iterator, a PlainText task and an Attachment2 entry between
 * suspensions. invokeSuspend saves the resumed value, marks labelBits, and calls updateItemStates
 * again.
 */
package app.sync4;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.message3.Attachment2;
import app.message3.Message2;
import app.message3.PlainText;

import java.util.Iterator;
import java.util.List;

import app.coroutines.ResultBoxing;
import kotlin.Result;

public final class SyncContinuation extends ContinuationImpl {

    public int labelBits;
    public Message2 item;
    public List list;
    public Iterator iterator;
    public final SyncRepository owner;
    public PlainText task;
    public SyncRepository owner2;
    public Attachment2 entry;
    public Object value;

    public SyncContinuation(SyncRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // The OR keeps the lower bits and sets the top one: 5 becomes 0x80000005.
        this.labelBits = this.labelBits | Integer.MIN_VALUE;

        Object out = this.owner.updateItemStates(null, this);

        // A suspension marker goes back untouched; any finished result passes through
        // ResultBoxing.box.
        return out == CoroutineSingletons.COROUTINE_SUSPENDED ? out : ResultBoxing.box(out);
    }
}

/*
 * Resume state for DownloadTaskRunner.downloadFile, with slots for a pending value, a source, a
 * PartVideo and a Parcelable.
 */
package app.sync6;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.os.Parcelable;
import app.model.PartVideo;

public final class RestoreContinuation extends ContinuationImpl {
    /**
     * This class does not write these slots, so they remain null until set from outside.
     */
    public Object pending;
    public Object result;
    public Object source;
    public PartVideo part;
    public Parcelable parcelable;
    public int label;

    public final DownloadTaskRunner owner;

    public RestoreContinuation(DownloadTaskRunner owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object value;
        // All three value arguments are null, so the resumed download takes its state from this
        // object.
        value = this.owner.downloadFile(null, null, null, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}

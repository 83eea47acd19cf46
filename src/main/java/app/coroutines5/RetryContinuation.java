/*
 * Continuation for DownloadRepository.download, with public fields for the source, target, parcel,
 * item and last result that the download call can keep across suspensions.
 */
package app.coroutines5;

import android.os.Parcelable;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.messenger.item.BlockItem;
import kotlin.Result;
import app.coroutines.ResultBoxing;

public final class RetryContinuation extends ContinuationImpl {

    public Object source;
    public Object target;
    public Parcelable parcel;
    public BlockItem item;
    public Object result;
    public int stateBits;
    public final DownloadRepository owner;

    public RetryContinuation(DownloadRepository downloadRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = downloadRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        // Re-enters download with null for all three data arguments and this object as
        // continuation, after the top bit of stateBits is set on the line above.
        Object download = this.owner.download(null, null, null, this);
        // The suspension marker is passed back untouched so the caller suspends too; any finished
        // value goes through ResultBoxing.box before it is returned.
        if (download == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return download;
        }
        return ResultBoxing.box(download);
    }
}

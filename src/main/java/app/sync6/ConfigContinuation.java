/*
 * Resume state for DeepLinkRouter.downloadAndSaveFile, with public slots for a part, messenger
 * data, a block item and a router that hold values between suspensions.
 */
package app.sync6;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.barcode.result.MessengerData;
import app.messenger.item.BlockItem;
import app.model.PartGeo;

public final class ConfigContinuation extends ContinuationImpl {
    /**
     * No code in this class writes these slots; they hold values only when set from outside, such
     * as by the owner before it suspends.
     */
    public PartGeo part;
    public MessengerData messengerData;
    public BlockItem blockItem;
    public DeepLinkRouter router;
    public Object result;
    public int label;

    public final DeepLinkRouter owner;

    public ConfigContinuation(DeepLinkRouter owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object value;
        value = this.owner.downloadAndSaveFile(null, null, null, this);
        // Returning the marker unchanged lets resumeWith wait for the next resume instead of
        // completing.
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}

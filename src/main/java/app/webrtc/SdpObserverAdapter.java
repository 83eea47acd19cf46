/*
 * Bridges WebRTC's callback-based SDP setters to a Kotlin continuation. onSetSuccess resumes it
 * with Unit, and onSetFailure resumes it with a failure wrapping the error text in a
 * RuntimeException. The create callbacks do nothing, so only the set callbacks ever resume the
 * continuation.
 */
package app.webrtc;

import kotlin.Unit;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import kotlin.coroutines.Continuation;
import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.ResultKt;

public final class SdpObserverAdapter implements SdpObserver {

    public final Continuation continuation;

    public SdpObserverAdapter(Continuation continuation2) {
        this.continuation = continuation2;
    }

    @Override
    public final void onCreateFailure(String str) {
    }

    @Override
    public final void onCreateSuccess(SessionDescription sessionDescription) {
    }

    @Override
    public final void onSetFailure(String str) {
        Result.Companion companion = Result.Companion;
        Object failure = ResultKt.createFailure(new RuntimeException(str));
        Object result = failure;
        // A continuation can be resumed only once, so each adapter serves a single set call.
        this.continuation.resumeWith(result);
    }

    @Override
    public final void onSetSuccess() {
        Result.Companion companion = Result.Companion;
        Unit unit = Unit.INSTANCE;
        Object result = unit;
        this.continuation.resumeWith(result);
    }
}

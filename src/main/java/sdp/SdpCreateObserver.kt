package sdp

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * Hands the description that createOffer or createAnswer made to the waiting coroutine
 * (app.webrtc.CallWebrtcController). Only a created description resumes it: a failed create is not
 * reported through this observer, and the set callbacks belong to SetDescriptionObserver.
 * [kind] is the caller's tag for the request (17: the call's offer and answer).
 */
class SdpCreateObserver(
    private val continuation: Continuation<SessionDescription>,
    val kind: Int
) : SdpObserver {

    override fun onCreateSuccess(sdp: SessionDescription?) {
        if (sdp != null) continuation.resume(sdp)
    }

    override fun onSetSuccess() = Unit

    override fun onCreateFailure(error: String?) = Unit

    override fun onSetFailure(error: String?) = Unit
}

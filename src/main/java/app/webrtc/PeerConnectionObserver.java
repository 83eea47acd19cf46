/*
 * WebRTC peer connection callback that mostly logs state changes at debug level. It forwards two
 * kinds of event to the owning controller's _events through tryEmit: each local ICE candidate as a
 * Receipt, and completion of ICE gathering as SessionNotStarted. It also enables every audio track
 * in streams attached through onAddTrack. Because these are plain callbacks, tryEmit is called
 * without suspending.
 */
package app.webrtc;

import app.featurecall.FeatureCallHolder;
import app.state3.Receipt;
import app.state3.SessionNotStarted;

import java.util.List;

import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

public final class PeerConnectionObserver implements PeerConnection.Observer {
    /**
     * Controller whose _events receives the candidate and gathering-complete events.
     */
    public final CallWebrtcController owner;

    public PeerConnectionObserver(CallWebrtcController webrtcController) {
        this.owner = webrtcController;
    }

    @Override
    public final void onAddStream(MediaStream mediaStream) {
        FeatureCallHolder.errorLogger.debug("onAddStream: " + mediaStream);
    }

    @Override
    public final void onAddTrack(RtpReceiver receiver, MediaStream[] streams) {
        // Null stream arrays and null track lists are skipped; only audio tracks are enabled, and
        // video tracks are left as they are.
        if (streams != null) {
            for (MediaStream mediaStream : streams) {
                List<AudioTrack> list = mediaStream.audioTracks;
                if (list != null) {
                    for (AudioTrack audioTrack : list) {
                        audioTrack.setEnabled(true);
                    }
                }
            }
        }
    }

    @Override
    public final void onConnectionChange(PeerConnection.PeerConnectionState peerConnectionState) {
        FeatureCallHolder.errorLogger.debug("onConnectionChange: " + peerConnectionState);
    }

    @Override
    public final void onDataChannel(DataChannel dataChannel) {
        FeatureCallHolder.errorLogger.debug("onDataChannel: " + dataChannel);
    }

    @Override
    public final void onIceCandidate(IceCandidate iceCandidate) {
        // A null candidate emits nothing. Receipt receives sdp, line index and mid in that order,
        // which differs from the order the fields are read.
        if (iceCandidate != null) {
            String str = iceCandidate.sdp;
            String str2 = iceCandidate.sdpMid;
            Integer num = iceCandidate.sdpMLineIndex;
            Receipt receipt = new Receipt(str, num, str2);
            this.owner._events.tryEmit(receipt);
        }
    }

    @Override
    public final void onIceCandidatesRemoved(IceCandidate[] iceCandidateArr) {
        if (iceCandidateArr != null) {
            // Each removed candidate is only logged; nothing is emitted, so removals never reach
            // the controller's events.
            for (IceCandidate iceCandidate : iceCandidateArr) {
                FeatureCallHolder.errorLogger.debug("onIceCandidatesRemoved: " + iceCandidate);
            }
        }
    }

    @Override
    public final void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        FeatureCallHolder.errorLogger.debug("onIceConnectionChange: " + iceConnectionState);
    }

    @Override
    public final void onIceConnectionReceivingChange(boolean z) {
        FeatureCallHolder.errorLogger.debug("onIceConnectionReceivingChange: " + z);
    }

    @Override
    public final void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        // Only COMPLETE emits; the other gathering states are logged only.
        if (iceGatheringState == PeerConnection.IceGatheringState.COMPLETE) {
            this.owner._events.tryEmit(SessionNotStarted.INSTANCE);
        }
        FeatureCallHolder.errorLogger.debug("onIceGatheringChange: " + iceGatheringState);
    }

    @Override
    public final void onRemoveStream(MediaStream mediaStream) {
        FeatureCallHolder.errorLogger.debug("onRemoveStream: " + mediaStream);
    }

    @Override
    public final void onRenegotiationNeeded() {
        FeatureCallHolder.errorLogger.debug("onRenegotiationNeeded");
    }

    @Override
    public final void onSignalingChange(PeerConnection.SignalingState signalingState) {
        FeatureCallHolder.errorLogger.debug("onSignalingChange: " + signalingState);
    }
}

package app.state3

/**
 * The peer connection finished gathering its ICE candidates (app.webrtc.PeerConnectionObserver); the
 * call answers it with the trickle request that ends the candidates (app.calls.ui.CallSessionStateCollector).
 */
object SessionNotStarted : ReceiptContent

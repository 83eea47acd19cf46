package app.webrtc

/** The set-description observer of the call's peer connection, built as [SdpObserverAdapter]. */
typealias SetDescriptionObserver = SdpObserverAdapter

package app.call

/**
 * The incoming call's start under the name the incoming state (CallStateVariant kind 2) injects
 * it by: OutgoingCallStarter's startCall takes the registration and the peer's offer (it hands
 * the string to handleOffer), sends call_incoming_call, shows the call notification and the call
 * screen and plays the ringtone, which is what an incoming call needs before it is answered.
 */
typealias IncomingCallHandler = OutgoingCallStarter

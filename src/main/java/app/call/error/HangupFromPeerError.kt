package app.call.error

/**
 * The peer hung up (CallStateVariant kind 1, after the peer hangup handler ran): the error the
 * state raises so that the call ends through the base ErrorState branch (FinishState). [code] is
 * the peer's code, null when none came; it is part of the message, so a null shows as "null".
 */
class HangupFromPeerError(val code: Int?) : Exception("Hangup from peer: $code")

package calls

/**
 * The common base R8 gave the small state classes of unrelated parts: the call's signalling states
 * (app.call.state: ActiveState, EndedState, ErrorState, HangupFromPeerState, ... built with their
 * name and kind 3) and the message list's paging directions (app.chat.action.UpDirection /
 * DownDirection, built with their Direction and kind 8). [value] is what the subclass was built
 * with, [kind] which of the merged classes it is.
 */
abstract class CallState(@JvmField val value: Any?, @JvmField val kind: Int)

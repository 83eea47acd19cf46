package auth

/**
 * A mini-app sign-in state change (app.flow.collectors.EventCollector kind 15 sends it to the
 * auth mini-app's socket): a [SignInEvent] or a [SignOutEvent], and nothing else.
 */
sealed class AuthEvent

/** Signed in: the session token and the user's id hash, sent with SIGN_IN. */
class SignInEvent(val token: String?, val userIdHash: String?) : AuthEvent()

/** Signed out; [detach] sends DETACH (the user is unlinked) instead of SIGN_OUT. */
class SignOutEvent(val detach: Boolean) : AuthEvent()

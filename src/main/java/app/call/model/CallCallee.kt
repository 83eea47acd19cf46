package app.call.model

/**
 * Who is called, as the call's registration names it (the callee role of the merged
 * app.repository.HostFragment, its kind 4: display name, value, uri): [displayName] is what the
 * call service shows in its notification, [number] what the call log writes (digits only) as "to",
 * [uri] the SIP address the gateway's "call" request dials.
 */
data class CallCallee(
    val displayName: String,
    val number: String?,
    val uri: String,
)

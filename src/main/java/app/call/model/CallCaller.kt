package app.call.model

/**
 * Who places the call, as the call's registration names it: the name the outgoing call's
 * notification falls back to, and the phone number the call log writes (digits only) as "from".
 */
data class CallCaller(
    val name: String,
    val number: String?,
)

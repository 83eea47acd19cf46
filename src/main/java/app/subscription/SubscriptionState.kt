package app.subscription

/**
 * Whether a subscription notification is switched on. [code] is what the notification block's
 * "state" field carries (BlockDecoder looks the constant up by it, unknown codes fall back to
 * DISABLED) and [value] is what getState writes back, so the two are one string. No caller shows
 * another spelling than the constant's name.
 */
enum class SubscriptionState {
    ACTIVE,
    DISABLED;

    val code: String
        get() = name

    val value: String
        get() = code
}

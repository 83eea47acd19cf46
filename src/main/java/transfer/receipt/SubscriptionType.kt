package transfer.receipt

/**
 * The kind of a saved transfer ([SubscriptionItem.type]), by the server's "type" string. The garleto
 * subscription reader (JsObjectMapper 10) reads the "ext" of a BUTTON subscription as its one
 * [LaunchLink] and any other as [TargetAppLinks], and fails an unknown type with "Cannot find 'type'
 * in TransferType enum": the message and the split of its twin, app.flow.wiring.ArrestedListener 20,
 * over app.categories.TransferType, whose launch kind is "simple" and other kind "inverted". So the
 * values are those two.
 */
enum class SubscriptionType(val value: String) {
    BUTTON("simple"),
    ACCOUNT("inverted");

    /** [value] as SubscriptionItem writes it back. */
    val jsonValue: String
        get() = value

    companion object {
        /** The kind with this server value, or null for an unknown one. */
        @JvmStatic
        fun fromValue(value: String?): SubscriptionType? = entries.firstOrNull { it.value == value }
    }
}

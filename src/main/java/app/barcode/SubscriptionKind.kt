package app.barcode

/**
 * The kind of a saved payment ("subscriptionType"): FAKE, REGULAR and INVOICE carry the older
 * payments' server strings; REDIRECT is named by no string in the tree, so its value follows theirs.
 */
enum class SubscriptionKind(override val value: String) : ServerValue {
    FAKE("fake"),
    REGULAR("regular"),
    INVOICE("invoice"),
    REDIRECT("redirect");

    /** The server string, under the name the payments' response reader matches it by. */
    val type: String get() = value
}

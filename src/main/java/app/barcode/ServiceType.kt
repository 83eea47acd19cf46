package app.barcode

/**
 * The type of an item of the payments' main screen. CATEGORY and WEB_ITEM carry the older
 * payments' server strings (ItemType); the other strings are named nowhere in the tree and follow
 * their form. UNKNOWN stands for a string this client does not know. Parcelled by ordinal
 * (SwitchingParcelCreator), so the order is fixed.
 */
enum class ServiceType(override val value: String) : ServerValue {
    UNKNOWN("unknown"),
    SINGLE_ITEM("single-item"),
    COMPOSE_ITEM("compose-item"),
    CATEGORY("category"),
    ALL_CATEGORIES("all-categories"),
    WEB_ITEM("web-item"),

    /**
     * A plain item: the default that the newer readers (barcode ResponseMapper 16) give an unknown
     * or missing type, with the older ItemType.ITEM's server string.
     */
    ITEM("item");

    /** The server string under the name the newer readers compare it by. */
    val type: String
        get() = value
}

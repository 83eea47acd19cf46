package app.account2

/**
 * The tabs of the payments main screen, in page order: the pagers' adapters hold the categories,
 * subscriptions and history pages at 0, 1 and 2, as the older payments flow's tab indexes do.
 * [tag] is the tab's name in arguments and links, the older flow's "all", "subscription" and
 * "history"; a missing or unknown name opens the subscriptions tab, as there.
 */
enum class AccountType(val tag: String) {
    CATEGORIES("all"),
    SUBSCRIPTION("subscription"),
    HISTORY("history");

    /** The same name, as the payments flow writes it into the screen's arguments. */
    val key: String
        get() = tag

    /** The tab's page in the pager. */
    val pageIndex: Int
        get() = ordinal

    /** The same page, under the name the older-style main fragment reads. */
    val position: Int
        get() = ordinal

    companion object {
        @JvmStatic
        fun fromTag(tag: String?): AccountType = entries.firstOrNull { it.tag == tag } ?: SUBSCRIPTION

        /** A route's tab name; the same lookup as [fromTag]. */
        @JvmStatic
        fun fromValue(value: String?): AccountType = fromTag(value)
    }
}

package app.navigation

/**
 * Where in the payments a flow was opened from: [label] is the "innerSource" the flow logs with
 * its analytics and reads back to know where to return. The labels are the ones the payments
 * write elsewhere (the home, categories, category, frequent, receipt and search screens);
 * PAYMENTS_BILLS and PAYMENTS_HOME_FREQUENT_FAKE_SUBSCRIPTION are named by no string in the tree
 * and follow the same form.
 */
enum class BackTargetKey(val label: String) {
    PAYMENTS_HOME("payments_home"),
    PAYMENTS_HOME_FREQUENT("payments_frequent"),
    PAYMENTS_HOME_FREQUENT_FAKE_SUBSCRIPTION("payments_frequent_fake_subscription"),
    PAYMENTS_BILLS("payments_bills"),
    PAYMENTS_CATEGORIES("payments_categories"),
    PAYMENTS_CATEGORY("payments_category"),
    PAYMENTS_RECEIPT("payments_receipt"),
    PAYMENTS_SEARCH("payments_search"),
    PAYMENTS_RECOMMENDATION_SEARCH("payments_recommendations_search");

    companion object {
        /** The entry of an innerSource label; null for null or an unknown label. */
        @JvmStatic
        fun fromValue(label: String?): BackTargetKey? = values().firstOrNull { it.label == label }

        /** Same as [fromValue]. */
        @JvmStatic
        fun fromString(label: String?): BackTargetKey? = fromValue(label)

        /** Same as [fromValue]. */
        @JvmStatic
        fun findByKey(label: String?): BackTargetKey? = fromValue(label)
    }
}

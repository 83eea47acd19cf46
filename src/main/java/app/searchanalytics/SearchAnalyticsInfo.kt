package app.searchanalytics

/**
 * The global search screen's analytics context for its click and impression events, as
 * [app.search2.AbstractGlobalSearchFragment.createSearchParams] builds it: the config's analytics
 * prefix, the search session id, the search source and the category's analytics entries (the
 * prefix, sessionId, requestId and extraAnalyticsData the search click event takes).
 */
class SearchAnalyticsInfo(
    val searchId: String?,
    val requestId: String?,
    val source: String?,
    val analytics: Map<String, String>?
)

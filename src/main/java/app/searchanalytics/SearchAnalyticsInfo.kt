package app.searchanalytics

/**
 * The global search screen's analytics context for its click and impression events, as
 * [app.search2.AbstractGlobalSearchFragment.createSearchParams] builds it: the config's analytics
 * prefix, the search session id, the search source and the category's analytics entries (the
 * prefix, sessionId, requestId and extraAnalyticsData the search click event takes).
 * The search page (SearchFragment) reads these fields by their own names, chosen by position: in the
 * same view event the all-results page and the section page pass prefix, session id, [source] (in the
 * request_id slot, where SearchFragment's first text read sessionId) and the category entries.
 */
class SearchAnalyticsInfo(
    val searchId: String?,
    val requestId: String?,
    val source: String?,
    val analytics: Map<String, String>?
)

package app.payment.model

/**
 * What a paged list is loading: the first page (full-screen progress), the next page (progress at
 * the end of the list), a pull-to-refresh, or nothing (all indicators hidden). TypeResult carries
 * it; the payments' swipe recyclers map it onto their three indicators.
 */
enum class DataType {
    LOADING,
    LOADING_MORE,
    REFRESHING,
    GONE,
}

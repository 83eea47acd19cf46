package app.config3

/**
 * Where a global search stands: LOADING while a query runs, LOADED once its results (or the empty
 * start page with the history) are shown, RECOMMENDATION while the start page shows the
 * recommended items instead. [State] parcels it by ordinal. FAILED, ACTION_UNAVAILABLE and
 * UPDATE_REQUIRED are the all-results adapter's error rows (recommendation.list.RecommendationAdapter
 * shows the state's errorTitle/errorDescription for the last two); they come after the first three
 * so those keep their ordinals.
 */
enum class LoadState {
    LOADING,
    LOADED,
    RECOMMENDATION,
    FAILED,
    ACTION_UNAVAILABLE,
    UPDATE_REQUIRED
}

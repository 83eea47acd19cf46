package app.config3

/**
 * Where a global search stands: LOADING while a query runs, LOADED once its results (or the empty
 * start page with the history) are shown, RECOMMENDATION while the start page shows the
 * recommended items instead. [State] parcels it by ordinal.
 */
enum class LoadState {
    LOADING,
    LOADED,
    RECOMMENDATION
}

package app.barcode

/**
 * The history filter's today preset under the name the filter screens check their today row by
 * (HistoryFilterFragment.bindFilterState, HistoryFilterRedesignFragment.refreshFilterState): the
 * menu sets the filter to [TodayPeriod] (FilterMenuBinding), and that row must show it checked.
 */
typealias TodayFilter = TodayPeriod

package analytics

/**
 * The renamer's name at these call sites (card scan dialog request, amount-changed event) for
 * [analytics9.Params]; the map the callers read is its `values`.
 */
typealias AnalyticsParams = analytics9.Params

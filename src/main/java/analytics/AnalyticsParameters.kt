package analytics

/**
 * The renamer's name at these call sites for [analytics9.Params] (see go.AnalyticsParameters).
 */
typealias AnalyticsParameters = analytics9.Params

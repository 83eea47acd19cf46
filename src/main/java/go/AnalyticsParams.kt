package go

/**
 * The renamer's name at this call site (a category's analytics map handed to the search screen) for
 * [analytics9.Params].
 */
typealias AnalyticsParams = analytics9.Params

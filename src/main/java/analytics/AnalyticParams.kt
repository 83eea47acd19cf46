package analytics

/**
 * The renamer's name at these call sites (the transfer screen's alert click event, the bill screen's view event) for
 * [analytics9.Params]: built from pairs or a map, added to by put/putAll, handed to the loggers as its bundle.
 */
typealias AnalyticParams = analytics9.Params

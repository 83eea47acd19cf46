package targetlogger

/**
 * The main global search flow's logger (MainGlobalSearchFlow.logger): its events go to the app's
 * tracker and AWS analytics with the flow's launch data added to each, as the other flows' loggers do.
 */
typealias TargetAnalyticsLogger = logging.AppAnalytics

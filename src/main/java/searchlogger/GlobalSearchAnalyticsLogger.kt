package searchlogger

/**
 * The logger of the global search's opening event (MainGlobalSearchFlow.start): the event goes to
 * the app's tracker and AWS analytics with the flow's launch data added, as with the flows' other loggers.
 */
typealias GlobalSearchAnalyticsLogger = logging.AppAnalytics

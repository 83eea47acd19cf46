package settingsevents

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.analytics2.AnalyticsTracker
import eventlogging.EventLogger

/**
 * The settings flow's (ElveRaFlow) logger of the profile photo events (take_photo, choose_photo, ...), a
 * [BaseAnalyticsLogger] over the app's tracker, its AWS analytics and the flow's launch data, as the flow builds
 * its SettingsLogger.
 */
class ProfileImageLogger(
    tracker: AnalyticsTracker?,
    awsLogger: EventLogger?,
    data: TargetAnalyticData?,
) : BaseAnalyticsLogger(tracker, awsLogger, data)

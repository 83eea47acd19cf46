package app.analytics

/**
 * The analytics wrapper a component holds (app.profile.ProfileEnvironment.analyticsWrapper): its
 * readers cast it to app.analytics2.AnalyticsTracker, which logs events and user properties.
 */
typealias AnalyticsWrapper = app.analytics2.AnalyticsTracker

package app.message2

/** The scenario step that logs an analytics event: [AnalyticsEvent], under the name its parser uses. */
typealias LogEvent = AnalyticsEvent

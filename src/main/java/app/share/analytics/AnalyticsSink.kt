package app.share.analytics

/**
 * The screen a [ShareAnalyticsTracker] reports to; it has no members of its own, the tracker casts
 * it to the face-check screen it stands for.
 */
interface AnalyticsSink

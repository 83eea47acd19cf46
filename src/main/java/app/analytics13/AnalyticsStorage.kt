package app.analytics13

/** The aws analytics storage under the name AnalyticsConfigCollector builds it by (EventUploader.storage's type). */
typealias AnalyticsStorage = app.feature.support.PagingState

package app.mapping3

/**
 * A state of the services page's stream, under the name its fetcher and bundled-page loader send
 * into (SuccessState or the fetch's other results): the [SyncState] the page's collector
 * (app.ui.feed.EventCollector kind 0) reads.
 */
typealias PageState = SyncState

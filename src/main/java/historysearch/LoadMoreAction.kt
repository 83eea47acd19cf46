package historysearch

/** The history search's load-more action under the name HistorySearchRedesignViewModel imports. */
typealias LoadMoreAction = app.loading.load.LoadMoreAction

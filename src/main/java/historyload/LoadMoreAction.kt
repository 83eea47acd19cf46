package historyload

/** The history's load-more action under the name HistoryRedesignViewModel imports. */
typealias LoadMoreAction = app.paging2.LoadMoreAction

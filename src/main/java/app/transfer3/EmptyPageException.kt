package app.transfer3

/**
 * Thrown by the history paging sources when the first page comes back empty, so the load ends
 * through their empty-list callback instead of the error callback.
 */
class EmptyPageException : Exception()

/** [EmptyPageException] under the name [TransferHistoryPagingSource] throws and catches it by. */
typealias EmptyHistoryException = EmptyPageException

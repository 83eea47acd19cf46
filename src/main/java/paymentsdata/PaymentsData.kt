package paymentsdata

/**
 * The payments regions' groups answer under the name its response mapper (HistorySearchLambda kind 6) reads
 * the "data" object by: RegionsCache maps that request with it and takes the result as a GroupsResult.
 */
typealias PaymentsData = api.response.GroupsResult

package payments

/**
 * The owner the payments response logs are written under, by the name the payments response mapper
 * (HistorySearchLambda kind 6) passes to its logger: the same owner the other payments response mappers
 * and request helpers use.
 */
typealias PaymentsSource = app.payments.request.ResponseContext

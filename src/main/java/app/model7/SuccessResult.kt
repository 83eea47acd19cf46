package app.model7

/**
 * The result of a confirmation request whose body says "status": "SUCCESS" (app.config3.ResponseMapper
 * kind 7; any other status is read as an [ItemListResult] error). It carries no data.
 */
object SuccessResult

/** The same result under the name app.alipay.FlowLambda uses. */
typealias SuccessModel = SuccessResult

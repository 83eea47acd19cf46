package base.error

/**
 * A request's outcome under the name the Alipay/OPay repository types it by, with the payload's
 * type: the same sealed result as [CheckoutResult] ([Success] with its data or [Failure] with the
 * server's [BaseError]); the payload type is not carried at run time.
 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias ResultType<T> = CheckoutResult

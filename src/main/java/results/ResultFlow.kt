package results

import app.deferred2.AsyncOperation

/**
 * The pending result a request helper hands back (helpers.AppHelpers.getReceiptRequest, the
 * "Get QR Payment Receipt" request): the newer layer's deferred result, which its callers await
 * with currentResult / subscribe as they await every AsyncOperation.
 */
typealias ResultFlow = AsyncOperation<Any?>

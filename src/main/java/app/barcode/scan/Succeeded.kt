package app.barcode.scan

/**
 * The barcode scan's success result under the name the scan screens' token step builds it by
 * (CallbackDispatcher kinds 5/6: `Succeeded(token)` under the scan dialog's result key, where the
 * cancel step puts [Cancelled]): the one-text success result of this package, [Succeed].
 */
typealias Succeeded = Succeed

package app.alipay2

/**
 * The Alipay scan screen's view model as its steps (scanEventCoroutine,
 * openAlipayEnterAmountCoroutine, startPaymentCoroutine, stateObserverCoroutine) and the scan
 * fragment's view model factory (AlipayStateHandler kind 1) name it: the scan fragment's
 * [AlipayViewModel2], which runs those steps for its Scanned, OpenUrlInvoked and UrlRequested
 * intents.
 */
internal typealias AlipayScanViewModel = AlipayViewModel2

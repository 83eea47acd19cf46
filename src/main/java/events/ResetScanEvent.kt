package events

/**
 * The scan tab asks its view model to start over (AlipayTabLambda 1, after the error alert;
 * AlipayStateHandler, when the flow closes, goes back or is done): AlipayViewModel2.send.
 */
object ResetScanEvent

package app.caller

import app.flow.async.BaseActivity

/**
 * The activity a payment route's work runs on: the newer host. showBarcodeDialog gets it from
 * ClickHandler kind 7 (the route's resolved BaseActivity) and opens its flow with createFlow.
 */
typealias CallerActivity = BaseActivity

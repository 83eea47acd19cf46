package json

/**
 * A request body built key by key (`JsonBody(null as String?)`, then `put`): the app's JSObject,
 * under the name the geo/payment request helpers (sheets2 AppUtils) and the PTM requests
 * (lambda2 BadgeConverter) use; AppUtils hands it to PaymentRequestBuilder.body, which takes a
 * JSObject.
 */
typealias JsonBody = app.json.JSObject

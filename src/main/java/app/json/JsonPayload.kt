package app.json

/** The JSON object a [JsonConvertible] writes itself to: [JSObject], under the name its callers import. */
typealias JsonPayload = JSObject

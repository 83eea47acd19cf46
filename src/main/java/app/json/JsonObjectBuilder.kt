package app.json

/** [JSObject] under the name the payment models build their JSON with. */
typealias JsonObjectBuilder = JSObject

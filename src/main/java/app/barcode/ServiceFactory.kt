package app.barcode

import app.json.JSObject

/**
 * The JSON reader of one model of the payments' main screen (the models' FACTORY): builds the
 * model from its JSObject, as JSObject.getObject and getObjectOpt take it.
 */
class ServiceFactory<T>(private val reader: (JSObject) -> T) : (JSObject) -> T {
    override fun invoke(jsModel: JSObject): T = reader(jsModel)
}

package app.mapping6

import app.json.JSObject
import app.model.Product

/**
 * Reads the product of a voice-call part: imageUrl is required and badge optional, the keys the
 * chat's message writer puts.
 */
object ProductReader {
    @JvmStatic
    fun readProduct(json: JSObject): Product = Product(json.getString("imageUrl"), json.getStringOpt("badge"))
}

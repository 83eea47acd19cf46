package app.cards

import app.json.JSObject

/**
 * The "data" object of a cards response (JsonModelMapper 6). No reader names its fields, so it
 * keeps the object as read; a 200 reply without "data" gives an empty object.
 */
class CardsData(val data: JSObject) {

    companion object {
        @JvmField
        val PARSER: (JSObject) -> CardsData = { CardsData(it) }
    }
}

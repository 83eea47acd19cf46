package app.transfer

import app.json.JSObject
import domestic.lengthRangeFactory

/**
 * Shortest and longest text a search field takes (the transfers mini-app config's
 * "searchTextLength"); an absent limit reads as 2 and 50 ([DEFAULT], `domestic.lengthRangeFactory`).
 */
data class LengthRange(val minLength: Int, val maxLength: Int) {
    companion object {
        val DEFAULT: (JSObject) -> LengthRange get() = lengthRangeFactory
    }
}

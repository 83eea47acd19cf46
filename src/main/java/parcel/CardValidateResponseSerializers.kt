package parcel

import app.kid.ResponseMapper

/**
 * A bank of the phone-validation list, read by its "type": "available" gives a [MediaLink],
 * "unavailable" a [MediaCard], any other type null.
 */
abstract class CardValidateResponseSerializers {
    companion object {
        @JvmField
        val PARSER = ResponseMapper(19)
    }
}

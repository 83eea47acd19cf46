package app.text

import app.keys2.ParcelHelpers

/**
 * The "X-Features" header value of a list of feature names: the names joined by "|"
 * ([ParcelHelpers.joinWithPipe]), as features.join does for the Feature models themselves.
 * International transfers' HeadersProvider sends it with each request.
 */
fun List<String>.join(): String = ParcelHelpers.joinWithPipe(this)

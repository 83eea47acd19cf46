package errors

import app.core.util.ErrorMessage

/**
 * A number field of a parsed text whose digit count is out of bounds: kind 9 when it has more
 * digits than [length], kind 8 when it has fewer.
 */
class LengthError(val length: Int, val kind: Int) : ErrorMessage {

    override fun text(): String =
        if (kind == 9) "expected at most $length digits" else "expected at least $length digits"
}

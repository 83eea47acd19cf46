/*
 * Validates a digit span's length against optional bounds and parses it as a decimal Int. It
 * passes the value, negated when negative is set, to the combiner; a non-null combiner result is
 * wrapped in a ValueResult.
 */
package app.core.util

import errors.LengthError
import results.ValueResult

class FileShareResultCoroutine(
    private val min: Int?,
    private val max: Int?,
    private val setter: ResultCombiner,
    name: String,
    private val negative: Boolean
) : Validation(min?.takeIf { min == max }, name) {

    init {
        if (min == max) {
            // Nine digits at most, so a fixed-length value never exceeds 999999999 and stays in
            // Int range.
            require(min == null || min in 1..9) { "Invalid length for field $name: $min" }
        }
    }

    override fun validate(copyable: Copyable, input: String, start: Int, end: Int): ErrorMessage? {
        if (max != null && end - start > max) {
            return LengthError(max, 9)
        }
        if (min != null && end - start < min) {
            return LengthError(min, 8)
        }
        var res: Int? = 0
        for (i in start until end) {
            // Builds the value digit by digit: "123" gives 1, 12, 123.
            res = res!! * 10 + (input[i] - '0')
            // A negative value means the number overflowed.
            if (res < 0) {
                res = null
                break
            }
        }
        if (res == null) {
            return ExpectedIntError.INSTANCE
        }
        return setter.combine(copyable, if (negative) -res else res)?.let(::ValueResult)
    }
}

package errors

/**
 * Ends the current path with an error (the call before a compiler-made `KotlinNothingValueException`,
 * as app.text2.CommonHelpers.throwNothing hands it on): a Throwable is thrown as it is, any other
 * value as an IllegalStateException naming it.
 */
object ErrorThrower {
    @JvmStatic
    fun fail(value: Any?): Nothing {
        if (value is Throwable) throw value
        throw IllegalStateException(value.toString())
    }
}

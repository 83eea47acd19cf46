package app.core.util

/**
 * The failure text of [ArgsProvider.load] when no string of the set matches at [start]: what the
 * parser expects and the input it got, from [start] to [end], the point where matching stopped.
 */
class CardValidateResponseSerializers(
    private val parser: ArgsProvider,
    private val input: String,
    private val start: Int,
    private val end: Int
) : () -> String {

    override fun invoke(): String =
        "Expected ${parser.whatThisExpects} but got ${input.substring(start, end)}"
}

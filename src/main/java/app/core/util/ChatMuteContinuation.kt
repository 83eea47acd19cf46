package app.core.util

/** The message of a [SignParser] failure: what the parser expects and the character it found. */
class ChatMuteContinuation(private val parser: SignParser, private val found: Char) : () -> String {

    override fun invoke(): String = "Expected $parser but got $found"
}

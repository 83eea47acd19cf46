/*
 * Predicate accepting any Unicode letter or decimal digit character.
 */
package app.factory2

object IsLetterOrDigitFunction : Function1<Char, Boolean> {
    override fun invoke(char: Char) = char.isLetterOrDigit()
}

/*
 * Digit predicate; Kotlin's `isDigit` accepts any Unicode decimal digit, not only 0–9.
 */
package app.factory2

object IsDigitFunction : Function1<Char, Boolean> {
    override fun invoke(char: Char) = char.isDigit()
}

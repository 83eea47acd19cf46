/*
 * Reads an optional leading sign. A '-' or '+' records negativity through the setter and advances
 * one position. End of input returns the position unchanged. Any other character yields a
 * Cancellable naming that character.
 */
package app.core.util

import callbacks.ChatFragment

class SignParser(
    val isNegativeSetter: ChatFragment,
    private val whatThisExpects: String
) : PageLoader {

    override fun load(copyable: Copyable, input: String, i: Int): Any? {
        if (i >= input.length) {
            return i
        }
        return when (input[i]) {
            '-' -> {
                isNegativeSetter(copyable, true)
                i + 1
            }
            '+' -> {
                isNegativeSetter(copyable, false)
                i + 1
            }
            else -> Cancellable(i, ChatMuteContinuation(this, input[i]))
        }
    }

    override fun toString() = whatThisExpects
}

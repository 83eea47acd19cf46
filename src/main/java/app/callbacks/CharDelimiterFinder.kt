package app.callbacks

/**
 * The Kotlin text char-delimiter finder that R8 merged into ClickHandler2 (its default branch: the
 * next index of any of the delimiter chars, as a match of length 1), split out as it stood there.
 * No project file builds ClickHandler2 with a kind that reaches it; the standard library splits
 * with its own.
 */
class CharDelimiterFinder(val capturedRef: Any?, val caseIndex: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            else -> {
                // Case-sensitive search from currentIndex for any char in capturedRef; the match
                // length is always 1, and null means none found.
                val sequence = p1 as CharSequence
                val currentIndex = p2 as Int
                val index = sequence.indexOfAny(capturedRef as CharArray, currentIndex, false)
                if (index >= 0) Pair(index, 1) else null
            }
        }
    }
}

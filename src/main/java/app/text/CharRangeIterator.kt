/*
 * Walks character codes from first by step and stops after yielding last, so for 'a' to 'e' with
 * step 2 it yields a, c, e; when step points away from last, nothing is yielded.
 */
package app.text

class CharRangeIterator(
    first: Char,
    last: Char,
    private val step: kotlin.Int
) : kotlin.collections.CharIterator() {
    private val end = last.code
    private var hasNext = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first.code else last.code

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): kotlin.Char {
        val value = next
        if (value == end) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}

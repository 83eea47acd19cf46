/*
 * Removes spaces from inserted text and keeps at most its first 10 characters; both modes behave
 * the same.
 */
package app.ui.widgets

import android.text.InputFilter
import android.text.Spanned

class SpaceStripFilter(
    private val mode: Int
) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // Only insertions (an empty destination range) are filtered.
        return when (mode) {
            // Example: pasting "123 456 789 01" inserts "1234567890"; the limit applies to each
            // insertion, not the total.
            0 -> if (dstart == dend) Regex(" ").replace(source, "").take(10) else source
            else -> if (dstart == dend) Regex(" ").replace(source, "").take(10) else source
        }
    }
}

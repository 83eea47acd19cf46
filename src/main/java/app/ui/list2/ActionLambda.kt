/*
 * Bundles several deferred actions into one function object: disambiguation picks the branch in
 * invoke, and backgroundColor, callback and progressValue are cast to whatever that branch
 * expects, so a wrong pairing fails with ClassCastException. Mode 0 forwards a chip and index to a
 * click callback. Modes 1 and 3 rebuild a NumericTextWatcher's characters from filtered text. Mode
 * 2 builds an AlertButton from an Action, and any other mode clears two cells of a character list
 * and moves focus back.
 */
package app.ui.list2

import actions.model.Action
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import app.R
import app.alert.AlertAction
import app.alert.AlertButton
import app.alert.AlertOptionStyle
import transfers.ui.TransferProcessFragment
import app.ui.widgets.LockedTextWatcher
import app.ui.widgets.NumericTextWatcher
import chip.ChipSuggest

// Deferred action; the mode picks chip click, text filtering, alert building or digit clearing
class ActionLambda(
    val backgroundColor: Any?,
    val callback: Any?,
    val progressValue: Int,
    val disambiguation: Int
) : () -> Any? {

    /**
     * Fixes mode 4, which lands in the else branch; chars becomes backgroundColor and
     * focusRequesters becomes callback.
     */
    constructor(progressValue: Int, chars: SnapshotStateList<Char>, focusRequesters: List<FocusRequester>) :
        this(chars, focusRequesters, progressValue, 4)

    /**
     * Fixes mode 1, so the text-filtering branch with the leading-zero trim runs.
     */
    constructor(text: CharSequence, progressValue: Int, watcher: NumericTextWatcher) :
        this(text, watcher, progressValue, 1)

    override operator fun invoke(): Any? {
        when (disambiguation) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (backgroundColor as ((ChipSuggest, Int) -> Unit)?)?.invoke(callback as ChipSuggest, progressValue)
                return Unit
            }

            1 -> {
                var text = backgroundColor as CharSequence
                // Editing the first position with a '0' right after it drops the last character
                if (progressValue == 0 && text.getOrNull(progressValue + 1) == '0') {
                    text = text.dropLast(1)
                }
                // Every character other than digits, comma, period and space becomes a space, so
                // the cleaned text keeps the input's length.
                val cleaned = Regex("[^0-9,. ]").replace(text.toString(), " ")
                val updated = CharArray(cleaned.length)
                val watcher = callback as NumericTextWatcher
                // Keeps the watcher's first progressValue characters and takes the rest from the
                // cleaned text. For example, cleaned "12 4" with progressValue 2 keeps two old
                // characters, then adds ' ' and '4'. progressValue may not exceed either length,
                // or arraycopy throws.
                System.arraycopy(watcher.chars, 0, updated, 0, progressValue)
                for (position in progressValue until cleaned.length) {
                    updated[position] = cleaned[position]
                }
                watcher.chars = updated
                return Unit
            }

            2 -> {
                val t = (backgroundColor as TransferProcessFragment).getString(R.string.btn_download_transfer)
                val a = callback as Action
                val btns = AlertAction(a.label, a.url)
                // Progress 0, 1 and 2 map to styles ONE, TWO and THREE; any other value passes a
                // null style.
                val b = when (progressValue) {
                    0 -> AlertOptionStyle.ONE
                    1 -> AlertOptionStyle.TWO
                    2 -> AlertOptionStyle.THREE
                    else -> null
                }
                return AlertButton(t, b, action = btns)
            }

            // Same rebuild as mode 1, but without the leading-zero trim.
            3 -> {
                val cleaned = Regex("[^0-9,. ]").replace((backgroundColor as CharSequence).toString(), " ")
                val updated = CharArray(cleaned.length)
                val b = callback as NumericTextWatcher
                System.arraycopy(b.chars, 0, updated, 0, progressValue)
                for (position in progressValue until cleaned.length) {
                    updated[position] = cleaned[position]
                }
                b.chars = updated
                return Unit
            }

            else -> {
                // Clears the current and previous cell and moves focus back one cell
                if (progressValue > 0) {
                    // With progressValue 3, cells 3 and 2 become spaces and requester 2 gets
                    // focus; at 0 nothing happens.
                    @Suppress("UNCHECKED_CAST")
                    val parts = backgroundColor as SnapshotStateList<Char>
                    parts[progressValue] = ' '
                    val previous = progressValue - 1
                    parts[previous] = ' '
                    ((callback as List<*>)[previous] as FocusRequester).requestFocus()
                }
                return Unit
            }
        }
    }
}

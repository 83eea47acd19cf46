/*
 * A text field for dates with ten slots: two day digits, a separator, two month digits, a
 * separator and four year digits. The field shows its template and cuts any selection back to the
 * filled part. Both templates are built, and the locale chosen at construction picks one for good.
 * setValue fills the slots from a string and then redraws the text while the text watcher's lock
 * is held.
 */
package kz.garroro.mobile.core_common.view.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import app.di8.ComponentHolder
import app.ui.focus.DispatchingTextWatcher
import app.ui.widgets.DigitSymbol
import app.ui.widgets.MaskBuffer
import app.ui.widgets.MaskSymbol
import app.ui.widgets.PlaceholderSymbol
import selection.NoCopyActionModeCallback
import kz.garroro.mobile.core_common.R

class MaskedDateEditText(context: Context, attributeSet: AttributeSet?) : AppCompatEditText(context, attributeSet, 0) {

    private val textWatcher = DispatchingTextWatcher(this, 2)

    /**
     * Both templates exist on every field. currentTemplate takes one at construction, so assigning
     * a new template here later does not change the field.
     */
    var russianTemplate = MaskBuffer(
        arrayOf<MaskSymbol>(
            DigitSymbol('Д'),
            DigitSymbol('Д'),
            PlaceholderSymbol(),
            DigitSymbol('М'),
            DigitSymbol('М'),
            PlaceholderSymbol(),
            DigitSymbol('Г'),
            DigitSymbol('Г'),
            DigitSymbol('Г'),
            DigitSymbol('Г')
        )
    )

    var kazakhTemplate = MaskBuffer(
        arrayOf<MaskSymbol>(
            DigitSymbol('К'),
            DigitSymbol('К'),
            PlaceholderSymbol(),
            DigitSymbol('А'),
            DigitSymbol('А'),
            PlaceholderSymbol(),
            DigitSymbol('Ж'),
            DigitSymbol('Ж'),
            DigitSymbol('Ж'),
            DigitSymbol('Ж')
        )
    )

    /**
     * Only the locale "kk-KZ" picks the Kazakh letters, and every other value, including an
     * unknown one, falls back to Russian.
     */
    private val currentTemplate = when (ComponentHolder.component.localeProvider()) {
        "kk-KZ" -> kazakhTemplate
        else -> russianTemplate
    }

    /** The template in use, under the name the field's text restorer reads (SwitchedSupplier's default kind). */
    val mask: MaskBuffer get() = currentTemplate

    init {
        setText(currentTemplate.toSpannable(ContextCompat.getColor(context, R.color.fg_content_quaternary)))
        addTextChangedListener(textWatcher)
        currentTemplate.rawValue()
    }

    /**
     * Selection never goes past the filled part. With filledLength 4, a selection of 2 to 7
     * becomes 2 to 4, a cursor at 6 moves to 4, and empty text puts the cursor at 0.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        when {
            text?.length == 0 -> setSelection(0)
            selEnd > selStart && selEnd > currentTemplate.filledLength() -> setSelection(
                selStart,
                currentTemplate.filledLength()
            )

            selStart > currentTemplate.filledLength() || selEnd > currentTemplate.filledLength() -> setSelection(
                currentTemplate.filledLength()
            )

            else -> super.onSelectionChanged(selStart, selEnd)
        }
    }

    fun setSecure(isSecure: Boolean) {
        if (isSecure) {
            // no suggestions, visible password variation
            inputType = inputType or 0x80090
            // The callback stops copying the field's text. A false argument leaves inputType and
            // the callback unchanged, so this cannot switch secure mode back off.
            customSelectionActionModeCallback = NoCopyActionModeCallback(0)
        }
    }

    fun setValue(value: String?) {
        value?.let {
            var selection = 0
            var i = 0
            // Separator slots advance the slot index without using up input. A character its slot
            // does not accept is dropped, and the same slot is tried with the next character. If 8
            // characters are each accepted in turn, all 8 digit slots fill and i ends at 10.
            while (i < 10 && selection < it.length) {
                val c = it[selection]
                when (val symbol = currentTemplate.slots[i]) {
                    is PlaceholderSymbol -> i++
                    else -> {
                        if (symbol.matches(c)) {
                            currentTemplate.slots[i].setValue(c)
                            i++
                        }
                        selection++
                    }
                }
            }
            // The cursor lands on the first slot not reached, which is 10 when the whole date was
            // filled.
            currentTemplate.cursor = i
            // The text is replaced inside runWithLock, so the watcher's lock is held while this
            // change is made from code.
            textWatcher.runWithLock { setText(currentTemplate.toSpannable(ContextCompat.getColor(context, R.color.fg_content_quaternary))) }
        }
    }
}

/*
 * Implements a date-entry field as a vertical LinearLayout that inflates a layout and binds its
 * children by position: a TextInputLayout wrapping a MaskedEditText, a divider line and a
 * description TextView. setFieldValue hands the mask the date as ddMMyyyy digits, while
 * getFieldValue parses the editor's text strictly against dd.MM.yyyy. setDescription saves the
 * normal description text and color, which clearError uses to restore the description after
 * setError has shown a red message and error border. Value-change callbacks fire only when
 * getFieldValue returns non-null.
 */
package kz.garroro.mobile.view.fields

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.utils.format
import kz.garroro.mobile.view.showKeyboard
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.widgets.MaskedEditText

class MaskedDateField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), EditableField<MaskedDateField, Date> {

    private val textLayout: TextInputLayout
    private val maskedDateEditText: MaskedEditText
    private val line: View
    private val descriptionView: TextView
    /**
     * Both stay null until setDescription runs; clearError only restores a description when one
     * was saved.
     */
    private var validDescriptionText: String? = null
    private var validDescriptionColor: Int? = null

    init {
        View.inflate(context, R.layout.widget_masked_date_field, this)

        orientation = VERTICAL
        // These getChildAt indices assume the inflated layout adds the text layout, line and
        // description view as children 0, 1 and 2; reordering them there breaks these casts.
        textLayout = getChildAt(0) as TextInputLayout
        maskedDateEditText = textLayout.editText as MaskedEditText
        line = getChildAt(1)
        descriptionView = getChildAt(2) as TextView

        // Must run after the children are bound, since it writes to maskedDateEditText and
        // textLayout.
        readAttributes(context, attrs, defStyleAttr)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.TextField, defStyleAttr, 0)
        try {
            // Indices into R.styleable.TextField: 0 = input type, 4 = secure, 2 = hint
            maskedDateEditText.inputType = a.getInt(0, InputType.TYPE_CLASS_TEXT)
            maskedDateEditText.setSecure(a.getBoolean(4, false))

            // A null hint leaves any hint set by the inflated layout unchanged.
            val hint = a.getString(2)
            if (hint != null) {
                textLayout.hint = hint
            }
        } finally {
            // Recycled in finally, so the typed array is released even if a read throws.
            a.recycle()
        }

    }

    fun setHint(hint: String?) {
        textLayout.hint = hint
    }

    fun setFocus() {
        maskedDateEditText.tag = this
        // post defers showKeyboard until the view's message queue runs, after pending layout work.
        maskedDateEditText.post {
            this@MaskedDateField.showKeyboard()
        }
    }

    fun setDescription(description: String?) {
        validDescriptionText = description
        // Captures the current color as the normal one, before any setError turns it red.
        validDescriptionColor = descriptionView.currentTextColor
        descriptionView.text = description
        descriptionView.visibility = View.VISIBLE
        line.visibility = View.VISIBLE
    }

    /**
     * Returns whatever is displayed, which after setError is the error message.
     */
    fun getDescription(): String {
        return descriptionView.text.toString()
    }

    fun onFocusChangedListener(listener: View.OnFocusChangeListener) {
        maskedDateEditText.onFocusChangeListener = listener
    }

    fun onEditorAction(callback: () -> Unit) {
        // Returning true marks every editor action as consumed, whatever its action id.
        maskedDateEditText.setOnEditorActionListener { _, _, _ ->
            callback()
            true
        }
    }

    override fun getFieldValue(): Date? {
        val format = SimpleDateFormat("dd.MM.yyyy")
        // Non-lenient parsing rejects out-of-range values such as day 31 of month 02 instead of
        // rolling them over.
        format.isLenient = false
        val position = ParsePosition(0)
        val date = format.parse(maskedDateEditText.text.toString(), position)
        // The index shows how far parsing got; with one stray character after a full date it stops
        // at 10 while the length is 11.
        if (position.index != maskedDateEditText.length()) {
            return Date()
        }
        // Also reached for empty text: index 0 equals length 0, parse fails and the result is
        // null.
        return date
    }

    override fun onValueChanged(callback: (ValueChangedEvent<MaskedDateField, Date>) -> Unit) {
        // Null results, such as from an emptied field, are dropped, so callback only sees dates.
        maskedDateEditText.onValueChanged { getFieldValue()?.let { date -> callback(ValueChangedEvent(this, date)) } }
    }

    override fun clearError() {
        val textToRecover = checkNotNull(validDescriptionText, validDescriptionColor)
        if (textToRecover != null) {
            descriptionView.text = textToRecover.first
            descriptionView.setTextColor(ContextCompat.getColor(context, R.color.garroro_grey))
        } else {
            descriptionView.visibility = View.GONE
        }
        textLayout.setBackgroundResource(R.drawable.common_background_for_textfield)

    }

    override fun setError(message: String?) {
        // Comparing constant states detects an already applied error border; while it is shown, a
        // new message does not replace the old one.
        if (textLayout.background.constantState
                !== ContextCompat.getDrawable(context, R.drawable.error_border)?.constantState) {
            descriptionView.visibility = View.VISIBLE
            descriptionView.setTextColor(Color.RED)
            descriptionView.text = message
            textLayout.setBackgroundResource(R.drawable.error_border)
        }
    }

    override fun setFieldValue(value: Date?) {
        // A null value passes null to textValue without formatting.
        maskedDateEditText.textValue = value?.format("ddMMyyyy")
    }

    fun isValid(): Boolean {
        // True only when a date parses and is strictly before the current moment; null gives
        // false.
        return getFieldValue()?.before(Date()) ?: false
    }

    /**
     * Checks the raw editor text, not the parsed value, so unparseable text still counts as
     * non-empty.
     */
    fun isEmpty(): Boolean = maskedDateEditText.text.toString().isEmpty()

}

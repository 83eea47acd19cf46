/*
 * A single-line field driven by an input mask: setMask builds a MaskFormatter that holds one entry
 * per mask position, and the LockedTextWatcher keeps the visible text in step with it. Every
 * setter writes into the formatter first, then runs an UpdateMaskTask through the watcher's
 * runWithLock. Selection changes run a CursorPlacer the same way. init must call initWatcher
 * before anything else, because addTextChangedListener and setMask both read watcher. The text
 * getters read raw, masked or placeholder-free strings out of the formatter, and each returns null
 * while value is null.
 */
package kz.garroro.mobile.core_common.view.widgets

import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.list.ValuePair
import app.list.ViewFlag
import app.ui.dialog.ViewUtils as UiHelpers
import selection.NoCopyActionModeCallback
import app.image.AttributeIds
import app.ui.widgets.CursorPlacer
import app.ui.widgets.LockedTextWatcher
import app.ui.widgets.MaskFormatter
import app.ui.widgets.MaskUpdateTask
import app.ui.widgets.MaskedTextWatcher
import textinput.UpdateMaskTask

open class MaskedEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    internal var mask: String? = null
    var value: MaskFormatter? = null
    /**
     * Open so that a subclass can supply its own watcher through initWatcher. An override runs
     * inside this constructor, before the subclass's own fields are initialised, and it must
     * assign this property because init reads it right afterwards.
     */
    open lateinit var watcher: LockedTextWatcher
    internal var mode = 0
    var onTextPasting: ((String, Boolean) -> Unit)? = null
    var valueChangeCallback: ((ValuePair<*, *>) -> Unit)? = null
    internal var focusChangeCallback: ((ViewFlag) -> Unit)? = null
    /**
     * Raised when the paste menu item is chosen. Only setTextPaste and onTextContextMenuItem write
     * it in this class.
     */
    internal var textPaste = false

    init {
        initWatcher()
        addTextChangedListener(watcher)

        // Styleable indexes read below: 2 is the secure flag, 1 is the read-only flag and 3 is the
        // mask string. Both flags default to false.
        val attributes = context.obtainStyledAttributes(attrs, AttributeIds.cardAttrs, 0, 0)

        try {
            setSecure(attributes.getBoolean(2, false))
            setReadonly(attributes.getBoolean(1, false))

            // Without a mask attribute, value stays null and isComplete returns false.
            attributes.getString(3)?.let { setMask(it) }
        } finally {
            // Recycling in finally releases the TypedArray even if one of the setters throws.
            attributes.recycle()
        }
    }

    open fun initWatcher() {
        watcher = MaskedTextWatcher(this, 0)
    }

    fun setReadonly(value: Boolean) {
        // Read-only turns off both editing and focus; passing false turns both back on.
        isEnabled = !value
        isFocusable = !value
    }

    fun isComplete(): Boolean {
        return value?.isFilled() ?: false
    }

    val maskedTextValue: String?
        get() {
            return value?.rawValue
        }

    val maskedTextValueWithoutPlaceholder: String?
        get() {
            val result = value ?: return null
            // The buffer is sized to every mask position, and count marks how many positions were
            // filled.
            var chars = CharArray(result.chars.size)
            var count = 0
            for (mc in result.chars) {
                // Literals and empty fixed positions are skipped. The first empty non-fixed
                // position ends the scan. Example: a literal, then filled positions 1 and 2, then
                // an empty non-fixed position, then 4 yields "12"; the 4 is never reached.
                if (mc.isEmpty && mc.fixed || mc.isLiteral) {
                    // ignore
                } else if (mc.isEmpty && !mc.fixed) {
                    break
                } else {
                    chars[count++] = mc.value
                }
            }
            return String(chars, 0, count)
        }

    val textValue: String?
        get() {
            return value?.maskedValue
        }

    /**
     * Same as `textValue` value
     */
    val textValueWithPlaceholder: String?
        get() {
            return value?.maskedValue
        }

    fun setTextValue(value: String?) {
        // With no formatter nothing is applied, but the update task still runs.
        this.value?.applyText(value)
        watcher.runWithLock(UpdateMaskTask(this, 0))
    }

    /**
     * Fills the editable mask positions from [value], skipping characters that match literal positions.
     */
    fun setTextValueWithPlaceholder(value: String?) {
        // Index of the next unread input character; it only moves forward.
        var target = 0
        val formatter = this.value
        if (formatter != null) {
            val chars = value?.toCharArray() ?: charArrayOf()

            for (mc in formatter.chars) {
                // An input character equal to the current literal is consumed, so it is not
                // offered to an editable position. Example: input "1-2" against editable, literal
                // '-', editable places 1, skips the '-', then places 2.
                if (chars.isNotEmpty() && mc.isLiteral && target < chars.size && chars[target] == mc.value) {
                    target++
                }
                if (!mc.isLiteral) {
                    if (target >= chars.size) {
                        // Once the input runs out, each remaining editable position goes through
                        // clearIfEmpty.
                        mc.clearIfEmpty()
                    } else if (mc.accepts(chars[target])) {
                        mc.value = chars[target++]
                    }
                }
            }
        }
        watcher.runWithLock(UpdateMaskTask(this, 0))
    }

    /**
     * @return the mask
     */
    fun getMask(): String? {
        return mask
    }

    /**
     * @param mask the mask to set
     */
    fun setMask(mask: String?) {
        // A null mask keeps the current formatter but still clears the stored mask string.
        if (mask != null) {
            value = MaskFormatter(mask)
            watcher.runWithLock(UpdateMaskTask(this, 0))
        }
        this.mask = mask
    }

    fun setSecure(isSecure: Boolean?) {
        // Only an explicit false skips this, so null counts as secure. Nothing in this class
        // removes these flags once they are added.
        if (isSecure != false) {
            inputType = inputType or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            customSelectionActionModeCallback = NoCopyActionModeCallback(0)
        }
    }

    fun setTextPaste(textPaste: Boolean) {
        this.textPaste = textPaste
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        focusChangeCallback?.invoke(ViewFlag(this, focused))
        // The callback hears the focus change at once; the mask update is posted to run 200 ms
        // later.
        postDelayed(MaskUpdateTask(this, 0), 200)
    }

    // listeners are ignored; focus changes go through onFocusChanged
    @Deprecated(message = "")
    override fun setOnFocusChangeListener(l: View.OnFocusChangeListener?) {
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // Cursor placement is skipped while the text is empty.
        if (!text.isNullOrEmpty()) {
            watcher.runWithLock(CursorPlacer(selStart, 0, this))
        }
        super.onSelectionChanged(selStart, selEnd)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // The flag is raised before super performs the paste, so code that reacts to the resulting
        // text change already sees it set.
        if (id == android.R.id.paste) {
            textPaste = true
        }
        return super.onTextContextMenuItem(id)
    }

    companion object {
        const val NO_VALUE = 0

        fun requestFocusSafely(v: MaskedEditText) {
            v.requestFocus()
            UiHelpers.showKeyboard(v)
        }

        /**
         * Redraws [v]'s text from its mask (the older field's updateText, the body of
         * [UpdateMaskTask] kind 0), here without the watcher's lock: MaskUpdateTask's kinds other
         * than 0 call it.
         */
        @JvmStatic
        fun updateText(v: MaskedEditText) {
            UpdateMaskTask(v, 0).invoke()
        }
    }
}

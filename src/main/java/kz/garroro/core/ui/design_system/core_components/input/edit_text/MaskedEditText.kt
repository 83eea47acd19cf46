/*
 * Shows a masked text field whose state lives in a MaskedText made of slots. Assigning mask builds
 * a new MaskedText, and the text setters, mask changes and selection changes run their follow-up
 * tasks inside watcher.runLocked. The getters read the slots directly instead of the Editable. The
 * watcher must exist before mask is assigned, so init calls initWatcher before it reads the mask
 * attribute.
 */
package kz.garroro.core.ui.design_system.core_components.input.edit_text

import selection.NoCopyActionModeCallback
import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import kotlin.result.AnnotationMarker
import app.ui.adapters.PhoneFocusValidator
import app.ui.dialog.ViewUtils
import app.callbacks3.EditTextSnapshot
import app.callbacks3.GuardedTextWatcher
import app.callbacks3.MaskedEditTextTask
import app.callbacks3.MaskedText
import app.callbacks3.MaskedTextWatcher
import app.callbacks3.TaggedValue
import app.ui.widgets.CursorPlacer
import styleable.InputSumStyleable
import app.blackscreen.SwitchedTask

open class MaskedEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    /**
     * Set by initWatcher during construction; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    open lateinit var watcher: GuardedTextWatcher

    /**
     * Stays null until a non-null mask is set. While it is null, the string getters return null,
     * isComplete returns false and the text setters skip the slot update.
     */
    var value: MaskedText? = null

    /**
     * A non-null mask replaces value with a new MaskedText, discarding the previous slots, and
     * runs SwitchedTask under the watcher lock. Assigning null only clears the stored string and
     * keeps the old value.
     */
    var mask: String? = null
        set(value) {
            if (value != null) {
                this.value = MaskedText(value)
                watcher.runLocked { SwitchedTask(this, 5)() }
            }
            field = value
        }

    var valueChangeCallback: ((TaggedValue) -> Unit)? = null
    internal var focusChangeCallback: PhoneFocusValidator?  = null

    var onTextPasting: ((pastedText: String, isTextPasing: Boolean) -> Unit)? = null
    var textPaste: Boolean = false
    private var reserved: Int = DEFAULT_FLAGS

    init {
        // Must run first because assigning mask below calls watcher.runLocked. A subclass override
        // runs here, before that subclass's own property initializers.
        initWatcher()
        addTextChangedListener(watcher)
        val attributeArray = context.obtainStyledAttributes(attrs, InputSumStyleable.maskedInputAttrs, 0, 0)

        // attribute indices: 1 readonly, 2 secure, 3 mask
        try {
            setSecure(attributeArray.getBoolean(2, false))
            setReadonly(attributeArray.getBoolean(1, false))

            val mask = attributeArray.getString(3)
            if (mask != null) this.mask = mask
        } finally {
            attributeArray.recycle()
        }
    }

    open fun initWatcher() {
        watcher = MaskedTextWatcher(this, 0)
    }

    fun setReadonly(value: Boolean) {
        this.isEnabled = !value
        this.isFocusable = !value
    }

    /**
     * Null is treated like true. Passing false leaves inputType and the selection callback as they
     * are, so it does not undo an earlier secure setting.
     */
    fun setSecure(isSecure: Boolean?) {
        if (isSecure != false) {
            inputType = inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            customSelectionActionModeCallback = NoCopyActionModeCallback(1)
        }
    }

    final override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // CursorPlacer is skipped for empty text; super is called in both cases.
        if (!text.isNullOrEmpty()) {
            watcher.runLocked { CursorPlacer(selStart, 3, this)() }
        }
        super.onSelectionChanged(selStart, selEnd)
    }

    fun isComplete(): Boolean {
        // True only when every slot holds a character or is fixed; with no mask set it returns
        // false.
        return value?.slots?.all { !it.isEmpty || it.fixed } ?: false
    }

    fun getTextValue(): String? {
        return value?.getUnmasked()
    }

    /**
     * Drops empty fixed slots, then stops at the first empty slot that is not fixed. For slots
     * holding 1, 2, empty, 4 the result is "12".
     */
    fun getMaskedTextValue(): String? =
        value?.slots
            ?.filterNot { it.isEmpty && it.fixed }
            ?.takeWhile { !it.isEmpty || it.fixed }
            ?.map { it.value }
            ?.toCharArray()
            ?.let { String(it).toString() }

    /**
     * Same walk as getMaskedTextValue, but literal slots are removed before the cut, so only input
     * characters remain.
     */
    fun getMaskedTextValueWithoutPlaceholder(): String? {
        return value?.slots
            ?.filterNot { it.isEmpty && it.fixed }
            ?.filterNot { it.isLiteral }
            ?.takeWhile {  !it.isEmpty || it.fixed }
            ?.map { it.value }?.toCharArray()?.let { String(it) }
    }

    fun getTextValueWithPlaceholder(): String? {
        return value?.getUnmasked()
    }

    /**
     * Each input character is offered to the next non-literal slot. A character that accepts
     * rejects is not consumed and is offered to the following slot. After the input runs out, the
     * remaining slots get clearIfEmpty. With a literal '(' followed by two slots that accept
     * digits, "12" fills both. The task at the end runs even when value is null.
     */
    fun setTextValue(value: String?) {
        this.value?.let { maskedTex->
            (value?.toCharArray() ?: charArrayOf())
                .let { chars ->
                    var currentCharIndex = 0
                    maskedTex.slots.forEach { slot ->
                        if (slot.isLiteral) return@forEach
                        if (currentCharIndex < chars.size) {
                            chars[currentCharIndex].let { current ->
                                if (slot.accepts(current)) {
                                    slot.value = current
                                    currentCharIndex++
                                }
                            }

                        } else {
                            slot.clearIfEmpty()
                        }
                    }
                }
        }
        watcher.runLocked { SwitchedTask(this, 5)() }
    }

    /**
     * Unlike setTextValue, an input character that equals a literal slot's value is skipped. With
     * a literal '(' first, "(12" and "12" fill the same slots. The skip happens only for non-empty
     * input with an exact match.
     */
    fun setTextValueWithPlaceholder(value: String?) {
        this.value?.let { maskedTex->
            (value?.toCharArray() ?: charArrayOf())
                .let { chars ->
                    var currentCharIndex = 0
                    maskedTex.slots.forEach { slot ->
                        if (chars.isNotEmpty() && slot.isLiteral) {
                            if (currentCharIndex < chars.size && chars[currentCharIndex] == slot.value) {
                                currentCharIndex++
                            }
                        }
                        if (slot.isLiteral) return@forEach
                        if (currentCharIndex < chars.size) {
                            chars[currentCharIndex].let { current ->
                                if (slot.accepts(current)) {
                                    slot.value = current
                                    currentCharIndex++
                                }
                            }

                        } else {
                            slot.clearIfEmpty()
                        }
                    }
                }
        }
        watcher.runLocked { SwitchedTask(this, 5)() }
    }

    final override fun onTextContextMenuItem(id: Int): Boolean {
        // Only records that paste was chosen; textPaste is not reset here.
        if (id == android.R.id.paste) textPaste = true
        return super.onTextContextMenuItem(id)
    }

    final override fun onFocusChanged(focused: Boolean,direction: Int,previouslyFocusedRect: Rect?) {
        // The focus callback sees the new state at once, and MaskedEditTextTask runs 200 ms later
        // on the view's message queue.
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        focusChangeCallback?.invoke(EditTextSnapshot(this, focused))
        postDelayed(MaskedEditTextTask(this, 0), 200)
    }

    /**
     * Listeners passed here are ignored; focus reactions go through focusChangeCallback, which
     * onFocusChanged invokes.
     */
    @AnnotationMarker
    override fun setOnFocusChangeListener(l: View.OnFocusChangeListener?) =
        Unit


    companion object {
        const val DEFAULT_FLAGS: Int = 0

        /**
         * Requests focus, then asks ViewUtils to show the soft keyboard for this field.
         */
        fun focusAndShowKeyboard(text: MaskedEditText) {
            MaskedEditText.setFocusAction(text)
        }

        private fun setFocusAction(text: MaskedEditText) {
            text.requestFocus()
            ViewUtils.showKeyboard(text)
        }
    }

}

/*
 * Shows a masked text field that hands all mask logic to a MaskState. setMaskCaster wraps that
 * state in a MaskTextWatcher and attaches the watcher, and the value getters and setters forward
 * to the state. Until setMaskCaster is called, maskCaster and watcher are uninitialized. Until
 * then, isMaskValid, the value accessors, setTextChangeCallback and choosing paste from the
 * context menu throw. The readonly and secure flags come from the same styled attributes as in
 * MaskedEditText.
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
import app.ui.dialog.ViewUtils
import ui.mask.MaskState
import ui.mask.MaskTextWatcher
import app.callbacks3.EditTextSnapshot
import app.ui.tasks.ValueRunnable
import styleable.InputSumStyleable

class MaskedEditText2(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    internal lateinit var maskCaster: MaskState
    private var textPastingCallback: ((pastedText: String, isTextPasting: Boolean) -> Unit)? = null
    internal var focusChangeCallback: ((EditTextSnapshot) -> Unit)? = null
    internal lateinit var watcher: MaskTextWatcher
    private var textChangeCallback: ((String?) -> Unit)? = null

    init {
        val attributeArray = context.obtainStyledAttributes(
            attrs,
            InputSumStyleable.maskedInputAttrs,
            0,
            0
        )

        // attribute indices: 1 readonly, 2 secure
        try {
            setSecure(attributeArray.getBoolean(2, false))
            setReadonly(attributeArray.getBoolean(1, false))
        } finally {
            attributeArray.recycle()
        }
    }

    /**
     * Each call creates a new watcher, so a callback set with setTextChangeCallback must be set
     * again after it.
     */
    fun setMaskCaster(maskCaster: MaskState) {
        this.maskCaster = maskCaster
        watcher = MaskTextWatcher(maskCaster, editText = this)
        this.removeTextChangedListener(watcher)
        this.addTextChangedListener(watcher)
    }
    fun isMaskValid(): Boolean = maskCaster.isTailFilled

    fun setTextChangeCallback(callback: (String?) -> Unit) {
        textChangeCallback = callback
        // Passes only the tag of each changed value to the callback.
        watcher.onValueChanged = { callback(it.tag) }
    }

    fun getMaskedValue(): String = maskCaster.getDisplayText()
    fun getRawValue(): String = maskCaster.getRawValue()
    fun setRawValue(value: String) {
        // Hands the whole string to maskCaster.insertInput at offset 0; it does not call setText
        // itself.
        maskCaster.insertInput(0, value)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            // Set before super performs the paste, so the flag is already true when the watcher
            // receives the pasted text.
            watcher.selectionPending = true
        }
        return super.onTextContextMenuItem(id)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        focusChangeCallback?.invoke(EditTextSnapshot(this, focused))
        // Unlike MaskedEditText, ValueRunnable is posted without delay and carries the new focus
        // state.
        post(ValueRunnable(3, this, focused))
    }

    @AnnotationMarker
    override fun setOnFocusChangeListener(l: View.OnFocusChangeListener?) = Unit

    /** False while the field is read-only (see [setReadonly]). */
    fun canAcceptInput(): Boolean = isEnabled && isFocusable

    fun setReadonly(value: Boolean) {
        this.isEnabled = !value
        this.isFocusable = !value
    }

    fun setSecure(isSecure: Boolean?) {
        // Null counts as secure, and false does not undo flags set earlier.
        if (isSecure != false) {
            inputType = inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            customSelectionActionModeCallback = NoCopyActionModeCallback(1)
        }
    }

    companion object {
        fun focusAndShowKeyboard(text: MaskedEditText2) {
            MaskedEditText2.setFocusAction(text)
        }

        private fun setFocusAction(text: MaskedEditText2) {
            text.requestFocus()
            ViewUtils.showKeyboard(text)
        }
    }
}

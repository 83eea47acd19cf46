/*
 * Turns a TextInputLayout into a search field that works either as a tappable button or as
 * editable text, depending on buttonMode. In editable mode the text watcher and the focus listener
 * recompute the clear icon and the choice between ACTIVE and DEFAULT. The state setter picks the
 * background drawable, and onLayout applies it again on each pass. maxLength manages a single
 * LengthFilter of its own among the edit text's filters, and button mode swaps the edit text's
 * accessibility delegate through applyButtonAccessibility. The mode, the state and the child view
 * states are saved in one object.
 */
package kz.garroro.core.ui.design_system.core_components.input

import app.accessibility.CompoundAccessibilityDelegate as CompoundAccessibilityHelper
import view.AccessibilityUtils
import accessibility.AccessibilityCompat
import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.TextInputLayout
import dsinput.InputHelper
import app.dispatch2.SearchAccessibilityDelegate
import app.dispatch2.SearchInputSavedState
import extensions.restoreChildViewStates
import extensions.saveChildViewStates
import kz.garroro.mobile.view.showKeyboard

class DsInputSearch(
    context: Context,
    attrs: AttributeSet?,
) : TextInputLayout(context, attrs, 0) {
    /**
     * It is called after the view's own focus handling in both modes, and onDetachedFromWindow
     * clears it together with the other two listeners.
     */
    var onFocusChangedListener: View.OnFocusChangeListener? = null
    var onEditorActionListener: TextView.OnEditorActionListener? = null
    /**
     * It receives the current text when the keyboard's search action is pressed, before
     * onEditorActionListener runs.
     */
    var onSearchActionPressedListener: ((String) -> Unit)? = null

    /**
     * It is created on first use and kept for the life of the view, so the prefix and role set on
     * it persist across mode switches.
     */
    internal val accessibilityHelper: CompoundAccessibilityHelper by lazy { CompoundAccessibilityHelper() }

    /**
     * This is a getter, so each read builds a new delegate wrapping this view.
     */
    private val removedHintTextDelegate: SearchAccessibilityDelegate
        get() = SearchAccessibilityDelegate(this)

    /**
     * The background is set from the incoming value before the field is stored.
     */
    var state: InputHelper = InputHelper.DEFAULT
        set(value) {
            setBackground(state = value)
            field = value
        }

    private var lengthFilter: InputFilter.LengthFilter? = null

    /**
     * At most one filter comes from this property: the previous one is removed before the new one
     * is appended, so setting 10 and then 20 leaves only the limit of 20. Null removes it, and
     * other filters on the edit text stay in place.
     */
    var maxLength: Int? = null
        set(value) {
            field = value
            if (value != null) {
                removeLengthFilter()

                val currentLengthFilter = InputFilter.LengthFilter(value)

                val currentFilters = editText?.filters?.toMutableList()?.apply { add(currentLengthFilter) }
                editText?.setFilters(currentFilters?.toTypedArray())

                lengthFilter = currentLengthFilter
            } else {
                removeLengthFilter()
            }
        }

    /**
     * It starts as true, and the constructor's setButton call sets it from the attribute, which
     * defaults to true.
     */
    private var buttonMode: Boolean = true

    init {
        inflate(context, R.layout.ds_input_search, this)

        setStartIconDrawable(R.drawable.ic_24_bold_search)
        setStartIconTintList(ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                R.color.gray_30,
            ),
        ))

        isStartIconVisible = true
        isStartIconCheckable = false

        endIconMode = END_ICON_CLEAR_TEXT
        setEndIconDrawable(R.drawable.ic_close_24)
        setEndIconTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.gray_30,
                ),
            ),
        )

        isEndIconCheckable = false

        // The clear icon only empties the text; in editable mode the watcher then hides the icon
        // and sets DEFAULT.
        setEndIconOnClickListener { editText?.text?.clear() }

        setHintTextAppearance(R.style.SearchTextStyle)
        hintTextColor = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                R.color.gray_80,
            ),
        )

        editText?.run {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    if (!buttonMode) {
                        // The icon and ACTIVE both need focus and non-empty text. For example,
                        // deleting the last character while focused returns to DEFAULT with the
                        // icon hidden.
                        isEndIconVisible = !s.isNullOrEmpty() && hasFocus()
                        state = if (hasFocus() && !s.isNullOrEmpty()) InputHelper.ACTIVE else InputHelper.DEFAULT
                    }
                }
            })
            // This replaces the edit text's own focus listener, so outside code should use
            // onFocusChangedListener, which is still invoked in both modes.
            setOnFocusChangeListener { view, hasFocus ->
                if (!buttonMode) {
                    isEndIconVisible = hasFocus && !text.isNullOrEmpty()
                    state = if (hasFocus && !text.isNullOrEmpty()) InputHelper.ACTIVE else InputHelper.DEFAULT
                }
                this@DsInputSearch.onFocusChangedListener?.onFocusChange(view, hasFocus)
            }
            setOnEditorActionListener { view, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchActionPressedListener?.invoke(view.text.toString())
                }
                // Without a listener it returns false, which leaves the editor to its default
                // action handling.
                this@DsInputSearch.onEditorActionListener?.onEditorAction(view, actionId, event) ?: false
            }
        }

        context.obtainStyledAttributes(
            attrs,
            R.styleable.DsInputSearch,
            DEFAULT_FLAGS,
            DEFAULT_FLAGS,
        ).apply {
            // Index 0 is the initial text and index 2 the mode, defaulting to button. Index 3 is
            // the state, where 1 means ACTIVE, and index 1 is the max length, where 0 means no
            // limit.
            editText?.setText(getString(0))

            setButton(getBoolean(2, true))
            state = if (getInt(3, DEFAULT_FLAGS) == 1) InputHelper.ACTIVE else InputHelper.DEFAULT

            val maxLengthValue = getInt(1, DEFAULT_FLAGS)
            if (maxLengthValue != 0) {
                maxLength = maxLengthValue
            }

            recycle()
        }

        // With the floating hint off, the setHint override below puts hints on the edit text
        // instead.
        isHintEnabled = false
        isSaveEnabled = true

        AccessibilityCompat.setup(this)
    }

    fun setAccessibilityPrefix(prefix: String) {
        accessibilityHelper.contentPrefix = prefix
    }

    fun setFocusAndShowKeyboard() {
        // post queues the call on the UI thread so it runs after work that is already pending.
        post { editText?.showKeyboard() }
    }

    private fun setBackground(state: InputHelper) {
        val currentBackgroundId = when (state) {
            InputHelper.DEFAULT -> R.drawable.ic_bg_search_not_active
            // In button mode the ACTIVE state still draws the inactive background.
            InputHelper.ACTIVE -> when (buttonMode) {
                true -> R.drawable.ic_bg_search_not_active
                else -> R.drawable.ic_bg_search_active
            }
        }

        editText?.setBackgroundResource(currentBackgroundId)
    }

    /**
     * Button mode makes the edit text unfocusable, clickable and input-less, clears its text and
     * forces DEFAULT. Editable mode restores focus, long-click and plain text input, then
     * recomputes the icon and the state. This runs before setButton stores buttonMode, so the
     * background picked here reads the previous mode until onLayout applies it again.
     */
    private fun setIsButtonState(value: Boolean) {
        editText?.apply {
            when (value) {
                true -> {
                    clearFocus()
                    isFocusable = false
                    isFocusableInTouchMode = false
                    isLongClickable = false
                    isClickable = true

                    inputType = InputType.TYPE_NULL

                    text?.clear()

                    isEndIconVisible = false
                    state = InputHelper.DEFAULT
                }

                false -> {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    isLongClickable = true
                    isClickable = false

                    inputType = InputType.TYPE_CLASS_TEXT

                    isEndIconVisible = !text.isNullOrEmpty() && hasFocus()
                    state = when (hasFocus() && !text.isNullOrEmpty()) {
                        true -> InputHelper.ACTIVE
                        else -> InputHelper.DEFAULT
                    }
                }
            }
        }
    }

    fun setButton(value: Boolean) {
        setIsButtonState(value = value)
        AccessibilityUtils.update(this) { applyButtonAccessibility(this, value) }
        buttonMode = value
    }

    fun setSearchText(text: CharSequence?) {
        editText?.setText(text)
    }

    override fun setHint(hint: CharSequence?) {
        editText?.hint = hint
    }

    /**
     * Outside button mode the listener is dropped, not stored, so it must be set after switching
     * to button mode.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        if (buttonMode) {
            editText?.setOnClickListener(listener)
        }
    }

    /**
     * It removes only the filter this view added and does nothing if none is tracked.
     */
    fun removeLengthFilter() {
        val currentLengthFilter = lengthFilter

        if (currentLengthFilter != null) {
            val currentFilters = editText?.filters?.toMutableList()
            currentFilters?.remove(currentLengthFilter)

            editText?.setFilters(currentFilters?.toTypedArray())
            lengthFilter = null
        }
    }

    override fun onSaveInstanceState(): Parcelable = SearchInputSavedState(super.onSaveInstanceState()).apply {
        active = buttonMode
        state = this@DsInputSearch.state
        childStates = saveChildViewStates()
    }

    /**
     * setButton runs before the state is restored because button mode resets the state to DEFAULT
     * and clears the text. Child states come last, so the saved text survives that reset.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as? SearchInputSavedState
        super.onRestoreInstanceState(savedState?.superState)
        savedState?.active?.let { setButton(it) }
        savedState?.state?.let { this.state = it }
        savedState?.childStates?.let { restoreChildViewStates(it) }
    }

    // Children states are kept inside this view's own saved state
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        setBackground(state = state)
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * The listeners must be assigned again if the view is attached again.
     */
    override fun onDetachedFromWindow() {
        onFocusChangedListener = null
        onEditorActionListener = null
        onSearchActionPressedListener = null

        super.onDetachedFromWindow()
    }

    companion object {
        private const val DEFAULT_FLAGS: Int = 0

        /**
         * Button mode sets a Button role description on the shared helper and gives the edit text
         * the delegate from removedHintTextDelegate. Editable mode clears the role and installs
         * accessibilityHelper. The return value is always Unit.
         */
        @JvmStatic
        fun applyButtonAccessibility(search: DsInputSearch, isButton: Boolean): Any {
            if (isButton) {
                search.accessibilityHelper.roleDescription = "android.widget.Button"
                search.editText?.let { e -> ViewCompat.setAccessibilityDelegate(e, search.removedHintTextDelegate) }
            } else {
                search.accessibilityHelper.roleDescription = null
                search.editText?.let { e -> ViewCompat.setAccessibilityDelegate(e, search.accessibilityHelper) }
            }
            return Unit
        }
    }
}

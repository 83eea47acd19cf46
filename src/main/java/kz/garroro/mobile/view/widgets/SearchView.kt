/*
 * Provides a search bar made of a back button, a text field and a clear button, wired to callbacks
 * the caller supplies. initView runs from the three-argument constructor, which the other
 * constructors delegate to. It inflates the layout into this view and picks out the children by
 * position. Each edit passes through the inner Watcher, which shows or hides the clear button and
 * forwards the new text to the change callback.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.showKeyboard
import kz.garroro.mobile.view.hideKeyboard

class SearchView : LinearLayout {

    private lateinit var backButton: View
    private lateinit var editText: EditText
    private lateinit var clearTextButton: View
    private var onBackNavigationCallback: (() -> Unit)? = null
    private var valueChangeCallback: ((ValueChangedEvent<EditText, String>) -> Unit)? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    /**
     * Setting the query also fires the Watcher, so the change callback sees text set in code as
     * well; the cursor is then moved after the last character.
     */
    var query
        get() = editText.text.toString()
        set(value) {
            editText.setText(value)
            editText.setSelection(editText.text.length)
        }

    fun onValueChanged(callback: ((ValueChangedEvent<EditText, String>) -> Unit)?) {
        this.valueChangeCallback = callback
    }

    fun onBackPressed(callback: () -> Unit) {
        this.onBackNavigationCallback = callback
    }

    fun showSearchKeyboard() {
        // The request is posted to run 300 ms later rather than at once, and the cursor is again
        // placed at the end of the text.
        editText.postDelayed(
            { editText.showKeyboard(); editText.setSelection(editText.text.length) },
            300L
        )
    }

    fun hideSearchKeyboard() {
        editText.hideKeyboard()
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        try {
            orientation = HORIZONTAL
            // With a parent given, inflate attaches the layout to this view and returns this view,
            // so the cast holds; the layout must keep the back button first and, second, a
            // LinearLayout holding the EditText then the clear button.
            val view = inflate(context, R.layout.widget_search_view, this) as SearchView

            backButton = view.getChildAt(0)
            val linearLayout = view.getChildAt(1) as LinearLayout
            editText = linearLayout.getChildAt(0) as EditText
            clearTextButton = linearLayout.getChildAt(1)

            // Both -1 values are MATCH_PARENT, and the zero margins let the inner row fill this
            // view, centred vertically.
            val params = LayoutParams(-1, -1)
            params.setMargins(0, 0, 0, 0)
            params.gravity = Gravity.CENTER_VERTICAL
            linearLayout.layoutParams = params

            backButton.setOnClickListener {
                onBackNavigationCallback?.invoke()
            }
            editText.hint = context.getString(R.string.main_global_search_text)
            editText.addTextChangedListener(Watcher())
            clearTextButton.setOnClickListener {
                // Clearing goes through setText, so the Watcher hides this button and reports an
                // empty query to the change callback.
                editText.setText("")
            }

            editText.setOnKeyListener { _: View, keyCode: Int, _: KeyEvent ->
                when (keyCode) {
                    // Enter only dismisses the keyboard; other keys pass through untouched.
                    KeyEvent.KEYCODE_ENTER -> editText.hideKeyboard()
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it as usual.
                false
            }
        } catch (ex: Exception) {
            Log(this).error(
                Exception(
                    "Exception occurred while removing margin and padding for views with ids=['search_edit_frame','search_src_text']"
                )
            )
        }
    }

    private inner class Watcher : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            // Empty or null text hides the clear button; a single character is enough to show it
            // again.
            when (s == null || s.isEmpty()) {
                true -> clearTextButton.visibility = GONE
                false -> clearTextButton.visibility = VISIBLE
            }
            valueChangeCallback?.invoke(ValueChangedEvent(editText, s.toString()))
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            println()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
}

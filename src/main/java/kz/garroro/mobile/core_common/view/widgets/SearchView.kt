/*
 * Inflates widget_search_view into this horizontal layout and takes the back button, text field
 * and clear button from its first child by position 0, 1 and 2. Both buttons share
 * SearchClickListener, told apart by 0 and 1, while edits go to InputTextWatcher and keys to
 * SearchKeyListener. setQuery and getQuery work on that one EditText.
 */
package kz.garroro.mobile.core_common.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import j.InputTextWatcher
import kk.tagOf
import kz.garroro.mobile.R
import q0.reportError
import x60.SearchClickListener
import x60.SearchKeyListener

class SearchView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    private lateinit var backButton: View
    private lateinit var editText: EditText
    private lateinit var clearTextButton: View

    init {
        // Any failure, such as children of another type or order, is only reported; lateinit
        // fields not yet set stay unset, and setQuery or getQuery then throw
        // UninitializedPropertyAccessException.
        try {
            orientation = HORIZONTAL

            // Because this view is passed as the parent, inflate attaches the layout and returns
            // this view, so getChildAt(0) is the inflated frame.
            val view = inflate(context, R.layout.widget_search_view, this) as SearchView
            val searchEditFrame: LinearLayout = view.getChildAt(0) as LinearLayout
            backButton = searchEditFrame.getChildAt(0)
            editText = searchEditFrame.getChildAt(1) as EditText
            clearTextButton = searchEditFrame.getChildAt(2)

            //removing margins & padding
            searchEditFrame.layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                    val margin = 0
                    setMargins(margin, margin, margin, margin)
                    gravity = Gravity.CENTER_VERTICAL
                }

            backButton.setOnClickListener(SearchClickListener(this, 0))

            editText.hint = context.getString(R.string.main_global_search_text)
            editText.addTextChangedListener(InputTextWatcher(this, 5))

            clearTextButton.setOnClickListener(SearchClickListener(this, 1))

            editText.setOnKeyListener(SearchKeyListener(this))

        } catch (e: Exception) {
            reportError(
                "Exception occurred while removing margin and padding for views with ids=['search_edit_frame','search_src_text']",
                tagOf(this),
                null
            )
        }
    }

    /**
     * setText also reaches the watcher added in init; the selection then puts the cursor after the
     * last character, e.g. at 5 for a five-character query.
     */
    fun setQuery(value: String) {
        editText.setText(value)
        editText.setSelection(editText.text.length)
    }

    fun getQuery(): String {
        return editText.text.toString()
    }

}

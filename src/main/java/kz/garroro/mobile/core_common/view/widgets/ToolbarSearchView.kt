/*
 * A SearchView that removes inner margins and padding, sets its icon and hint, and sits between
 * the framework and the caller's query listener. It registers itself as the listener and passes
 * each query through replaceAzeriLetters before forwarding it. setQuery and setQueryMaxLength look
 * up the inner text field by id on each call.
 */
package kz.garroro.mobile.core_common.view.widgets

import android.content.Context
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import extensions.wrapClassOf
import app.lambda2.replaceAzeriLetters
import kz.garroro.mobile.view.showKeyboard

class ToolbarSearchView(context: Context) : SearchView(context), SearchView.OnQueryTextListener {
    internal var queryListener: SearchView.OnQueryTextListener? = null

    init {
        // A missing inner view is reported through onError instead of failing construction; the
        // hint below is set either way.
        try {
            val searchEditFrame = findViewById<LinearLayout>(2131363672)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            params.setMargins(
                0,
                0,
                0,
                0
            )
            params.gravity = Gravity.CENTER_VERTICAL
            searchEditFrame.layoutParams = params
            val editText = findViewById<SearchView.SearchAutoComplete>(2131363685)
            editText.setPadding(0, 0, 0, 0)
            val icon = findViewById<ImageView>(2131363671)
            icon.setImageResource(2131231301)
            icon.visibility = View.VISIBLE
        } catch (exception: Exception) {
            wrapClassOf(this)
                .onError(Exception("Exception occurred while removing margin and padding for views with ids=['" + "search_edit_frame" + "','" +
                    "search_src_text" + "']"))
        }
        setQueryHint(context.getString(2131952927))
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returns false when no listener is set, which leaves the query to SearchView's default
        // handling.
        return queryListener?.onQueryTextSubmit(query.replaceAzeriLetters()) ?: false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        return queryListener?.onQueryTextChange(newText.replaceAzeriLetters()) ?: false
    }

    override fun setOnQueryTextListener(listener: SearchView.OnQueryTextListener?) {
        // The caller's listener is kept, and this view registers in its place, so every callback
        // passes through the forwarding methods above.
        queryListener = listener
        super.setOnQueryTextListener(this)
    }

    fun setQuery(string: String) {
        findViewById<SearchView.SearchAutoComplete>(2131363685).apply {
            setText(string)
            // Moves the cursor to the end of the new text.
            setSelection(string.length)
        }
    }

    /**
     * Focuses this field and brings up the soft keyboard (the search screens post it once the view
     * is laid out); the counterpart of hideKeyboard.
     */
    fun showSoftKeyboard() = showKeyboard()

    fun setQueryMaxLength(maxLength: Int) {
        with(findViewById<SearchView.SearchAutoComplete>(2131363685)) {
            val currentFilters = filters
            // The limit is appended to the existing filters, so calling twice keeps both limits
            // and the smaller one applies.
            filters = currentFilters + InputFilter.LengthFilter(maxLength)
        }
    }
}

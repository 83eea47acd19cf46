/*
 * Wraps the AppCompat SearchView so that query text passes through substituteChars before it
 * reaches the caller's listener. The constructor lets the view grow to any width and restyles the
 * inner views, found by their AppCompat ids, inside a try block that only logs on failure.
 * setOnQueryTextListener keeps the caller's listener and registers this view with the parent
 * instead, so submit and change events arrive here and are forwarded.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SearchView
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.substituteChars
import kz.garroro.mobile.view.Metrics

class ToolbarSearchView : SearchView, SearchView.OnQueryTextListener {

    private var searchListener: OnQueryTextListener? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i) {
        // SearchView limits its width to maxWidth; Int.MAX_VALUE lifts that limit so the view can
        // fill the space it is given.
        this.maxWidth = Int.MAX_VALUE

        try {
            findViewById<LinearLayout>(R.id.search_edit_frame)
                .apply {
                    // Both -1 values are MATCH_PARENT, and the zero margins let the edit frame
                    // span the whole view, centred vertically.
                    val params = LinearLayout.LayoutParams(-1, -1)
                    params.setMargins(0, 0, 0, 0)
                    params.gravity = Gravity.CENTER_VERTICAL
                    layoutParams = params
                }

            findViewById<SearchAutoComplete>(R.id.search_src_text)
                .setPadding(
                    /*left = */0,
                    /*top = */0,
                    /*right = */0,
                    /*bottom = */0
                )

            val searchCloseBtn = findViewById<ImageView>(R.id.search_close_btn)
            // Fresh params keep the close button's width and height but drop its old margins, then
            // add a 16 dp end margin converted to pixels.
            val searchCloseLayoutParams = LinearLayoutCompat.LayoutParams(
                searchCloseBtn.layoutParams.width,
                searchCloseBtn.layoutParams.height,
            )
            searchCloseLayoutParams.marginEnd = Metrics.DP.toPx(16)
            searchCloseBtn.layoutParams = searchCloseLayoutParams
            searchCloseBtn.setImageResource(R.drawable.ic_close_greyish)
            searchCloseBtn.visibility = VISIBLE

        } catch (ex: Exception) {
            Log(this).error(
                Exception(
                    "Exception occurred while removing margin and padding for views with ids=['search_edit_frame','search_src_text']"
                )
            )
        }
        // Applied after the try block, so the hint is set even when adjusting the inner views
        // fails.
        val hint = context.getString(R.string.search)
        queryHint = hint
    }


    override fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        this.searchListener = listener
        super.setOnQueryTextListener(this)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // With no listener stored, false is returned, reporting the submit as unhandled.
        return searchListener?.onQueryTextSubmit(query.substituteChars()) ?: false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        return searchListener?.onQueryTextChange(newText.substituteChars()) ?: false
    }

    /**
     * Writes straight to the inner text field and moves the cursor to the end; unlike the
     * inherited setQuery it takes no submit flag.
     */
    fun setQuery(query: String) {
        val searchAutoComplete = findViewById<SearchAutoComplete>(R.id.search_src_text)
        searchAutoComplete.setText(query)
        searchAutoComplete.setSelection(query.length)
    }
}

package app.callbacks

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import kz.garroro.mobile.core_common.view.widgets.ToolbarSearchView

/**
 * The search view's query text watcher that R8 merged into TextWatcherDispatcher (AppCompat
 * SearchView's own watcher over its text field, kind 15), split out as it stood there. No file
 * builds TextWatcherDispatcher with kind 15; SearchView registers its own, so it stays listed.
 */
class SearchViewTextWatcher(
    val target: Any,
    val kind: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            15 -> Unit
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            15 -> updateToolbarQuery(start, before, count, s)
        }
    }

    private fun updateToolbarQuery(start: Int, before: Int, count: Int, s: CharSequence?) {
        val view = target as ToolbarSearchView
        view.X0 = view.p0.text
        val empty = TextUtils.isEmpty(view.X0)
        view.D(!empty)
        var voiceVisibility = View.VISIBLE
        // The branch that hides u0 keeps w0 visible; every other case hides w0.
        if (view.V0 && !view.O0 && empty) {
            view.u0.visibility = View.GONE
        } else {
            voiceVisibility = View.GONE
        }
        view.w0.visibility = voiceVisibility
        view.z()
        view.C()
        // Notify the query listener only when the text really changed
        if (view.K0 != null && !TextUtils.equals(s, view.W0)) {
            view.K0.k(s.toString())
        }
        // Updated even when K0 is null, so a listener set later compares against the current text.
        view.W0 = s.toString()
    }
}

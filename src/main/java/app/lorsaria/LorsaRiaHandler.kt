package app.lorsaria

import app.list.RetryListener

/**
 * The listener LorsaRiaFragment's list adapter hands every row (app.ui.adapter.ItemListAdapter's
 * listener, bound as variable 1 by app.list.PairListAdapter): a parking row
 * (app.ui.binding4.LorsaRiaItemBinding) reaches the fragment's flow and view model through
 * [fragment] when tapped, and the error row's retry loads the parkings again.
 */
class LorsaRiaHandler(@JvmField val fragment: LorsaRiaFragment) : RetryListener {

    /** A retry repeats the first load (isLoadMore false, as onCreateView starts it). */
    override fun onWillRetryLoadList() {
        fragment.loadParkings(false)
    }
}

/** The same row listener under the name LorsaRiaFragment builds it by. */
typealias LorsaRiaItemListener = LorsaRiaHandler

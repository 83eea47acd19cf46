package views

import android.view.View

/** Hides the view and frees its space in the layout (`View.GONE`), as the widgets do for an image with no source. */
fun View.gone() {
    visibility = View.GONE
}

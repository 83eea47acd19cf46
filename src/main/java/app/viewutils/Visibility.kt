package app.viewutils

import android.view.View

/** Shows the view (`View.VISIBLE`); the counterpart of `views.gone`. */
fun View.visible() {
    visibility = View.VISIBLE
}

@file:JvmName("ViewVisibility")

package extensions

import android.view.View

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Removes the view from the layout (GONE), so it leaves no empty gap. */
fun View.hide() {
    visibility = View.GONE
}

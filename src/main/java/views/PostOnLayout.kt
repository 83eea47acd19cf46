package views

import android.view.View
import androidx.core.view.doOnLayout

/** Runs [action] in a post once the view is laid out (after its pending layout, if one is due). */
fun View.postOnLayout(action: () -> Unit) {
    doOnLayout { post { action() } }
}

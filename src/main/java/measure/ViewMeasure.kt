package measure

import android.view.View
import androidx.core.view.doOnLayout

/** Runs [action] once the view has been measured and laid out (at once if it already is). */
fun View.doAfterMeasure(action: () -> Unit) {
    doOnLayout { action() }
}

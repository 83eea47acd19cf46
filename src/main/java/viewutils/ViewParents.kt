package viewutils

import android.view.View
import android.view.ViewGroup

/** Takes the view out of its parent, if it has one (BaseWebPageFragment moves the web page view so). */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

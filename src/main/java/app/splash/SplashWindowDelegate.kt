/*
 * Subclasses c_2 for a SingleActivity. In u it passes the activity theme with a fresh TypedValue
 * to G, then puts the listener on the window's decor view.
 */
package app.splash

import android.util.TypedValue
import android.view.ViewGroup
import app.paging2.c_2
import kz.garroro.mobile.core.SingleActivity

class SplashWindowDelegate(
    activity: SingleActivity
) : c_2(activity) {

    val listener = SplashHierarchyListener(this, activity)

    override fun u() {
        // The cast throws ClassCastException if c is not a SingleActivity.
        val activity = c as SingleActivity
        val theme = activity.theme
        G(theme, TypedValue())
        (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(listener)
    }
}

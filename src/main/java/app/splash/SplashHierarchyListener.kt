/*
 * Reacts to children added to a view group, but only once a SplashScreenView appears. It then asks
 * that view's root to compute system window insets from an empty WindowInsets, bounded by an
 * unlimited rect. Afterwards it removes the activity decor view's hierarchy listener, which is
 * where SplashWindowDelegate installs it.
 */
package app.splash

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import kz.garroro.mobile.core.SingleActivity

class SplashHierarchyListener(
    val owner: SplashWindowDelegate,
    val activity: SingleActivity
) : ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View?, child: View?) {
        if (child is SplashScreenView) {
            val windowInsets = WindowInsets.Builder().build()
            // The rect spans the whole Int range, so it places no limit on the computed insets.
            val bounds = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
            // Checks whether the splash root consumes the empty insets; the outcome is not kept
            if (windowInsets === child.rootView.computeSystemWindowInsets(windowInsets, bounds)) {
                bounds.isEmpty
            }
            (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(null)
        }
    }

    /**
     * Removals need no handling, so this does nothing.
     */
    override fun onChildViewRemoved(parent: View?, child: View?) = Unit
}

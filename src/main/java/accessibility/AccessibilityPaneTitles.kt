package accessibility

import android.app.Activity
import android.content.Context
import androidx.core.view.ViewCompat

/**
 * Marks the two views of [panes] (view ids in [activity]) as accessibility panes titled with the
 * activity's title, so a screen reader announces them when they appear or change. A view that is
 * missing is skipped; one that already has a pane title keeps it unless [replace] is set.
 */
fun setAccessibilityPaneTitles(context: Context, activity: Activity, replace: Boolean, panes: Pair<Int, Int>) {
    val title = activity.title?.takeIf { it.isNotEmpty() } ?: context.applicationInfo.loadLabel(context.packageManager)
    for (id in listOf(panes.first, panes.second)) {
        val view = activity.findViewById<android.view.View>(id) ?: continue
        if (replace || ViewCompat.getAccessibilityPaneTitle(view) == null) {
            ViewCompat.setAccessibilityPaneTitle(view, title)
        }
    }
}

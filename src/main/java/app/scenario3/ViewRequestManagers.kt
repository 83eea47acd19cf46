package app.scenario3

import android.view.View
import app.R
import attach.ViewAttachListener

// Coil's per-view request manager lookup (created once, registered as the view's attach listener and
// kept in its tag) that R8 merged into the helper file IconBinder.kt, moved out as it stood there: no
// file calls it, so it stays listed.

internal fun getOrCreateAttachListener(view: View): ViewAttachListener {
    // Double-checked under a lock on the view. The listener is registered and tagged at most once
    // per view.
    var listener = view.getTag(R.id.rv_view_helper_holder) as? ViewAttachListener
    if (listener == null) {
        synchronized(view) {
            listener = view.getTag(R.id.rv_view_helper_holder) as? ViewAttachListener
            if (listener == null) {
                listener = ViewAttachListener(view)
                view.addOnAttachStateChangeListener(listener)
                view.setTag(R.id.rv_view_helper_holder, listener)
            }
        }
    }
    return listener!!
}

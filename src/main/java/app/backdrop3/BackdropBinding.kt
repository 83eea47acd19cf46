package app.backdrop3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The view binding of [BackdropDialog], the older twin of [CommonBackDropDialog]. Both are the one
 * common backdrop (BackdropDialog answers on CommonBackDropDialog's request key), so this binds the
 * same common_back_drop_dialog layout: [contentLayout] is its loading layout (R.id.layout, shown
 * only while loading, as in CommonBackDropDialog), [recyclerView] its widget list and
 * [closeButton] the top icon that closes the dialog.
 */
internal class BackdropBinding private constructor(
    val root: ConstraintLayout,
    val closeButton: View,
    val contentLayout: LinearLayout,
    val recyclerView: RecyclerView,
) {
    companion object {
        /** Inflates the layout; a missing view fails as the generated bindings do. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BackdropBinding {
            val view = inflater.inflate(R.layout.common_back_drop_dialog, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            var missingId = R.id.icon
            val binding = run {
                val icon = view.findViewById<View>(R.id.icon) ?: return@run null
                missingId = R.id.layout
                val layout = view.findViewById<LinearLayout>(R.id.layout) ?: return@run null
                missingId = R.id.recycler_view
                val list = view.findViewById<RecyclerView>(R.id.recycler_view) ?: return@run null
                BackdropBinding(view as ConstraintLayout, icon, layout, list)
            }
            return binding
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
}

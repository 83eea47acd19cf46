package kz.garroro.mobile.messenger.groups.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import kz.garroro.mobile.messenger.groups.R

/**
 * Views of the messenger groups error module (layout error_module_widget), as
 * presentation.views.widgets.GroupsErrorWidget uses them: the [icon], [title], [description] and
 * [actionButton].
 */
class ErrorModuleWidgetBinding(
    private val rootView: LinearLayout,
    @JvmField val icon: ImageView,
    @JvmField val title: TextView,
    @JvmField val description: TextView,
    @JvmField val actionButton: Button,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ErrorModuleWidgetBinding {
            val root = inflater.inflate(R.layout.error_module_widget, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        /** Finds the views by id; a layout without one of them throws with that view's name. */
        @JvmStatic
        fun bind(root: View): ErrorModuleWidgetBinding =
            ErrorModuleWidgetBinding(
                root as LinearLayout,
                find(root, R.id.icon),
                find(root, R.id.title),
                find(root, R.id.description),
                find(root, R.id.action_button),
            )

        private fun <T : View> find(root: View, id: Int): T =
            root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}

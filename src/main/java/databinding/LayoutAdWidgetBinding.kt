/*
 * Gives typed access to the ad widget layout's root frame and its ad RecyclerView, and checks
 * during bind that the list is present.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kz.garroro.mobile.R

/** The views of layout layout_ad_widget: the root frame and the ad list. */
class LayoutAdWidgetBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val adWidgetContainer: RecyclerView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutAdWidgetBinding {
            // Inflated unattached so that the layout's own root comes back; any attaching is done
            // by hand just below.
            val root = inflater.inflate(R.layout.layout_ad_widget, parent, false)
            if (attachToParent) {
                // With a null parent, a true attachToParent does nothing and leaves the root
                // unattached.
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): LayoutAdWidgetBinding {
            // A missing list fails at once, with a message that gives the id's resource name
            // rather than its number.
            val adWidgetContainer = view.findViewById<RecyclerView>(R.id.adWidgetContainer)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.adWidgetContainer))
            // A root that is not a FrameLayout throws ClassCastException here.
            return LayoutAdWidgetBinding(view as FrameLayout, adWidgetContainer)
        }
    }
}

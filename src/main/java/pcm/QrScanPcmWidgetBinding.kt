/*
 * Binds layout qr_scan_pcm_widget: inflate builds the view tree and hands its root to bind, which
 * looks up the list and wraps both.
 */
package pcm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kz.garroro.mobile.R

/** The views of layout qr_scan_pcm_widget: the root frame and the widget list. */
class QrScanPcmWidgetBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val rvWidget: RecyclerView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): QrScanPcmWidgetBinding {
            // Inflating with attach false returns the layout's own root; it is added to the parent
            // by hand only when asked.
            val root = inflater.inflate(R.layout.qr_scan_pcm_widget, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): QrScanPcmWidgetBinding {
            // A layout without rvWidget fails here, naming the missing ID.
            val rvWidget = view.findViewById<RecyclerView>(R.id.rvWidget)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rvWidget))
            // The root must be a FrameLayout, or this cast throws.
            return QrScanPcmWidgetBinding(view as FrameLayout, rvWidget)
        }
    }
}

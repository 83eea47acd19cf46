package app.koin.config

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kz.garroro.mobile.R

/**
 * The call screen's view binding (layout `activity_call`), as the call screen and its collectors
 * read it: the background, the video/avatar frame, the action panel
 * (CallActionPanelWidget), the status panel (CallStatusPanelWidget; the Java collectors name it
 * statusPanelWidget, the Kotlin ones statusPanel: one view) and the stats overlay
 * (CallStatsWidget). The views are typed View; each caller casts to the widget it drives.
 *
 * This name is R8-merged in the tree (a DI container, a face-check processor, other screens'
 * bindings use it too); only the call screen's role is written here.
 */
class CertificateReplyBinding private constructor(
    private val rootView: View,
    @JvmField val backgroundLayout: View,
    @JvmField val frame: View,
    @JvmField val actionPanel: View,
    @JvmField val statusPanel: View,
    @JvmField val statsWidget: View,
) : ViewBinding {

    @JvmField
    val statusPanelWidget: View = statusPanel

    override fun getRoot(): View = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater): CertificateReplyBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CertificateReplyBinding {
            val root = inflater.inflate(R.layout.activity_call, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return CertificateReplyBinding(
                root,
                root.findViewById(R.id.backgroundLayout),
                root.findViewById(R.id.frame),
                root.findViewById(R.id.actionPanel),
                root.findViewById(R.id.statusPanel),
                root.findViewById(R.id.statsWidget),
            )
        }
    }
}

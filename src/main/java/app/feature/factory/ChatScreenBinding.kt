package app.feature.factory

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.DsIcon
import kz.garroro.core.ui.design_system.core_components.link_default.view.DsLinkDefault

/**
 * The styled bottom sheet's view binding (layout `chat_screen`), as StyledBottomSheetFragment reads
 * it: the root ConstraintLayout (id container), the header's close and start icons, title, start
 * and end links and logo, the barrier the content hangs below (firstDependency), the view above
 * the header (seventhDependency) and the start/end guidelines a centred title sits between
 * (eighthDependency, ninthDependency).
 *
 * This name is R8-merged in the tree (app.analytics2.ChatScreenBinding holds the DI and shape
 * roles); only the sheet's role is written here.
 */
class ChatScreenBinding private constructor(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val firstDependency: Barrier,
    @JvmField val container: ConstraintLayout,
    @JvmField val diClose: DsIcon,
    @JvmField val diStart: DsIcon,
    @JvmField val dldEnd: DsLinkDefault,
    @JvmField val dldStart: DsLinkDefault,
    @JvmField val icLogoGarroro: ImageView,
    @JvmField val seventhDependency: View,
    @JvmField val eighthDependency: Guideline,
    @JvmField val ninthDependency: Guideline,
    @JvmField val tvTitle: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {

        @JvmStatic
        fun bind(view: View): ChatScreenBinding {
            val root = view as ConstraintLayout
            return ChatScreenBinding(
                root,
                required(view, R.id.barrier),
                root,
                required(view, R.id.diClose),
                required(view, R.id.diStart),
                required(view, R.id.dldEnd),
                required(view, R.id.dldStart),
                required(view, R.id.icLogoGarroro),
                required(view, R.id.sheetHandle),
                required(view, R.id.guidelineStart),
                required(view, R.id.guidelineEnd),
                required(view, R.id.tvTitle),
            )
        }

        private fun <T : View> required(view: View, id: Int): T =
            view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}

/*
 * Packs several fragment actions into one function object, where the id chosen at construction
 * decides what invoke does. Ids 0, 1, 2 and every other unmatched value build and return a helper
 * object. Ids 3 and 4 change the fragment's views and return Unit. Each call reads the fragment's
 * flow and binding at call time, so a null flow or binding leads to a fallback or skipped view
 * work.
 */
package app.transfers.ui2

import fragments.findParentHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.chat.scroll.ModeHolder
import app.chat.scroll.ViewportScrollListener
import app.config5.AppReviewManager
import app.executors.UiHelpers
import providers.HomeWidgetAdapter
import app.transfers.pcm.CardValidateResponseSerializers
import app.transfers.pcm.PcmWidgets
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar

// Several lambdas of the fragment share this class; id selects which one runs
class TransferFragmentLambda(
    private val fragment: TransferReceiptFragment,
    private val id: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (id) {
            0 -> {
                return AppReviewManager(fragment.requireContext())
            }
            1 -> {
                val flow = fragment.flow
                // A null flow passes null for the redesign flag rather than a default value.
                return CardValidateResponseSerializers(fragment, flow?.isReceiptRedesign)
            }
            2 -> {
                return PcmWidgets(fragment.actor, fragment.flow, fragment)
            }
            3 -> {
                val binding = fragment.binding
                if (binding != null) {
                    val rvItems = binding.recyclerView as RecyclerView
                    // With no binding, no scroll listener is attached; the listener uses SECONDARY
                    // mode and a TransferDialogListener with id 2.
                    ViewportScrollListener.DEFAULT_FACTORY.semantics(rvItems, ModeHolder.SECONDARY, TransferDialogListener(fragment, 2))
                }
                return Unit
            }
            4 -> {
                val flow2 = fragment.flow
                // A null flow takes the same path as shouldUseCategoryDs being false: heroic and
                // semantic run on the host and the nav bar is hidden (8 is View.GONE).
                if (flow2 == null || !flow2.shouldUseCategoryDs) {
                    val activityCallbacks = fragment.findParentHostFragment()
                    activityCallbacks?.heroic()
                    val activityCallbacks2 = fragment.findParentHostFragment()
                    activityCallbacks2?.semantic()
                    val binding2 = fragment.binding
                    if (binding2 != null) {
                        (binding2.navBar as DsNavBar).visibility = 8
                    }
                } else {
                    val activityCallbacks3 = fragment.findParentHostFragment()
                    // In category-design mode the host applies it and the nav bar is shown (0 is
                    // View.VISIBLE).
                    activityCallbacks3?.applyCategoryDs()
                    val binding3 = fragment.binding
                    if (binding3 != null) {
                        (binding3.navBar as DsNavBar).visibility = 0
                    }
                }
                return Unit
            }
            else -> {
                val flow3 = fragment.flow
                // Any id outside 0 to 4, such as 5 or -1, lands here, and a null flow gives false.
                return HomeWidgetAdapter(flow3?.shouldUseCategoryDs ?: false)
            }
        }
    }
}

package app.transfers.confirm

import app.alert.ButtonClicked
import app.alert.ParcelableBase
import app.di4.ComponentHolder
import miniapp.core.MiniAppRoute
import analytics9.TargetAnalyticData
import links.parseDeepLink
import extensions.toFlowTarget
import app.ui.dialog.ViewUtils

/**
 * Handles the result action of the confirm screen, and the id fixed at construction picks the
 * branch.
 */
class TransferResultHandler(
    val dsConfirmFragment: DsConfirmFragment,
    val id: Int,
) : (ParcelableBase) -> Unit {

    override fun invoke(action: ParcelableBase) {
        // 0: opens the mini app linked from the clicked button; otherwise returns to transfers
        when (id) {
            0 -> {
                if (action is ButtonClicked) {
                    val deepLink = action.button.action?.deepLink
                    // A click without a deep link, or with a link that resolves to no route, only
                    // hides the keyboard.
                    if (deepLink != null) {
                        val link = parseDeepLink(deepLink)
                        val miniAppRoute = ComponentHolder.getComponent().getNavigationManager().resolve(link)
                        if (miniAppRoute != null) {
                            MiniAppRoute.launch(
                                activity = dsConfirmFragment.requireActivity(),
                                flowTarget = dsConfirmFragment.flow?.toFlowTarget(),
                                targetAnalyticData = dsConfirmFragment.flow?.targetAnalyticData ?: TargetAnalyticData(),
                                route = miniAppRoute,
                            )
                        }
                    }
                } else {
                    dsConfirmFragment.hideKeyboard()
                }

                dsConfirmFragment.hideKeyboard()
            }
            else -> {
                dsConfirmFragment.hideKeyboard()
                // The starting point recorded in the flow's analytics goes back with the return,
                // and nothing happens when there is no flow.
                dsConfirmFragment.flow?.onBackToTransfers(dsConfirmFragment.flow?.targetAnalyticData?.startedFrom)
            }
        }
    }

    private fun DsConfirmFragment.hideKeyboard() {
        ViewUtils.hideKeyboard(this)
    }

}

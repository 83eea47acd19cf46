/*
 * Click callback for the confirm fragment, chosen by id. Mode 0 follows a clicked button's deep
 * link into a mini app, and any other id returns the flow to transfers. Both paths hide the
 * keyboard through ViewUtils.
 */
package app.transfers.confirm

import app.alert.ButtonAction as ButtonClicked
import app.alert.ParcelableBase
import app.di4.ComponentHolder
import miniapp.core.MiniAppRoute
import analytics9.TargetAnalyticData
import links.parseDeepLink
import kk.callerModeOf
import miniapp.core.RouteDefaults
import kz.garroro.mobile.core.navigation.NavigationManager
import app.ui.dialog.ViewUtils

class TransferResultHandler(
    val dsConfirmFragment: DsConfirmFragment,
    val id: Int,
) : (ParcelableBase) -> Unit {

    override fun invoke(action: ParcelableBase) {
        // 0: opens the mini app linked from the clicked button; otherwise returns to transfers
        when (id) {
            0 -> {
                // Only ButtonClicked actions carry a button. A missing action url, or a link the
                // navigation manager cannot resolve, opens nothing.
                if (action is ButtonClicked) {
                    val deepLink = action.button.action?.url
                    if (deepLink != null) {
                        val link = parseDeepLink(deepLink)
                        val miniAppRoute = (ComponentHolder.getComponent().targetProvider as NavigationManager).resolve(link)
                        if (miniAppRoute != null) {
                            // The route opens on the fragment's activity, taking caller mode and
                            // analytics from the flow when it exists and defaults otherwise.
                            miniAppRoute.open(
                                dsConfirmFragment.requireActivity(),
                                false,
                                dsConfirmFragment.flow?.let { callerModeOf(it) } ?: RouteDefaults.defaultOptions,
                                dsConfirmFragment.flow?.targetAnalyticData ?: TargetAnalyticData(),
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
                // With no flow only the keyboard is hidden; startedFrom may be passed as null when
                // analytics data is absent.
                dsConfirmFragment.flow?.onBackToTransfers(dsConfirmFragment.flow?.targetAnalyticData?.startedFrom)
            }
        }
    }

    private fun DsConfirmFragment.hideKeyboard() {
        ViewUtils.hideKeyboard(this)
    }

}

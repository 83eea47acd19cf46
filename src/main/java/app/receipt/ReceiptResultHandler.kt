/*
 * Acts as a result listener callback that takes a ParcelableBase result. If the result is a
 * ButtonAction whose button has an action, it opens that button's deep link through openDeepLink,
 * using a ScanFactory from ServiceLocator and the fragment's activity, caller mode and
 * startedFrom. In every path the fragment is then closed through ViewUtils.closeFragment.
 */
package app.receipt

import app.alert.ButtonAction
import app.alert.ParcelableBase
import app.call.status.UiHelpers
import fragments.getCallerMode
import app.miniapp4.ServiceLocator
import app.ui.dialog.ViewUtils
import app.util.compose.openDeepLink
import miniapp.core.ScanFactory

class ReceiptResultHandler public constructor(
    private val fragment: TransfersWebTypFragment,
    private val caseIndex: Int
) : (ParcelableBase) -> Unit {
    override fun invoke(result: ParcelableBase) {
        val fragment = this.fragment
        // Index 0 and every other value run identical steps, so caseIndex does not change the
        // outcome.
        when (this.caseIndex) {
            0 -> {
                if (result is ButtonAction) {
                    val button = result.button
                    // A button with a null action opens nothing but still closes the fragment.
                    if (button.action != null) {
                        val scanFactory = ServiceLocator.getAnalyticsService().get<ScanFactory>()
                        // requireActivity throws when the fragment is not attached, so this
                        // callback must run while the fragment still has an activity.
                        openDeepLink(
                            button,
                            scanFactory,
                            fragment.requireActivity(),
                            fragment.getCallerMode(),
                            fragment.startedFrom
                        )
                        ViewUtils.closeFragment(fragment)
                    } else ViewUtils.closeFragment(fragment)
                } else ViewUtils.closeFragment(fragment)
            }
            else -> {
                // Any result that is not a ButtonAction skips the deep link and only closes the
                // fragment.
                if (result is ButtonAction) {
                    val button = result.button
                    if (button.action != null) {
                        val scanFactory = ServiceLocator.getAnalyticsService().get<ScanFactory>()
                        openDeepLink(
                            button,
                            scanFactory,
                            fragment.requireActivity(),
                            fragment.getCallerMode(),
                            fragment.startedFrom
                        )
                        ViewUtils.closeFragment(fragment)
                    } else ViewUtils.closeFragment(fragment)
                } else ViewUtils.closeFragment(fragment)
            }
        }
    }
}

package transfersteps

import analytics9.NamedWithParameters
import analytics9.TargetAnalyticData
import android.net.Uri
import deeplink.DeepLink
import deeplinks.DeepLinkComponent
import kz.garroro.mobile.core.navigation.NavigationManager as DeepLinkResolver
import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment
import app.screen.navigationModeOf
import transfers.ui2.TransferActionListener

/**
 * The vector select screen's arrested-account listener (VectorWidget.transferArrestCallback): the
 * banner's link opens as a deep link and its events go to the flow's transfer log, as the checkout
 * dialog's twin (app.ui.ClickHandler's TransferActionListener role on TransferProcessDialog) does.
 */
class VectorArrestListener(
    @JvmField val fragment: VectorSelectFragment,
) : TransferActionListener {

    override fun showMessage(url: String) {
        // Nothing happens without an activity or when no handler resolves the link.
        val baseActivity = fragment.baseActivity ?: return
        val handler = (DeepLinkComponent.get().resolver as DeepLinkResolver).resolve(DeepLink(Uri.parse(url))) ?: return
        val targetAnalyticData = fragment.flow?.targetAnalyticData ?: TargetAnalyticData()
        handler.navigate(baseActivity, false, navigationModeOf(fragment), targetAnalyticData, null)
    }

    override fun showItem(item: NamedWithParameters) {
        fragment.flow?.logTransfersEvent(item)
    }
}

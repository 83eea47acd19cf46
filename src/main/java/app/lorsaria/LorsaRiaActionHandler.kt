/*
 * Handles one callback whose meaning depends on kind. With kind 0 the argument is a View, and the
 * fragment's flow, if any, opens search with PAYMENTS_HOME as the back target. With kind 1 the
 * argument is a geo item: its launch URL is parsed and handed to the flow to start a payment, then
 * an event is logged when the view model state holds a pair. Any other kind takes a
 * ParcelableBase, passes a ButtonAction's button to handleJsAction when it has a non-empty URL,
 * and goes back in every case.
 */
package app.lorsaria

import app.actions.handleJsAction
import app.navigation.BackTargetKey
import app.alert.ButtonAction
import app.alert.ParcelableBase
import app.analytics.payments.PaymentsEvent
import app.call.status.UiHelpers
import fragments.getCallerMode
import app.chat.model2.AppUtils
import app.payment.model.ValueState
import analytics9.TargetAnalyticData
import miniapp.core.ScanFactory
import app.geo.model.GeoItem as ParkingItem
import org.koin.android.ext.android.get
import app.ui.dialog.ViewUtils
import android.view.View

internal class LorsaRiaActionHandler(
    val fragment: LorsaRiaFragment2,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val frag = fragment
        if (kind != 0) {
            if (kind != 1) {
                // The casts assume the argument's type matches kind; a mismatch throws
                // ClassCastException.
                val action = p1 as ParcelableBase
                if (action is ButtonAction) {
                    val count = action.button.action
                    val deeplink = count?.url
                    if (count != null && deeplink != null && deeplink.isNotEmpty()) {
                        val koinHandler = frag.get<ScanFactory>(null, null) as ScanFactory
                        val nav = frag.requireActivity()
                        val target = frag.getCallerMode()
                        val flowHolder = frag.flow
                        // Without a flow, a fresh TargetAnalyticData is passed instead.
                        val targetData = flowHolder?.targetAnalyticData ?: TargetAnalyticData()
                        val button = action.button
                        handleJsAction(button, koinHandler, nav, target, targetData)
                        ViewUtils.goBack(frag)
                    } else {
                        ViewUtils.goBack(frag)
                    }
                } else {
                    ViewUtils.goBack(frag)
                }
            } else {
                val geo = p1 as ParkingItem
                val pos = geo.position
                val parent = frag.flow
                if (parent != null) {
                    parent.launchPayment(AppUtils.parseDeepLink(geo.launchUrl), BackTargetKey.PAYMENTS_HOME)
                }
                val pill = frag.viewModel.uiState.value as? ValueState
                // When the state is not a ValueState or its value is null, nothing is logged;
                // otherwise pair.first is read as a Boolean for the event.
                val pair = pill?.value as Pair<*, *>?
                if (pair != null) {
                    val logger = frag.flow
                    if (logger != null) {
                        logger.logger?.onResult(PaymentsEvent(pair.first as Boolean, pos, geo.analyticsData))
                    }
                }
            }
        } else {
            val holder = p1 as View
            val flow = frag.flow
            if (flow != null) {
                flow.showSearchFragment(BackTargetKey.PAYMENTS_HOME)
            }
        }
    }
}

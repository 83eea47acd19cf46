/*
 * Handles an action from the fragment's list according to the type fixed at construction. Type 0
 * opens a payment for a geo item and then logs an analytics event. Type 1 opens search. Any other
 * type runs a button's URL action, if it has one, and then closes the screen.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package sytarel

import app.actions.handleJsAction
import app.alert.ButtonAction
import analytics9.TargetAnalyticData
import app.security2.AnalyticsEvent
import app.barcode.ChargingNearbyParent
import app.chat.model2.AppUtils.parseDeepLink
import screen.closeScreen as dismissScreen
import org.koin.android.ext.android.getKoinScope
import app.geo.model.GeoItem
import miniapp.core.ScanFactory
import app.navigation.BackTargetKey
import app.payment.model.ValueState
import fragments.getCallerMode as findNavigator

class SytaRelActionHandler(
    private val fragment: SytaRelFragment2,
    private val type: Int,
) : (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(action: Any) {
        when (type) {
            0 -> {
                // This cast throws ClassCastException if type 0 is ever paired with an action that
                // is not a GeoItem.
                action as GeoItem
                val position = action.position

                // Navigation comes before the analytics step, so the payment opens even when the
                // UI state holds no value and nothing is logged.
                fragment.flow?.launchPayment(action.launchUrl.parseDeepLink(), BackTargetKey.PAYMENTS_HOME)

                (fragment.viewModel.uiState.value as? ValueState)
                    ?.value
                    ?.let { data -> data as Pair<Boolean, ChargingNearbyParent?> }
                    ?.let { data ->
                        fragment.flow?.logger?.onResult(
                            AnalyticsEvent(
                                data.first,
                                position,
                                action.analyticsData,
                            ),
                        )
                    }
            }
            1 -> fragment.flow?.showSearchFragment(BackTargetKey.PAYMENTS_HOME)
            else -> {
                // An action that is not a ButtonAction, or whose button has a null or empty URL,
                // skips the JS handling but still reaches the screen close below.
                if (action is ButtonAction) {
                    action.button.action
                        ?.url
                        ?.takeIf(String::isNotEmpty)
                        ?.let {
                            val scanFactory = fragment.getKoinScope().get<ScanFactory>()
                            // When the flow or its analytic data is absent, an empty
                            // TargetAnalyticData is passed instead.
                            handleJsAction(action.button, scanFactory, fragment.requireActivity(), fragment.findNavigator(),
                                fragment.flow?.targetAnalyticData ?: TargetAnalyticData())
                        }
                }
                fragment.dismissScreen()
            }
        }
    }
}

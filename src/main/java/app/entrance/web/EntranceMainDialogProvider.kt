/*
 * Selects by id what to produce for EntranceSpaWebFragment: the flow's analytics data, a scheduled
 * hiding of the placeholder, cancellation of the flow, or new event, navigation, ViewModel or text
 * helpers.
 */
package app.entrance.web

import androidx.lifecycle.lifecycleScope
import app.event.FinishReason
import app.navigation.PendingNavigator
import kz.garroro.mobile.entrance.internal.v2.viewmodel.EntranceViewModelFactory
import webbridge.events.FragmentAnalyticsHolder
import webbridge.events.FragmentTextHolder
import webbridge.events.WebEventDispatcher

internal class EntranceMainDialogProvider(
    val fragment: EntranceSpaWebFragment,
    val id: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (id) {
            // Null when the fragment has no flow.
            0 -> fragment.flow?.targetAnalyticData
            1 -> {
                fragment.lifecycleScope.launchWhenResumed(HidePlaceholderCoroutine(fragment))
                Unit
            }
            2 -> {
                fragment.flow?.finish(FinishReason.CANCELED)
                Unit
            }
            3 -> WebEventDispatcher(fragment)
            4 -> PendingNavigator(fragment)
            5 -> EntranceViewModelFactory(fragment.flow)
            // The analytics holder gets a provider with id 0, so it obtains the flow's analytics
            // data through the first branch above.
            6 -> FragmentAnalyticsHolder(fragment, EntranceMainDialogProvider(fragment, 0))
            else -> FragmentTextHolder(fragment)
        }
    }
}

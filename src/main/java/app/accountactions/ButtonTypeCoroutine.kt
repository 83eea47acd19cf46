/*
 * Logs an analytics event that carries the pressed button's type, then, if the payment data has a
 * cancel URL, loads details from that URL on the IO dispatcher. It runs as a suspend call through
 * invoke.
 */
package app.accountactions

import app.analytics.event2.AnalyticsEvent
import cancel.CancelType as ButtonRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ButtonTypeCoroutine(private val owner: OPayBackdropFragment,
                                  private val request: ButtonRequest) {
    suspend operator fun invoke() {
        val viewModel = owner.viewModel
        // The view model's parameters are copied into a new mutable map so the button type can be
        // added before the map is frozen again with toMap.
        val params = viewModel.buildAnalyticsParams().toMutableMap()
        params["button_type"] = request.buttonType
        viewModel.logEventUseCase(
            AnalyticsEvent(
                27,
                params.toMap(),
            )
        )

        val cancelUrl = viewModel.paymentData?.cancelUrl

        // Without a cancel URL only the analytics event is sent.
        if (cancelUrl != null) {
            withContext(Dispatchers.IO) {
                viewModel.loadDetails(cancelUrl)
            }
        }
    }
}

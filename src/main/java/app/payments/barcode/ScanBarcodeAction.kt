/*
 * Click handler that starts a barcode scan. It checks whether a "barcodeRedesign" feature is in
 * PaymentFieldFactory.primaryFeatures, and a null list or no match passes null to
 * isFeatureEnabled. It then wraps that result with the request and field in a CallAction and hands
 * it to the fragment.
 */
package app.payments.barcode

import android.view.View
import payments.ui.PaymentPageFragment
import app.payment.model.Element
import featureflags.isFeatureEnabled

class ScanBarcodeAction(
    val fragment: PaymentPageFragment,
    val element: ParkingScanRequest,
    val field: Element,
    val Variant: Int
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val activity = fragment.actor
        val featuresList = PaymentFieldFactory.primaryFeatures
        val feature = if (featuresList != null) {
            featuresList.firstOrNull { feature -> feature.name == "barcodeRedesign" }
        } else null
        val isFeatureEnabled = isFeatureEnabled(feature)
        val action = CallAction(activity, element, field, isFeatureEnabled)
        fragment.runPlatformRequest(action)
    }
}

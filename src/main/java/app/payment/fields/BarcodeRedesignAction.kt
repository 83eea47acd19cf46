/*
 * Wraps a barcode scan launch as a no-argument callback. When it is invoked, it asks the fragment
 * to run a CallAction built from the fragment's actor, the scan request, the element and the
 * result of isFeatureEnabled for the "barcodeRedesign" feature.
 */
package app.payment.fields

import app.model4.Feature
import app.payment.model.Element2
import app.payments.barcode.CallAction
import featureflags.isFeatureEnabled
import payments.ui.PaymentPageFragment

class BarcodeRedesignAction(
    private val fragment: PaymentPageFragment,
    private val element: Element2,
    private val request: ScanRequest,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                // The flag is looked up by name in FieldViewFactory2.features on every invocation;
                // a null list or a missing entry passes null to isFeatureEnabled.
                fragment.runPlatformRequest(
                    CallAction(
                        fragment.actor, request, element,
                        isFeatureEnabled(
                            FieldViewFactory2.features?.find {
                                (it as Feature).name == "barcodeRedesign"
                            } as Feature?
                        )
                    )
                )
            }

            else -> {
                fragment.runPlatformRequest(CallAction(fragment.actor, request, element,
                    isFeatureEnabled(FieldViewFactory2.features?.find {
                        (it as Feature).name == "barcodeRedesign" } as Feature?)))
            }
        }
    }
}

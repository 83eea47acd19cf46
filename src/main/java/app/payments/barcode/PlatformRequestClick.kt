/*
 * Click handler that collects the screen's actor, the field's constraint pattern, checkout
 * analytics and the barcodeRedesign feature state, then passes them with config to the screen's
 * runPlatformRequest.
 */
package app.payments.barcode

import android.view.View
import app.form.FormField
import app.form.ParamPath
import payments.ui.PaymentPageFragment
import app.payment.model.Element2
import utils.ViewUtils

class PlatformRequestClick(
    val screen: PaymentPageFragment,
    val formState: FormField,
    val field: ParamPath,
    val config: Element2,
    val kind: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        val host = screen
        val token = host.actor
        // Calling toString on a missing regexp yields the text "null" rather than null.
        val pattern = formState.model.constraints?.regexp.toString()
        val extras = host.checkoutAnalytics
        val feature = PaymentFieldFactory.primaryFeatures?.firstOrNull {
            it.name == "barcodeRedesign"
        }
        val flag = ViewUtils.isEnabled(feature)
        // The request is always built with mode 0, whatever this handler's kind is
        host.runPlatformRequest(CardValidateResponseSerializers(
            token, pattern, field, extras, flag, config, 0))
    }
}

/*
 * Switches a form between two modes chosen by the loading flag. In one mode, previous readings
 * come from the usage summary and the limit field is locked and grayed. In the other, the host's
 * total fills the limit field and the previous readings, and the limit field can be edited. Both
 * modes refresh the max and amount fields, store the flag on the host and send an analytics event
 * carrying it.
 */
package app.parcel.factory

import app.security2.AnalyticsEvent
import app.form.AttributeCalculator
import app.form.FormField
import app.form2.UsageSummary
import java.math.BigDecimal

class FlowStateUpdater(
    private val loading: Boolean,
    private val state: AttributeCalculator,
    private val details: UsageSummary,
    private val host: ChannelManager,
    private val logEvent: FormField
) :
    Runnable {

    override fun run() {
        val amount = state.amount
        val previousReadings = state.previousReadings
        if (loading) {
            previousReadings?.setValue(details.previousReadings)
            host.binding?.maxField?.setFieldValue(state.getReadingsDifference());
            host.binding?.amountField?.setFieldValue(amount.data.value);
            host.binding?.limitField?.setTextColor(R.color.gray);
            host.binding?.totalField?.setTextColor(R.color.black);
        } else {
            host.binding?.limitField?.setFieldValue(host.total);
            // A null host total is written to the previous readings as zero, while the limit field
            // on the line above receives the nullable value as it is.
            previousReadings?.setValue(host.total ?: BigDecimal.ZERO)
            host.binding?.maxField?.setFieldValue(state.getReadingsDifference());
            host.binding?.amountField?.setFieldValue(amount.data.value);
            host.binding?.limitField?.setTextColor(R.color.black);
            host.binding?.totalField?.setTextColor(R.color.gray);

        }

        host.binding?.limitField?.isEnabled = !loading;
        host.binding?.limitField?.isFocusableInTouchMode = !loading;
        host.loading = loading;

        host.flow?.logger?.onResult(
            AnalyticsEvent(
                logEvent.key, host.flow?.getAnalyticsData(host.args.state.details), loading
            )
        )    }
}

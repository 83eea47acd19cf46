/*
 * Analytics event named viewed_experiment that reports which variation of the payments_for_ip
 * experiment was shown; its parameters are built once at construction.
 */
package payments.analytics

import analytics9.NamedWithParameters
import analytics9.Params

data class PaymentsViewedExperimentEvent(val variationId: String) : NamedWithParameters {

    override val name: String
        get() = "viewed_experiment"

    override val parameters: Params = Params(
        "experiment_id" to "payments_for_ip",
        "variation_id" to variationId
    )
}

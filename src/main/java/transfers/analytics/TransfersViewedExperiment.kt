/*
 * Analytics event named viewed_experiment that carries the given variation id under the fixed
 * experiment id transfers_redesign.
 */
package transfers.analytics

import analytics9.NamedWithParameters
import analytics9.Params

data class TransfersViewedExperiment(
    val variationId: String
) : NamedWithParameters {

    override val name: String
        get() = "viewed_experiment"

    /**
     * Built once at construction from variationId.
     */
    override val parameters: Params = Params(
        "experiment_id" to "transfers_redesign",
        "variation_id" to variationId
    )
}

/*
 * Produces a value on demand for the photo-document fragment. It yields either a newly configured
 * PhotoDocumentFlow or Unit after asking the hosting activity to finish the flow. The return type
 * is Any so that both branches fit one signature.
 */
package app.dispatch5

import app.flow.manager.FragmentFlowManager
import app.model4.FlowConfiguration
import app.parcel17.FullScreenModeConfig
import kz.garroro.mobile.feature_public_services.impl.PhotoDocumentFlow
import payment.models.ResultPayload

internal class PhotoDocumentFlowProvider(
    val fragment: PhotoDocumentFlowFragment,
    val action: Int,
) : () -> Any {

    // Action 0 builds the flow from the fragment arguments, any other action closes the flow
    override fun invoke(): Any = when (action) {
        0 -> {
            // The same tag names both the flow and its FragmentFlowManager, so the flow's child
            // fragments are registered under it.
            val tag = " kz.garroro.mobile.feature_public_services.impl.flow#Tag"
            // The `!!` throws if the fragment has no base activity at the moment the flow is
            // built.
            PhotoDocumentFlow(tag, FragmentFlowManager(fragment.childFragmentManager, tag, 0), fragment.baseActivity!!)
                .apply {
                    // requireArguments throws when the fragment has no arguments bundle. Each
                    // entry is read with a safe cast, so a missing or differently typed value
                    // reaches init as null.
                    init(
                        fragment.requireArguments()
                            .get("kz.garroro.mobile.feature_public_services.impl.flow#argPhotoDocData") as? ResultPayload,
                        fragment.requireArguments()
                            .get("kz.garroro.mobile.feature_public_services.impl.flow#argAnalyticsData") as? analytics9.TargetAnalyticData,
                        fragment.requireArguments()
                            .get("kz.garroro.mobile.feature_public_services.impl.flow#flowConfiguration") as? FlowConfiguration,
                        fragment.requireArguments()
                            .getParcelable<FullScreenModeConfig>("kz.garroro.mobile.feature_public_services.impl.flow#systemBarConfig")
                    )
                }
        }
        else -> {
            // If there is no activity, nothing is closed, yet Unit is still returned.
            fragment.baseActivity?.finishFlow()
            Unit
        }
    }
}

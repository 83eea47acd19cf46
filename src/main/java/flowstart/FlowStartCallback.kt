package flowstart

import app.fragment3.ExecuteScope
import kz.garroro.mobile.feature_entrance.internal.v2.flow.EntranceFlow

/**
 * The start step of an entrance flow that opens its web screen directly (UserUpgradeFlowV2, kind 22):
 * the entrance web screen is added to the flow's stack. The flow's stored SPA URL (the upgrade's web
 * path) wins over the URL built from the configuration, as createEntranceWebFragment decides.
 */
class FlowStartCallback(
    private val flow: EntranceFlow,
    private val kind: Int,
) : (ExecuteScope) -> Unit {

    override fun invoke(scope: ExecuteScope) {
        scope.addFragment(flow.createEntranceWebFragment("registration"), TAG)
    }

    private companion object {
        const val TAG = "EntranceWebFragment"
    }
}

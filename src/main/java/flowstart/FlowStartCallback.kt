package flowstart

import app.fragment3.ExecuteScope
import di.entranceDependencies
import kz.garroro.mobile.feature_entrance.internal.v2.flow.EntranceFlow

/**
 * The start step of an entrance flow that opens its web screen directly (UserUpgradeFlowV2, kind 22),
 * as EntranceFlow.startEntranceWebFragment does with no start type: the entrance session starts, and
 * the entrance web screen is added to the flow's stack with the start value "registration". The
 * flow's stored SPA URL (the upgrade's web path) wins over the URL built from the configuration, as
 * createEntranceWebFragment decides.
 */
class FlowStartCallback(
    private val flow: EntranceFlow,
    private val kind: Int,
) : (ExecuteScope) -> Unit {

    override fun invoke(scope: ExecuteScope) {
        // Each opening of the web fragment starts the entrance session; EntranceFlow.detach stops it.
        entranceDependencies().entranceSession.start()
        scope.addFragment(flow.createEntranceWebFragment("registration"), TAG)
    }

    private companion object {
        // The back-stack name is not told by any caller (EntranceFlow opens this screen through
        // fragmentnav.openFragment, which stands nowhere); it is a chosen name.
        const val TAG = "EntranceWebFragment"
    }
}

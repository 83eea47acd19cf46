package support

import analytics9.TargetAnalyticData
import android.app.Activity
import app.actions3.QrScanMiniApp
import app.flow.host.FlowActivities
import app.model4.EnablableItem
import kz.garroro.mobile.qr2.configs.navigation.QrScanFlow

/** The QR scan route's continuation after sign-in (app.actions3.PlatformActionRunner kind 0). */
internal object ArgumentPacker {

    /**
     * Called once the auth flow that QrScanMiniApp started for an expired session has finished: opens the QR scan
     * flow as the route does when the session is alive. Nothing opens when the caller is no flow activity.
     */
    @JvmStatic
    fun pack(
        caller: Activity,
        isFlowSwitch: Boolean,
        analyticData: TargetAnalyticData,
        route: QrScanMiniApp,
        data: EnablableItem?
    ): Any {
        FlowActivities.asFlowActivity(caller)?.navigateToFlow(
            QrScanFlow::class.java, route.prepareCallback(data), isFlowSwitch, route.getMiniAppName(), { analyticData }
        )
        return Unit
    }
}

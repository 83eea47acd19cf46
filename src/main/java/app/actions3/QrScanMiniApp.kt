/*
 * Routes a launch of the QR scan mini app. When the caller can act as a flow activity, it reads a
 * session-expired flag from the common dependency container. If the session has expired, it hands
 * a PlatformActionRunner to the auth-flow starter; otherwise it navigates straight to QrScanFlow.
 * The route is also Parcelable: writeToParcel stores config, miniAppName and name, and CREATOR
 * reads them back in that same order.
 */
package app.actions3

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import app.chat.model2.DeepLink2
import app.executors.UiHelpers
import app.lanlerex.KoinOwner
import container.DependencyContainer
import dependencies.getCommonDependency
import kz.garroro.mobile.qr2.configs.navigation.QrScanFlow
import miniapp.core.MiniAppRoute
import miniapps.InitMiniApps
import app.model4.EnablableItem
import navigation.NestedInstrument
import org.koin.core.qualifier.named
import app.flow.host.FlowActivities

internal class QrScanMiniApp(
    val config: DeepLink2,
    private val miniAppName: String,
    private val name: String,
) : MiniAppRoute(miniAppName, config), KoinOwner {
    override fun getName() = name

    /**
     * Koin lookups made for this route resolve against the container held by InitMiniApps.
     */
    override fun getKoin(): DependencyContainer = InitMiniApps.koin

    override fun navigate(
        caller: Activity,
        isFlowSwitch: Boolean,
        data: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        // When asFlowActivity returns null for the caller, navigate ends without navigating or
        // starting auth.
        FlowActivities.asFlowActivity(caller)?.let { flowActivity ->
            val qualifier = named("kz.garroro.mobile.qr2.di.qrModule#qualifier_is_session_expired")
            val isSessionExpired = getCommonDependency<Boolean>(qualifier)
            if (isSessionExpired) {
                // An expired session goes through the auth flow first
                PlatformActionRunner(
                    caller, isFlowSwitch, analyticData, this, data
                ).also {
                    val qrQualifier = named("kz.garroro.mobile.qr2.di.qrModule#qualifier_start_auth_flow")
                    // The runner is passed as the argument to the dependency under the auth-flow
                    // qualifier, and the Unit result is discarded.
                    getCommonDependency<Unit>(qrQualifier, it)
                }
            } else {
                // The item is wrapped by prepareCallback first, and the analytics data is handed
                // over lazily through a lambda.
                flowActivity.navigateToFlow(QrScanFlow::class.java, prepareCallback(data), isFlowSwitch, miniAppName, { analyticData })
            }
        }
    }

    /**
     * Even a null item is wrapped, so the flow always gets a non-null NestedInstrument.
     */
    override fun prepareCallback(data: EnablableItem?): EnablableItem = NestedInstrument(data)

    /**
     * The write order here must match the read order in createFromParcel, or the fields load into
     * the wrong slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(config, flags)
        dest.writeString(miniAppName)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrScanMiniApp> = object : Parcelable.Creator<QrScanMiniApp> {
            // Each !! throws if the parcel holds null for that field, for example a name written
            // as null.
            override fun createFromParcel(parcel: Parcel): QrScanMiniApp = QrScanMiniApp(
                parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<QrScanMiniApp?> = arrayOfNulls(size)
        }
    }

}

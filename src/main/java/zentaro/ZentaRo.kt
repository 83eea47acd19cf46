/*
 * Routes a mini-app deep link to a messenger thread. navigate reads threadId from the stored
 * DeepLink2 and resolves organization data through a scoped PdfDownloadFeature. It then checks
 * login through a scoped AuthEntrance and opens MessengerMessagesFlow from the caller.
 * writeToParcel writes analytics, miniAppName, name and config in that order, and a reader must
 * consume them in the same order.
 */
package zentaro

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.call.status.UiHelpers
import app.chat.model2.DeepLink2
import app.core.StateHolder
import app.factory.ServiceLocator
import app.model4.EnablableItem
import app.model4.FlowConfiguration
import app.model4.OuterMode
import app.navigation3.AppBootstrap
import app.navigation3.AuthEntrance
import app.navigation3.PdfDownloadFeature
import app.parcel6.ParcelCreator
import zentaro.CallbackDispatcher
import kotlin.result.LazyValue
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kz.garroro.mobile.messenger.messages.api.flow.MessengerMessagesFlow
import miniapp.core.MiniAppRoute

class ZentaRo(
    config: FlowConfiguration?,
    miniAppName: String,
    name: String,
    analytics: DeepLink2?,
) : MiniAppRoute(miniAppName, null) {

    private val analytics: DeepLink2?
    private val miniAppName: String
    private val name: String
    override fun getName() = name
    val config: FlowConfiguration?

    private val sessionLazy: LazyValue = ServiceLocator.stateHolder.newScopedProvider(PdfDownloadFeature::class.hashCode(), true, ServiceLocator.stateHolder.defaultScope())
    private val configLazy: LazyValue = ServiceLocator.stateHolder.newScopedProvider(AuthEntrance::class.hashCode(), true, ServiceLocator.stateHolder.defaultScope())

    init {
        this.miniAppName = miniAppName
        this.name = name
        this.config = config
        this.analytics = analytics
    }

    /**
     * Wraps the possibly null callback in OuterMode, so the flow gets a non-null EnablableItem.
     */
    override fun prepareCallback(callBack: EnablableItem?): EnablableItem {
        return OuterMode(callBack)
    }

    override fun navigate(
        caller: Activity,
        authRequired: Boolean,
        callBack: EnablableItem?,
        analyticData: TargetAnalyticData,
        params: Bundle?,
    ) {
        // Resolves the messenger thread named in the deep link and opens it, asking for auth first when needed
        MainScope().launch {
            // A missing deep link, threadId or organization result ends the coroutine silently.
            val deepLink = analytics ?: return@launch
            val threadId = deepLink.getQueryParameter("threadId") ?: return@launch

            val session = sessionLazy.value as PdfDownloadFeature
            val groupData = session.buildOrganizationInfo(
                threadId, analytics.toString(), "push"
            ).getOrNull() ?: return@launch

            // Auth is requested only when the group needs it and nobody is logged in, and a false
            // return from startAuthEntrance drops the navigation.
            if (groupData.isAuthRequired && !(configLazy.value as AuthEntrance).isLoggedIn()) {
                analytics.toString()
                val handled = (configLazy.value as AuthEntrance).startAuthEntrance(name, analyticData)
                if (!handled) return@launch
            }

            // When the caller is not a flow activity, this yields null and nothing opens.
            val flowActivity = UiHelpers.asFlowActivity(caller)
            flowActivity?.navigateToFlow(
                MessengerMessagesFlow::class.java,
                prepareCallback(callBack),
                false,
                miniAppName,
                CallbackDispatcher(10, groupData, analyticData),
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(analytics, flags)
        dest.writeString(miniAppName)
        dest.writeString(name)
        dest.writeParcelable(config, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZentaRo> = ParcelCreator(29) as Parcelable.Creator<ZentaRo>
    }
}

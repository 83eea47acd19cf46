/*
 * Opens a receipt for a mini-app in one of two ways, chosen by a per-mini-app "ReceiptOnTop"
 * feature toggle. launchFromCaller resolves the host and defers to launchFromActor.
 * launchFromActor then either posts a FlowTask to the task host's actor, or navigates to
 * PaymentMainFlow with options defaulted by orDefaultOptions. The receipt parcels as three
 * required strings plus a 1/0 flag, which ParcelCreator reads back under id 0.
 */
package app.flow.callbacks

import alipay.ui.SwitchLambda
import analytics9.TargetAnalyticData
import android.os.Parcel
import android.os.Parcelable
import app.appsettings.updater.AppConfigManager
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.flow.async.BaseActivity
import app.keys2.ParcelHelpers
import app.model4.EnablableItem
import app.model4.Feature as MiniAppFeature
import app.sheet.EventDeleter
import featureflags.isFeatureEnabled
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import miniapp.core.RouteDefaults
import payments.PaymentsSdk

class ReceiptFlow(
    @JvmField val receiptUrl: String,
    @JvmField val miniAppName: String,
    @JvmField val targetName: String,
    @JvmField val isOnTop: Boolean,
) : BaseFlow(miniAppName, targetName) {
    init {
        ParcelHelpers.wrapClassOf(this)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ReceiptFlow> =
            ParcelCreator(0) as Parcelable.Creator<ReceiptFlow>
    }

    /**
     * When the caller cannot be resolved to a host, nothing happens. Otherwise both entry points
     * share the single launch path below.
     */
    public override fun launchFromCaller(
        caller: BaseActivity,
        isAlreadyAtTarget: Boolean,
        config: EnablableItem?,
        startedFrom: TargetAnalyticData,
    ) {
        EventDeleter.resolveHost(caller)?.let {
            launchFromActor(it.actor, config, startedFrom)
        }
    }

    public override fun launchFromActor(
        actor: ActorContextElement,
        config: EnablableItem?,
        startedFrom: TargetAnalyticData,
    ) {
        // A missing task host ends the launch without any effect, and a non-ActivityTaskScheduler
        // actor throws ClassCastException.
        val host = (actor as ActivityTaskScheduler).findTaskHost() ?: return
        // The toggle list is scoped to this mini-app's name. If no toggle is named "ReceiptOnTop",
        // the value passed on is null.
        val receiptOnTopFeature: MiniAppFeature? =
            (PaymentsSdk.getComponent().appSettings as AppConfigManager)
                .getFeatureToggles(miniAppName)
                .firstOrNull { it.name == "ReceiptOnTop" }
        if (isFeatureEnabled(receiptOnTopFeature)) {
            val hostActor = host.actor
            (hostActor as ActivityTaskScheduler).postTask(FlowTask(0, this, host))
        } else {
            EventDeleter.resolveHost(host)?.let { target ->
                target.navigateToFlow(
                    PaymentMainFlow::class.java, orDefaultOptions(config),
                    true, miniAppName,
                    SwitchLambda(13, this, startedFrom)::invoke
                )
            }
        }
    }

    public override fun orDefaultOptions(options: EnablableItem?): EnablableItem {
        // A null options value becomes RouteDefaults.defaultTabOptions, and any other value is
        // returned as-is.
        if (options == null) {
            return options ?: RouteDefaults.defaultTabOptions;
        }
        return options
    }

    public override fun getMiniAppName(): String = miniAppName

    public override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(receiptUrl)
        dest.writeString(miniAppName)
        dest.writeString(targetName)
        // Only 1 or 0 is written, never the -1 that the reader treats as a missing value.
        dest.writeInt(if (isOnTop) 1 else 0)
    }
}

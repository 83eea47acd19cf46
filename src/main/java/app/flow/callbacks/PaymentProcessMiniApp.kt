/*
 * Opens a payment process screen for one ProcessData. navigate builds a PaymentFlow from the data,
 * then asks the activity's task host to open a PaymentProcessFlow seeded with the built data and a
 * starting PageIndex. prepareCallback wraps callbacks in OuterMode, and the three constructor
 * values are what writeToParcel stores.
 */
package app.flow.callbacks

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.flow.async.BaseActivity
import app.form.PageIndex
import app.form.PaymentFlow
import app.form2.ProcessData
import app.model4.EnablableItem
import app.model4.OuterMode
import app.oauth.error.TypedParcelCreator
import app.dispatch3.ActivityTaskScheduler
import app.call.status.UiHelpers
import alipay.ui.SwitchLambda
import kz.garroro.mobile.payments.flow.PaymentProcessFlow

class PaymentProcessMiniApp(
    private val processData: ProcessData,
    private val miniAppName: String,
    private val targetName: String,
) : MiniAppBase(miniAppName, targetName) {
    override fun getMiniAppName(): String = miniAppName

    override fun navigate(
        activity: Activity,
        flag: Boolean,
        callback: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?,
    ) {
        val activity2 = activity as? BaseActivity ?: return
        val flow = PaymentFlow(processData)
        val actor = activity2.actor
        val state = PageIndex(
            processData.serviceId, 0, false, 0,
        )
        // The actor is set before build, so the built data comes from a flow that already has it.
        flow.setActor(actor)
        val updatedData = flow.build()
        val scheduler = actor as ActivityTaskScheduler
        val taskHost = scheduler.findTaskHost()
        // Without a task host nothing opens and navigate returns silently, just as it does for an
        // activity that is not a BaseActivity.
        if (taskHost != null) {
            val currentHost = scheduler.findTaskHost()
            val outerCallback = if (currentHost != null) UiHelpers.callbackOf(currentHost) else null
            taskHost.openFlow(
                PaymentProcessFlow::class.java,
                OuterMode(outerCallback),
                flag,
                miniAppName,
                SwitchLambda(12, updatedData, state),
            )
        }
    }

    override fun prepareCallback(payCallback: EnablableItem?): EnablableItem? =
        OuterMode(payCallback)

    /**
     * The values are written in constructor order, and a reader must take them back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(processData, flags)
        dest.writeString(miniAppName)
        dest.writeString(targetName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentProcessMiniApp> = TypedParcelCreator(29) as Parcelable.Creator<PaymentProcessMiniApp>
    }
}

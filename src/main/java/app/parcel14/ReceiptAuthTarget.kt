/*
 * A mini-app route that, when navigated, sends a user without an active session to the entrance
 * dialog; otherwise it runs ReceiptAuthBlock on the calling BaseActivity and reports failures
 * through that activity's execution actor. It parcels itself as the deep link, the mini-app name
 * and the name, which ParcelCreator(0) reads back through CREATOR.
 */
package app.parcel14

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.user.session.ServiceLocator
import analytics9.TargetAnalyticData
import actions.model.ErrorType
import app.chat.model2.DeepLink2
import app.dispatch3.ActivityTaskScheduler
import app.keys2.ParcelHelpers as NpeHandler
import app.flow.async.BaseActivity
import app.model4.EnablableItem
import miniapp.core.MiniAppRoute
import app.transfer.flow.ProcessSupplier
import app.user.session.UserSession
import entrance2.EntranceDialogs
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.ers.navigation.ErsTarget

class ReceiptAuthTarget(
    val source: DeepLink2?,
    private val miniAppName: String?,
    private val name: String
) : MiniAppRoute(miniAppName, null) {
    override fun getName() = name

    override fun navigate(
        caller: Activity,
        shouldClearStack: Boolean,
        callback: EnablableItem?,
        analyticData: TargetAnalyticData,
        args: Bundle?
    ) {
        // Only a BaseActivity can carry the flow, so any other caller turns navigation into a
        // silent no-op.
        val baseActivity = (caller as? BaseActivity) ?: return

        // The wrapper is consumed only on the entrance-dialog path below.
        val callbackWrapper = ErsTarget.ReceiptAuthResultCallback(
            target = this,
            actor = baseActivity.executionActor,
            clearFlows = shouldClearStack,
            startedFrom = analyticData
        )

        // Without an active session the entrance dialog is shown first
        if (!ServiceLocator.get().userSession.hasActiveSession()) {
            ServiceLocator.get()
            EntranceDialogs.showEntranceDialog(baseActivity, callbackWrapper)
            return
        }

        try {
            baseActivity.runSafely(ReceiptAuthBlock(this, baseActivity, null))
        } catch (e: AsyncException) {
            val executionActor = baseActivity.executionActor
            val errorInfo = e.error

            // SYSTEM errors are also reported through the handler obtained for this class. Every
            // AsyncException, SYSTEM or not, is then posted as a ProcessSupplier task, which
            // requires the actor to be an ActivityTaskScheduler or the cast throws.
            if (errorInfo.type == ErrorType.SYSTEM) {
                NpeHandler.wrapClassOf(this).onError(AsyncException(errorInfo))
            }
            (executionActor as ActivityTaskScheduler).postTask(ProcessSupplier(errorInfo, executionActor, 1))
        }
    }

    /**
     * Ignores the supplied callback and always returns null.
     */
    override fun prepareCallback(callback: EnablableItem?): EnablableItem? = null

    /**
     * The field order must match kind 0 of ParcelCreator: deep link, miniAppName, then name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(source, flags)
        dest.writeString(miniAppName)
        dest.writeString(name)
    }

    companion object {
        /**
         * The unchecked cast holds because kind 0 always builds a ReceiptAuthTarget.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ReceiptAuthTarget> = ParcelCreator(0) as Parcelable.Creator<ReceiptAuthTarget>
    }
}

/*
 * Describes a ticket payment by its ticket URL, mini-app name and target name, and opens it from
 * an activity. navigate checks for an active user session: without one it routes to authorization,
 * otherwise it launches OpenTicketPaymentLambda on the activity's actor. startFlow first resolves
 * the active caller through EventDeleter, then launches the same lambda.
 */
package app.flow.callbacks

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.sheet.EventDeleter
import app.dispatch.DefaultActor
import app.flow.async.BaseActivity
import app.model4.EnablableItem
import app.model4.ModalMode
import app.navigation3.MiniAppRouter
import app.user.session.UserSession
import payments.PaymentsSdk
import kz.garroro.mobile.payments.common.nav.PaymentAuthResultCallback

internal class TicketPaymentAuthParams(
    val ticketUrl: String,
    @JvmField val miniAppName: String,
    @JvmField val targetName: String,
) : MiniAppBase(miniAppName, targetName) {

    override fun startFlow(
        caller: BaseActivity,
        sessionFlag: Boolean,
        flowCallback: EnablableItem?,
        startedFrom: TargetAnalyticData,
    ) {
        // If no active caller is resolved, nothing is started.
        val activeCaller = EventDeleter.resolveCaller(caller)
        if (activeCaller != null) {
            (activeCaller.actor as DefaultActor).launchTask {
                OpenTicketPaymentLambda(this@TicketPaymentAuthParams, startedFrom, activeCaller, flowCallback).openTicket()
            }
        }
    }

    /**
     * Wraps the given callback, which may be null, in ModalMode, the same mode
     * OpenTicketPaymentLambda uses when it opens the flow.
     */
    override fun prepareCallback(flowCallback: EnablableItem?): EnablableItem {
        return ModalMode(flowCallback)
    }

    override fun navigate(
        caller: Activity,
        sessionFlag: Boolean,
        flowCallback: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?,
    ) {
        // Callers that are not a BaseActivity are ignored, with no error.
        val activityCaller = caller as? BaseActivity
        if (activityCaller != null) {
            // Not signed in yet: ask for authorization first and continue from its callback.
            if (!(PaymentsSdk.getComponent().userController as UserSession).hasActiveSession()) {
                val component = PaymentsSdk.getComponent()
                // The callback holds the actor, this params object, the original modal callback
                // and the analytics data for use after authorization.
                val callback = PaymentAuthResultCallback(
                    activityCaller.actor,
                    this,
                    callerMode = flowCallback,
                    startedFrom = analyticData,
                )
                (component.entranceLauncher as MiniAppRouter).dispatchAction(activityCaller, callback, analyticData)
            } else {
                (activityCaller.actor as DefaultActor).launchTask {
                    OpenTicketPaymentLambda(this@TicketPaymentAuthParams, analyticData, activityCaller, flowCallback).openTicket()
                }
            }
        }
    }

    /**
     * Writes the three strings in the fixed order that createFromParcel reads back, so the two
     * must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ticketUrl)
        dest.writeString(miniAppName)
        dest.writeString(targetName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketPaymentAuthParams> = object : Parcelable.Creator<TicketPaymentAuthParams> {
            override fun createFromParcel(parcel: Parcel): TicketPaymentAuthParams {
                // Each string is read in write order, and !! throws if any of them comes back
                // null.
                return TicketPaymentAuthParams(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TicketPaymentAuthParams?> {
                // Returns an array of the requested size filled with nulls, as Parcelable.Creator
                // requires.
                return arrayOfNulls(size)
            }
        }
    }
}

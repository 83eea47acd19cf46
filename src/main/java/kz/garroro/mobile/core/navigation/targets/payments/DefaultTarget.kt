/*
 * Describes a navigation target for the main payments flow, with an optional tab name and source,
 * carried through a Parcel. When it launches, an unauthorised user with offerAuth set is sent to
 * EntranceActivity for a result, with a callback that holds this target. Otherwise, and also when
 * authentication is cancelled, it creates a PaymentMainFlow with clearing turned on and starts it.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow

@SuppressLint("ParcelCreator")
class DefaultTarget(
    override val offerAuth: Boolean,
    private val targetTabName: String? = null,
    private val startedFrom: String?,
) : PaymentsTarget() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultTarget> = object : Parcelable.Creator<DefaultTarget> {

            override fun createFromParcel(parcel: Parcel): DefaultTarget {
                return with(parcel) {
                    // offerAuth is stored as an Int. Only 1 reads as true, and -1 throws;
                    // writeToParcel only ever writes 1 or 0.
                    val offerAuthValue = readInt()
                    // -1 marks a missing value
                    if (offerAuthValue == -1) {
                        throw IllegalStateException("Expected Int, not null")
                    }
                    // The two strings are read in the order they were written: tab name, then
                    // source.
                    DefaultTarget(offerAuthValue == 1, readString(), readString())
                }
            }

            override fun newArray(size: Int): Array<DefaultTarget?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(if (offerAuth) 1 else 0)
            writeString(targetTabName)
            writeString(startedFrom)
        }
    }

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // Authentication is offered only when the user is unauthorised and offerAuth is true. The
        // entrance screen opens only if the caller resolves to an activity; otherwise nothing
        // happens.
        if (!userUnit.userController.authorized && offerAuth) {
            caller.asActivity()?.let {
                EntranceActivity.startForResult(
                    it,
                    PaymentAuthResultCallback(caller, this),
                    AnalyticsData(name)
                )
            }
        } else {
            startProcess(caller)
        }
    }

    /**
     * Cancelling authentication still opens the payments flow, unauthorised.
     */
    override fun onAuthCancel(caller: Actor, clearTask: Boolean) {
        startProcess(caller)
    }

    private fun startProcess(caller: Actor) {
        caller.asSingleActivity()?.flowController?.createFlow(
            PaymentMainFlow::class.java,
            true
        )?.run {
            // With no tab name given, the flow opens on "subscription".
            init(
                targetTabName ?: "subscription",
                startedFrom = startedFrom,
                offerAuth = offerAuth
            )
            start()
        }
    }

}

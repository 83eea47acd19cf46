/*
 * Starts the transfer flow and tags its analytics data with the startedFrom value this target
 * carries. startedFrom may be null and is the only parcelled field, written by writeToParcel and
 * read back by CREATOR.
 */
package kz.garroro.mobile.core.navigation.targets.transfers

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.transfers.flow.TransferFlow
import kz.garroro.mobile.modules.transfers.model.TransferAnalyticsData
import kz.garroro.mobile.utils.KParcelable

class DefaultTarget(val startedFrom: String?) : TransfersTarget() {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(startedFrom)
    }

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // If the caller is not a SingleActivity or createFlow returns null, nothing is started.
        caller.asSingleActivity()?.flowController?.createFlow(TransferFlow::class.java, clearFlows)?.apply {
            // The analytics data is set before start so the flow begins with it.
            configure(analyticsData = TransferAnalyticsData(startedFrom = startedFrom))
            start()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultTarget> = KParcelable.creator { DefaultTarget(it.readString()) }
    }
}

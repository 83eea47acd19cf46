/*
 * Navigation target that opens the main payments flow on its subscription screen, optionally
 * filled in with search text. Unlike the receipt targets, it launches without any sign-in check
 * and reports offerAuth as false.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow

class SearchTarget(
    val startedFrom: String?,
    val searchText: String? = null
) : PaymentsTarget() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(startedFrom)
        dest.writeString(searchText)
    }

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        caller.asSingleActivity()?.flowController?.run {
            // The createFlow flag is false here, whereas History passes true.
            createFlow(PaymentMainFlow::class.java, false)
                ?.apply {
                    init("subscription", searchText = this@SearchTarget.searchText, startedFrom = this@SearchTarget.startedFrom)
                    start()
                }
        }
    }

    override val offerAuth: Boolean = false

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchTarget> {
            // Reads startedFrom and then searchText, the same order in which writeToParcel writes
            // them.
            override fun createFromParcel(source: Parcel): SearchTarget {
                val startedFrom = source.readString() ?: throw IllegalStateException("Expected String, got null")
                return SearchTarget(startedFrom, source.readString())
            }

            override fun newArray(size: Int): Array<SearchTarget?> = arrayOfNulls(size)
        }
    }
}

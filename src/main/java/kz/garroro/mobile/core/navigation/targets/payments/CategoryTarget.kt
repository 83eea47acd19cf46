/*
 * Opens the payments main flow showing a given category header and its service items. No sign-in
 * is involved, since offerAuth is false and onLaunch starts the flow directly. The Parcel layout
 * is the title, then the typed item list, then startedFrom, and both CREATOR and writeToParcel
 * must keep that order.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import java.util.ArrayList

class CategoryTarget(
    val headerTitle: String,
    val items: List<ServiceItem>,
    val startedFrom: String?
): PaymentsTarget() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryTarget> = object : Parcelable.Creator<CategoryTarget> {
            override fun newArray(size: Int): Array<CategoryTarget?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): CategoryTarget {
                // The title is mandatory, so a null string stops deserialization with
                // IllegalStateException.
                val headerTitle = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val items: List<ServiceItem> = source.createTypedArrayList(ServiceItem.CREATOR) ?: run {
                    // A missing list is logged and replaced by an empty one
                    Log("ParcelableExt").error(Exception("Expected arrayList ${ServiceItem::class.java.simpleName} , got null"))
                    ArrayList<ServiceItem>()
                }
                val startedFrom = source.readString()
                return CategoryTarget(headerTitle, items, startedFrom)
            }
        }
    }

    override val offerAuth: Boolean = false

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        caller.asSingleActivity()?.flowController
            ?.createFlow(PaymentMainFlow::class.java, clearFlows)
            ?.run {
                // The fixed key "all" is passed together with the category title and items.
                init("all", startedFrom = startedFrom, parentItemTitle = headerTitle, items = items)
                start()
            }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(headerTitle)
        // writeTypedList pairs with createTypedArrayList on ServiceItem.CREATOR in the reader.
        dest.writeTypedList(items)
        dest.writeString(startedFrom)
    }
}

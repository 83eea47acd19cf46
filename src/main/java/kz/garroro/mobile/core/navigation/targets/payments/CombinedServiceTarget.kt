/*
 * Describes a navigation target that opens one payment process covering two services, and carries
 * it through a Parcel. The creator reads the fields in the same order writeToParcel writes them:
 * header title, first process data, second process data, then source. When the target launches, a
 * first launch also launches a DefaultTarget. A PaymentProcessFlow is then created and given both
 * services as a two-item list with the first one selected.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.model.CombinedItem
import kz.garroro.mobile.modules.payments.process.model.CombinedItems
import kz.garroro.mobile.modules.payments.process.model.ProcessData

class CombinedServiceTarget(
    val headerTitle: String?,
    val firstProcessData: ProcessData,
    val secondProcessData: ProcessData,
    val startedFrom: String?,
) : PaymentsTarget() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CombinedServiceTarget> = object : Parcelable.Creator<CombinedServiceTarget> {
            // Reads must follow the exact order used in writeToParcel, because changing only one
            // side would mix up the fields. Both ProcessData values are required, so reading a
            // null for either one throws instead of building a target that is missing a service.
            override fun createFromParcel(parcel: Parcel) : CombinedServiceTarget {
                return with(parcel) {
                    CombinedServiceTarget(
                        readString(),
                        readParcelable<ProcessData>(ProcessData::class.java.classLoader)
                            ?: throw Exception("Expected ${ProcessData::class.java.simpleName}, got null"),
                        readParcelable<ProcessData>(ProcessData::class.java.classLoader)
                            ?: throw Exception("Expected ${ProcessData::class.java.simpleName}, got null"),
                        readString()
                    )
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<CombinedServiceTarget>(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(headerTitle)
            writeParcelable(firstProcessData, flags)
            writeParcelable(secondProcessData, flags)
            writeString(startedFrom)
        }
    }

    /**
     * This target never offers authentication, whatever the caller asks for.
     */
    override val offerAuth: Boolean = false

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // On a first launch, a DefaultTarget with offerAuth true and the same source is launched
        // before the combined flow.
        if (isFirstLaunch) {
            DefaultTarget(true, startedFrom = startedFrom).launch(caller)
        }

        // The flow is created only when the caller resolves to a single activity with a flow
        // controller; otherwise nothing is created or started. On a first launch false is passed
        // instead of clearFlows.
        caller.asSingleActivity()?.flowController?.createFlow(
            PaymentProcessFlow::class.java,
            if (isFirstLaunch) false else clearFlows
        )?.run {
            // The item list follows the order of the two ProcessData arguments, and
            // selectedService = 0 selects the first one.
            init(
                CombinedItems(
                    title = headerTitle,
                    items = listOf(
                        CombinedItem(firstProcessData.tabTitle, firstProcessData.serviceId),
                        CombinedItem(secondProcessData.tabTitle, secondProcessData.serviceId)
                    ),
                    selectedService = 0
                ),
                firstProcessData,
                secondProcessData
            )
            start()
        }
    }

}

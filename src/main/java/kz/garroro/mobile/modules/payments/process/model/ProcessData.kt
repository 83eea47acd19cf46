/*
 * Holds the working state of one payment process, built from a template plus caller arguments, and
 * carries it across Android Parcel boundaries. The secondary constructor copies the template's
 * pages, parameters, actions and groups into mutable lists, wraps the amount and constraints in
 * BillingData, and then merges argument parameters into the template parameters. writeToParcel and
 * CREATOR.createFromParcel depend on one shared field order and encoding, so a field added to one
 * must be added at the same position in the other. Required values throw when read back as
 * missing, while missing lists are logged and replaced with empty lists.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount
import kz.garroro.mobile.modules.payments.common.model.Notice
import kz.garroro.mobile.modules.payments.common.model.PaymentConfirmationType
import kz.garroro.mobile.modules.payments.common.model.TemplateHeader
import kz.garroro.mobile.modules.payments.main.model.PaymentData
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotification
import kz.garroro.mobile.modules.payments.process.controller.ActionData
import kz.garroro.mobile.modules.payments.process.controller.BillingData
import kz.garroro.mobile.utils.KParcelable

/**
 * Parameters with defaults sit before parameters without them, so a caller that relies on the
 * bankAccounts default must pass repayPageIndex and the later arguments by name.
 */
data class ProcessData(
        val templateId: String,
        val templateTimestamp: Date,
        val header: TemplateHeader,
        val pages: MutableList<PageData>,
        val alternativePages: MutableList<PageData>,
        val parameters: MutableList<ParameterData>,
        val actions: MutableList<ActionData>,
        val groups: MutableList<ParameterGroupData>,
        val billing: BillingData,
        val notice: Notice?,
        val subscriptionId: String?,
        val notification: SubscriptionNotification?,
        val externalPaymentId: String?,
        val confirmationType: PaymentConfirmationType,
        val paymentDetails: String?,
        val bankAccounts: List<BankAccount> = emptyList(),
        val repayPageIndex: Int,
        val serviceId: String?,
        val tabTitle: String?,
        val isRepayment: Boolean = false,
        val analyticsData: Map<String, String> = emptyMap()) : KParcelable {
    // region Serialization
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.templateId)
        // Stored as epoch milliseconds, and the reader rebuilds a Date from that long; a value of
        // -1 is rejected there as missing.
        dest.writeLong(this.templateTimestamp.time)
        dest.writeParcelable(this.header, flags)
        dest.writeTypedList(this.pages)
        dest.writeTypedList(this.alternativePages)
        dest.writeTypedList(this.parameters)
        dest.writeTypedList(this.actions)
        dest.writeTypedList(this.groups)
        dest.writeParcelable(this.billing, flags)
        // Nullable parcelables go through writeParcelable, which records null itself, so the
        // reader's readParcelable can return null for notice and notification without failing.
        dest.writeParcelable(this.notice, flags)
        dest.writeString(this.subscriptionId)
        dest.writeParcelable(this.notification, flags)
        dest.writeString(this.externalPaymentId)
        // Only the enum ordinal is stored, and the reader indexes PaymentConfirmationType.values()
        // with it, so reordering the enum constants changes how parceled values are read back.
        dest.writeInt(this.confirmationType.ordinal)
        dest.writeString(this.paymentDetails)
        dest.writeTypedList(this.bankAccounts)
        dest.writeInt(this.repayPageIndex)
        dest.writeString(this.serviceId)
        dest.writeString(this.tabTitle)
        // Encoded as 1 or 0; the reader treats 1 as true and any other value except -1 as false.
        dest.writeInt(if (this.isRepayment) 1 else 0)
        // The entry count goes first so the reader knows how many key/value string pairs follow,
        // each written key first and then value.
        dest.writeInt(this.analyticsData.size)

        for ((key, value1) in this.analyticsData) {
            dest.writeString(key)
            dest.writeString(value1)
        }

    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ProcessData> = object : Parcelable.Creator<ProcessData> {
            override fun createFromParcel(source: Parcel): ProcessData {
                val templateId = source.readString()
                        ?: throw IllegalStateException("Expected String, got null")

                // A stored -1 is treated as an absent date and aborts reading rather than
                // producing a Date at that time.
                val templateTimestamp = source.readLong()
                        .takeIf { it != -1L }
                        ?.let { Date(it) }
                        ?: throw IllegalStateException("Expected Date, got null")

                val header = source.readParcelable<TemplateHeader>(TemplateHeader::class.java.classLoader)
                        ?: throw Exception("Expected ${TemplateHeader::class.java.simpleName}, got null")

                // Missing lists do not abort reading: the problem is logged and an empty list is
                // used, so the process continues without those items.
                val pages = source.createTypedArrayList(PageData.CREATOR)
                        ?: run {
                            Log("ParcelableExt").error(Exception("Expected arrayList ${PageData::class.java.simpleName} , got null"))
                            ArrayList<PageData>()
                        }

                val alternativePages = source.createTypedArrayList(PageData.CREATOR)
                        ?: run {
                            Log("ParcelableExt").error(Exception("Expected arrayList ${PageData::class.java.simpleName} , got null"))
                            ArrayList<PageData>()
                        }

                val parameters = source.createTypedArrayList(ParameterData.CREATOR)
                        ?: run {
                            Log("ParcelableExt").error(Exception("Expected arrayList ${ParameterData::class.java.simpleName} , got null"))
                            ArrayList<ParameterData>()
                        }

                val actions = source.createTypedArrayList(ActionData.CREATOR)
                        ?: run {
                            Log("ParcelableExt").error(Exception("Expected arrayList ${ActionData::class.java.simpleName} , got null"))
                            ArrayList<ActionData>()
                        }

                val groups = source.createTypedArrayList(ParameterGroupData.CREATOR)
                        ?: run {
                            Log("ParcelableExt").error(Exception("Expected arrayList ${ParameterGroupData::class.java.simpleName} , got null"))
                            ArrayList<ParameterGroupData>()
                        }

                // Billing is required, and a null here throws a plain Exception, unlike the
                // IllegalStateException used for the other required fields.
                val billing = source.readParcelable<BillingData>(BillingData::class.java.classLoader)
                        ?: throw Exception("Expected ${BillingData::class.java.simpleName}, got null")

                val notice = source.readParcelable<Notice>(Notice::class.java.classLoader)
                val subscriptionId = source.readString()
                val notification = source.readParcelable<SubscriptionNotification>(SubscriptionNotification::class.java.classLoader)
                val externalPaymentId = source.readString()

                // The stored ordinal picks the enum constant; -1 throws IllegalStateException, and
                // any other value outside values() fails with an index exception.
                val confirmationType = source.readInt()
                        .takeIf { it != -1 }
                        ?.let { PaymentConfirmationType.values()[it] }
                        ?: throw IllegalStateException("Expected ${PaymentConfirmationType::class.java.simpleName}, got null")

                val paymentDetails = source.readString()
                val bankAccounts = source.createTypedArrayList(BankAccount.CREATOR)
                        ?: run {
                            Log("ParcelableExt").error(Exception("Expected arrayList ${BankAccount::class.java.simpleName} , got null"))
                            ArrayList<BankAccount>()
                        }

                // Read with no sentinel check, so whatever int was written, including -1, is kept
                // as the page index.
                val repayPageIndex = source.readInt()
                val serviceId = source.readString()
                val tabTitle = source.readString()
                // A -1 read here throws instead of mapping to false.
                val isRepayment = source.readInt()
                        .takeIf { it != -1 }
                        ?.let { it == 1 }
                        ?: throw IllegalStateException("Expected Int, not null")

                val analyticsDataCount: Int = source.readInt()
                // Capacity is twice the entry count, so for example 3 entries start at capacity 6,
                // and the map does not resize while those entries are inserted.
                val analyticsData: MutableMap<String, String> = HashMap<String, String>(analyticsDataCount * 2)

                for (i in 0 until analyticsDataCount) {
                    // Kotlin evaluates the index before the assigned value, so the key string is
                    // read before its value, matching the order writeToParcel used; a null in
                    // either position throws.
                    analyticsData[source.readString()
                            ?: throw IllegalStateException("Expected String, got null")] = source.readString()
                            ?: throw IllegalStateException("Expected String, got null")
                }

                // The rebuilt HashMap is passed as analyticsData, so the restored instance holds a
                // mutable map even though the property is typed as read-only Map.
                return ProcessData(
                        templateId,
                        templateTimestamp,
                        header,
                        pages,
                        alternativePages,
                        parameters,
                        actions,
                        groups,
                        billing,
                        notice,
                        subscriptionId,
                        notification,
                        externalPaymentId,
                        confirmationType,
                        paymentDetails,
                        bankAccounts,
                        repayPageIndex,
                        serviceId,
                        tabTitle,
                        isRepayment,
                        analyticsData)
            }

            // Required by Parcelable.Creator for typed array creation; the slots start as null and
            // the framework fills them.
            override fun newArray(size: Int): Array<ProcessData?> = arrayOfNulls(size)
        }
        // endregion
    }

    /**
     * A new process starts with no external payment id and confirmation type NONE; the later parts
     * of the payment flow supply these values.
     */
    constructor(paymentData: PaymentData) : this(
            paymentData.template.id,
            paymentData.template.lastUpdate,
            paymentData.template.header,
            paymentData.template.pages.map(::PageData).toMutableList(),
            paymentData.template.alternativePages.map(::PageData).toMutableList(),
            paymentData.template.parameters.map(::ParameterData).toMutableList(),
            paymentData.template.actions.map(::ActionData).toMutableList(),
            paymentData.template.groups.map(::ParameterGroupData).toMutableList(),
            BillingData(paymentData.paymentArguments.amount, paymentData.template.paymentConstraints),
            paymentData.template.notice,
            paymentData.paymentArguments.subscriptionId,
            paymentData.paymentArguments.notification,
            null,
            PaymentConfirmationType.NONE,
            paymentData.paymentArguments.paymentDetails,
            paymentData.bankAccounts,
            paymentData.template.repayPageIndex,
            paymentData.paymentArguments.serviceId,
            paymentData.paymentArguments.tabTitle,
            paymentData.paymentArguments.isRepayment,
            paymentData.paymentArguments.analyticsData) {
        // Argument parameters update the template's parameter with the same id, or are appended
        paymentData.paymentArguments.parameters.forEach { parameter ->
            parameters.find { it.id == parameter.id }?.apply {
                // Because apply returns the matched element, the add after the elvis operator runs
                // only when find returns null, and only the first parameter with that id is
                // updated. For example, template ids a and b with argument ids b and c give a, b
                // (updated in place) and c (appended).
                update(parameter)
            } ?: parameters.add(ParameterData(parameter))

        }
    }
}

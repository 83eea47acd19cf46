/*
 * Holds the whole state of one form-based payment process (template, pages, parameters, actions,
 * groups, billing limits, subscription and notification details, bank accounts and backdrop and
 * launch flags) as a Parcelable value that can travel between Android components. The secondary
 * constructor builds it from a PaymentData: it maps each template list into its form-side type,
 * fills billing from the template's payment constraints with defaults, and then merges the
 * argument parameter values into the mapped parameters. copy, equals, hashCode and toString are
 * written by hand over the constructor properties. writeToParcel serializes those properties in a
 * fixed order, and reading is left to the creator held in CREATOR.
 */
package app.form2

import android.os.Parcel
import android.os.Parcelable
import app.backdrop.BackDropData
import app.barcode.PaymentData
import app.barcode.SubscriptionNotification
import app.barcode.SubscriptionNotificationWithTitle
import app.barcode.UserInfo
import app.form.ActionData
import app.form.BillingData
import app.miniapp.launch.MultiTypeCreator
import app.payment.model.Action
import app.transfer.model.ConfirmationType
import app.payment.model.Notice
import app.payment.model.TemplateHeader
import bank.accounts.BankAccount
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date

/**
 * Every property is a read-only reference, but pages, alternativePages, parameters, actions and
 * groups are ArrayLists whose contents can still change after construction, as the secondary
 * constructor's merge step shows.
 */
class ProcessData constructor(
    val templateId: String,
    val templateTimestamp: Date?,
    val header: TemplateHeader,
    val pages: ArrayList<PageData>,
    val alternativePages: ArrayList<PageData>,
    val parameters: ArrayList<ParameterData>,
    val actions: ArrayList<ActionData>,
    val groups: ArrayList<ParameterGroupData>,
    val billing: BillingData,
    val notice: Notice?,
    val subscriptionId: String?,
    val notification: SubscriptionNotification?,
    val notificationType: SubscriptionNotificationWithTitle?,
    val externalPaymentId: String?,
    val confirmationType: ConfirmationType,
    val paymentDetails: String?,
    val bankAccounts: List<BankAccount>,
    val repayPageIndex: Int,
    val serviceId: String?,
    val tabTitle: String?,
    val isRepayment: Boolean,
    val analyticsData: Map<String, String>,
    val share: Action?,
    val paymentActionNetwork: String?,
    val suggestedOptions: SuggestedOptions?,
    val iconUrl: String?,
    val userInfo: UserInfo?,
    val showBackdrop: Boolean,
    val shouldShowNoteBackdrop: Boolean,
    val backDrop: BackDropData?,
    val shouldStartOPay: Boolean,
    val opayLaunchUrl: String?
) : Parcelable {

    /** The template id ([templateId]) under the name the newer payment flow reads it by. */
    val id: String
        get() = templateId

    /**
     * The parameter groups ([groups]) under the name the newer payment flow reads (its
     * getGroupsByParam is the older getGroupsByParameter over data.groups).
     */
    val sections: List<ParameterGroupData>
        get() = groups

    /** The template's share action ([share]) under the name the newer payment flow reads (getTempalateShare). */
    val shareInfo: Action?
        get() = share

    /**
     * Builds the process from a PaymentData. The template supplies ids, pages, parameters,
     * actions, groups, constraints, notice, share and backdrop, and the payment arguments supply
     * subscription, notification, amount, service and display values. confirmationType is always
     * NONE, suggestedOptions is always null and shouldShowNoteBackdrop is always false here.
     * Billing falls back when paymentConstraints is null: bonusAllowed true, fee 0, minAmount 0,
     * maxAmount null, bonusNoCalc true, amountFraction 2, and the amount argument defaults to 0.
     * In the merge, find updates only the first parameter with a matching id. Values are appended
     * to the same list, so a later argument value with a repeated id updates the entry appended
     * before it.
     */
    constructor(paymentData: PaymentData) : this(
        templateId = paymentData.template.id,
        templateTimestamp = paymentData.template.lastUpdate,
        header = paymentData.template.header,
        pages = ArrayList(paymentData.template.pages.map {
            // Each page receives the same exact, case-sensitive comparison of
            // paymentAccountControlType with "opay" that sets the class-level shouldStartOPay. A
            // null control type therefore yields false for every page and for the class.
            PageData(it, shouldStartOPay = paymentData.paymentArguments.paymentAccountControlType == "opay")
        }),
        alternativePages = ArrayList(paymentData.template.alternativePages.map {
            // Alternative pages get the identical flag, so pages, alternativePages and the
            // class-level shouldStartOPay always agree for an object built by this constructor.
            PageData(it, shouldStartOPay = paymentData.paymentArguments.paymentAccountControlType == "opay")
        }),
        parameters = ArrayList(paymentData.template.parameters.map { ParameterData(it) }),
        actions = ArrayList(paymentData.template.actions.map { ActionData(it) }),
        groups = ArrayList(paymentData.template.groups.map { ParameterGroupData(it) }),
        billing = BillingData(
            paymentData.template.paymentConstraints?.bonusAllowed ?: true,
            paymentData.template.paymentConstraints?.fee ?: BigDecimal.ZERO,
            paymentData.template.paymentConstraints?.minAmount ?: BigDecimal.ZERO,
            paymentData.template.paymentConstraints?.maxAmount,
            paymentData.template.paymentConstraints?.bonusNoCalc ?: true,
            paymentData.paymentArguments.amount ?: BigDecimal.ZERO,
            false,
            null,
            null,
            paymentData.template.paymentConstraints?.amountFraction ?: 2,
            true,
            false,
            false,
            null,
        ),
        notice = paymentData.template.notice,
        subscriptionId = paymentData.paymentArguments.subscriptionId,
        notification = paymentData.paymentArguments.notification,
        notificationType = paymentData.paymentArguments.notificationTYP,
        externalPaymentId = paymentData.paymentArguments.externalPaymentId,
        confirmationType = ConfirmationType.NONE,
        paymentDetails = paymentData.paymentArguments.paymentDetails,
        bankAccounts = paymentData.bankAccounts,
        repayPageIndex = paymentData.template.repayPageIndex,
        serviceId = paymentData.paymentArguments.serviceId,
        tabTitle = paymentData.paymentArguments.tabTitle,
        isRepayment = paymentData.paymentArguments.isRepayment,
        analyticsData = paymentData.paymentArguments.analyticsData,
        share = paymentData.template.share,
        paymentActionNetwork = paymentData.label,
        suggestedOptions = null,
        iconUrl = paymentData.paymentArguments.iconUrl,
        userInfo = paymentData.settings,
        showBackdrop = paymentData.paymentArguments.showBackdrop ?: false,
        shouldShowNoteBackdrop = false,
        backDrop = paymentData.template.backdrop,
        shouldStartOPay = paymentData.paymentArguments.paymentAccountControlType == "opay",
        opayLaunchUrl = paymentData.paymentArguments.opayLaunchUrl,
    ) {
        // Merge argument values into template parameters with the same id; unknown ones are appended.
        paymentData.paymentArguments.parameters.forEach { parameterValue ->
            (parameters.find { parameterData ->
                parameterData.id == parameterValue.id
            })?.updateFrom(parameterValue)
                ?: parameters.add(ParameterData(parameterValue))
        }
    }

    /**
     * Android locates a Parcelable's creator through a static field named CREATOR on the class,
     * which is why it lives in the companion.
     */
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProcessData> = MultiTypeCreator(28) as Parcelable.Creator<ProcessData>
    }

    /**
     * Works like a data-class copy: each argument defaults to the current value, so only the named
     * properties change. The copy is shallow. Unless a new list is passed, both objects share the
     * same ArrayList, map and nested object instances, and mutating pages or parameters through
     * one is visible through the other.
     */
    fun copy(
        templateId: String = this.templateId,
        templateTimestamp: Date? = this.templateTimestamp,
        header: TemplateHeader = this.header,
        pages: ArrayList<PageData> = this.pages,
        alternativePages: ArrayList<PageData> = this.alternativePages,
        parameters: ArrayList<ParameterData> = this.parameters,
        actions: ArrayList<ActionData> = this.actions,
        groups: ArrayList<ParameterGroupData> = this.groups,
        billing: BillingData = this.billing,
        notice: Notice? = this.notice,
        subscriptionId: String? = this.subscriptionId,
        notification: SubscriptionNotification? = this.notification,
        notificationType: SubscriptionNotificationWithTitle? = this.notificationType,
        externalPaymentId: String? = this.externalPaymentId,
        confirmationType: ConfirmationType = this.confirmationType,
        paymentDetails: String? = this.paymentDetails,
        bankAccounts: List<BankAccount> = this.bankAccounts,
        repayPageIndex: Int = this.repayPageIndex,
        serviceId: String? = this.serviceId,
        tabTitle: String? = this.tabTitle,
        isRepayment: Boolean = this.isRepayment,
        analyticsData: Map<String, String> = this.analyticsData,
        share: Action? = this.share,
        paymentActionNetwork: String? = this.paymentActionNetwork,
        suggestedOptions: SuggestedOptions? = this.suggestedOptions,
        iconUrl: String? = this.iconUrl,
        userInfo: UserInfo? = this.userInfo,
        showBackdrop: Boolean = this.showBackdrop,
        shouldShowNoteBackdrop: Boolean = this.shouldShowNoteBackdrop,
        backDrop: BackDropData? = this.backDrop,
        shouldStartOPay: Boolean = this.shouldStartOPay,
        opayLaunchUrl: String? = this.opayLaunchUrl
    ): ProcessData {
        // Arguments are passed positionally, so they must stay in the primary constructor's order.
        // Several neighbours share a type (String?, Boolean, ArrayList<PageData>) and would
        // compile if swapped.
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
            notificationType,
            externalPaymentId,
            confirmationType,
            paymentDetails,
            bankAccounts,
            repayPageIndex,
            serviceId,
            tabTitle,
            isRepayment,
            analyticsData,
            share,
            paymentActionNetwork,
            suggestedOptions,
            iconUrl,
            userInfo,
            showBackdrop,
            shouldShowNoteBackdrop,
            backDrop,
            shouldStartOPay,
            opayLaunchUrl
        )
    }

    /**
     * Returns the flag mask for special objects such as file descriptors inside the parcel; 0
     * reports none.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The identity check returns early, any non-ProcessData (including null) is unequal, and then
     * each constructor property is compared in turn until the first difference. List and map
     * properties compare element by element through their own equals, and the derived aliases add
     * nothing because they only return compared properties.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProcessData) return false

        if (templateId != other.templateId) return false
        if (templateTimestamp != other.templateTimestamp) return false
        if (header != other.header) return false
        if (pages != other.pages) return false
        if (alternativePages != other.alternativePages) return false
        if (parameters != other.parameters) return false
        if (actions != other.actions) return false
        if (groups != other.groups) return false
        if (billing != other.billing) return false
        if (notice != other.notice) return false
        if (subscriptionId != other.subscriptionId) return false
        if (notification != other.notification) return false
        if (notificationType != other.notificationType) return false
        if (externalPaymentId != other.externalPaymentId) return false
        if (confirmationType != other.confirmationType) return false
        if (paymentDetails != other.paymentDetails) return false
        if (bankAccounts != other.bankAccounts) return false
        if (repayPageIndex != other.repayPageIndex) return false
        if (serviceId != other.serviceId) return false
        if (tabTitle != other.tabTitle) return false
        if (isRepayment != other.isRepayment) return false
        if (analyticsData != other.analyticsData) return false
        if (share != other.share) return false
        if (paymentActionNetwork != other.paymentActionNetwork) return false
        if (suggestedOptions != other.suggestedOptions) return false
        if (iconUrl != other.iconUrl) return false
        if (userInfo != other.userInfo) return false
        if (showBackdrop != other.showBackdrop) return false
        if (shouldShowNoteBackdrop != other.shouldShowNoteBackdrop) return false
        if (backDrop != other.backDrop) return false
        if (shouldStartOPay != other.shouldStartOPay) return false
        if (opayLaunchUrl != other.opayLaunchUrl) return false

        return true
    }

    /**
     * Combines the same properties that equals compares, so equal objects hash equally. Each step
     * multiplies the running value by 31 and adds the next hash, with 0 for a null nullable
     * property. For example, with a null templateTimestamp the second step gives 31 *
     * templateId.hashCode() + 0. Because the mutable lists contribute their current contents, the
     * hash changes when those lists are modified.
     */
    override fun hashCode(): Int {
        var result = templateId.hashCode()
        result = 31 * result + (templateTimestamp?.hashCode() ?: 0)
        result = 31 * result + header.hashCode()
        result = 31 * result + pages.hashCode()
        result = 31 * result + alternativePages.hashCode()
        result = 31 * result + parameters.hashCode()
        result = 31 * result + actions.hashCode()
        result = 31 * result + groups.hashCode()
        result = 31 * result + billing.hashCode()
        result = 31 * result + (notice?.hashCode() ?: 0)
        result = 31 * result + (subscriptionId?.hashCode() ?: 0)
        result = 31 * result + (notification?.hashCode() ?: 0)
        result = 31 * result + (notificationType?.hashCode() ?: 0)
        result = 31 * result + (externalPaymentId?.hashCode() ?: 0)
        result = 31 * result + confirmationType.hashCode()
        result = 31 * result + (paymentDetails?.hashCode() ?: 0)
        result = 31 * result + bankAccounts.hashCode()
        result = 31 * result + repayPageIndex.hashCode()
        result = 31 * result + (serviceId?.hashCode() ?: 0)
        result = 31 * result + (tabTitle?.hashCode() ?: 0)
        result = 31 * result + isRepayment.hashCode()
        result = 31 * result + analyticsData.hashCode()
        result = 31 * result + (share?.hashCode() ?: 0)
        result = 31 * result + (paymentActionNetwork?.hashCode() ?: 0)
        result = 31 * result + (suggestedOptions?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        result = 31 * result + showBackdrop.hashCode()
        result = 31 * result + shouldShowNoteBackdrop.hashCode()
        result = 31 * result + (backDrop?.hashCode() ?: 0)
        result = 31 * result + shouldStartOPay.hashCode()
        result = 31 * result + (opayLaunchUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every constructor property in declaration order, rendering nested values with their
     * own toString, so the output can grow large for long page and parameter lists.
     */
    override fun toString(): String {
        return "ProcessData(" +
            "templateId=$templateId, " +
            "templateTimestamp=$templateTimestamp, " +
            "header=$header, " +
            "pages=$pages, " +
            "alternativePages=$alternativePages, " +
            "parameters=$parameters, " +
            "actions=$actions, " +
            "groups=$groups, " +
            "billing=$billing, " +
            "notice=$notice, " +
            "subscriptionId=$subscriptionId, " +
            "notification=$notification, " +
            "notificationTYP=$notificationType, " +
            "externalPaymentId=$externalPaymentId, " +
            "confirmationType=$confirmationType, " +
            "paymentDetails=$paymentDetails, " +
            "bankAccounts=$bankAccounts, " +
            "repayPageIndex=$repayPageIndex, " +
            "serviceId=$serviceId, " +
            "tabTitle=$tabTitle, " +
            "isRepayment=$isRepayment, " +
            "analyticsData=$analyticsData, " +
            "share=$share, " +
            "paymentActionNetwork=$paymentActionNetwork, " +
            "suggestedOptions=$suggestedOptions, " +
            "iconUrl=$iconUrl, " +
            "userInfo=$userInfo, " +
            "showBackdrop=$showBackdrop, " +
            "shouldShowNoteBackdrop=$shouldShowNoteBackdrop, " +
            "backDrop=$backDrop, " +
            "shouldStartOPay=$shouldStartOPay, " +
            "opayLaunchUrl=$opayLaunchUrl)"
    }

    /**
     * The write order here is the parcel format. Adding, removing or reordering a line changes the
     * layout that the reader must mirror, and any mismatch shifts every later field. Nullable
     * Parcelable and String values go through writeParcelable and writeString, which both accept
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(templateId)
        // Date is written as epoch milliseconds, and a null timestamp is encoded as -1.
        parcel.writeLong(templateTimestamp?.time ?: -1L)
        parcel.writeParcelable(header, flags)
        // writeTypedList writes the element count followed by each element's own writeToParcel
        // output, without class names, so the reader must know each element type.
        parcel.writeTypedList(pages)
        parcel.writeTypedList(alternativePages)
        parcel.writeTypedList(parameters)
        parcel.writeTypedList(actions)
        parcel.writeTypedList(groups)
        parcel.writeParcelable(billing, flags)
        parcel.writeParcelable(notice, flags)
        parcel.writeString(subscriptionId)
        parcel.writeParcelable(notification, flags)
        parcel.writeParcelable(notificationType, flags)
        parcel.writeString(externalPaymentId)
        // Stores the enum's position rather than its name, so reordering or inserting
        // ConfirmationType constants changes what previously written ordinals decode to.
        parcel.writeInt(confirmationType.ordinal)
        parcel.writeString(paymentDetails)
        parcel.writeTypedList(bankAccounts)
        parcel.writeInt(repayPageIndex)
        parcel.writeString(serviceId)
        parcel.writeString(tabTitle)
        // Booleans are stored as ints, 1 for true and 0 for false.
        parcel.writeInt(if (isRepayment) 1 else 0)
        // The map is written as its size followed by alternating key and value strings. An empty
        // map writes only 0, and two entries write 2, key1, value1, key2, value2 in the map's
        // iteration order.
        parcel.writeInt(analyticsData.size)
        analyticsData.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
        parcel.writeParcelable(share, flags)
        parcel.writeString(paymentActionNetwork)
        parcel.writeParcelable(suggestedOptions, flags)
        parcel.writeString(iconUrl)
        parcel.writeParcelable(userInfo, flags)
        // showBackdrop, shouldShowNoteBackdrop and shouldStartOPay are written at separate
        // positions with other fields between them, so each must be read back in exactly its own
        // slot.
        parcel.writeInt(if (showBackdrop) 1 else 0)
        parcel.writeInt(if (shouldShowNoteBackdrop) 1 else 0)
        parcel.writeParcelable(backDrop, flags)
        parcel.writeInt(if (shouldStartOPay) 1 else 0)
        parcel.writeString(opayLaunchUrl)
    }
}

/*
 * Drives a domestic money transfer through a flow activity. launchDomesticFragment stores an
 * analytics record and opens the transfer form. showConfirmFragment fills in more of that record
 * and opens the confirmation screen with a checkout event. showSmsCodeDialog picks one of three
 * SMS code dialogs, and closeSms reports the result to whichever one is showing. Navigation steps
 * run inside flowManager.executeTransaction blocks that add fragments or dialogs. The shared state
 * is the analytics record, which is kept in the state bundle, and the SMS dialog listener, which
 * is found again by its fragment tag after a restore.
 */
package kz.garroro.domestic_transfers.config.navigations

import actors.findActor as getActorFromFragment
import analytics9.NamedWithParameters
import analytics9.Params
import app.fragment3.ExecuteScope
import app.fragment3.isBackEnabled
import analytics9.TargetAnalyticData
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import auth.AuthComponent
import app.cardscan.CardScanRequestHandler
import maps.MapUtils.singleEntryMap
import app.garleto.ComponentHolder
import app.analytics2.AnalyticsTracker
import app.analytics13.AwsAnalytics
import app.core2.CompositeHelper
import links.parseDeepLink
import app.parcel17.FullScreenMode
import dicontainer.DiContainer
import diresolve.resolveDefinition
import app.lambda2.DomesticTransferFragment
import app.lambda2.EcommDialog
import domesticui.EcommDialogDependencies
import app.lambda2.FeeDetailsFragment
import app.lambda2.SmsCodeFragment
import app.lambda2.WebResultFragment
import payments.model.FeeUiModel
import app.flow.base.BaseFlow
import app.flow.async.BaseActivity
import gateway.TargetAnalyticsGateway
import injection.resolveInstance
import kz.garroro.domestic_transfers.R
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kk.FlowUtils.hostCallerMode as launchSource
import logging.Logger
import navigation.addFragment
import navigation.addFragmentWithTag
// chosen: no Registry class stands; the domestic flow resolves from the domestic DI container (DomesticKind, filled by ChatScreenBinding variant 9)
import domestic.DomesticKind.DOMESTIC as Registry
import kz.garroro.mobile.common.cardscan.model.CardScanResult as ScanResult
import shared.newInstance
import app.model7.SessionReset
import app.model7.RequestInfo
import smsapi.SmsDialogActionListener
import app.executors.SmsDialogs as UiHelpers
import app.parcel2.LengthType
import app.parcel2.SmsRedesignDialogProcessData
import sms.redesign.SmsRedesignDialogUiModel
import renneren.view.SmsKeyboardBinding as SmsDialog
import platform.FragmentTarget
import app.currency3.TransferAnalyticsData
import app.transfer.DomesticTransferData
import app.transfer.TransactionData
import app.transfer.model.TransferTransactionData
import app.coroutine.resume.SmsCodeCheckDialog
import app.coroutine.resume.TransfersTypFragment
import app.events.SingleFlagState

/**
 * The constructor's activity must be a BaseActivity, because flowActivity casts it without a check
 * and construction throws otherwise.
 */
class DsDomesticFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity
) : BaseFlow(miniAppName, flowManager, activity) {

    // must be set before moduleName is read below
    override val flowActivity: BaseActivity = activity as BaseActivity

    /**
     * The gateway is looked up in the registry's instances, keyed by the hashCode of the gateway's
     * class object. An entry of another type makes the cast, and so construction, throw.
     */
    private val analyticsGateWay: TargetAnalyticsGateway =
        resolveInstance(Registry.instances, TargetAnalyticsGateway::class.hashCode()) as TargetAnalyticsGateway

    /**
     * This is a placeholder that uses the module name for both leading fields and empty
     * parameters. start replaces it with the caller's data.
     */
    override var targetAnalyticData: TargetAnalyticData =
        TargetAnalyticData(moduleName, moduleName, null, null, emptyMap())

    /**
     * The logger gets the analytics object held at construction. Because start assigns a new
     * object to the property, the logger keeps reporting against the placeholder.
     */
    override val logger: Logger =
        Logger(ComponentHolder.component.thirdDependency as AnalyticsTracker, ComponentHolder.component.secondDependency as AwsAnalytics, targetAnalyticData)

    /**
     * Read from string resources on every access, so it needs flowActivity to be ready.
     */
    override val moduleName: String
        get() = flowActivity.getString(R.string.garroro_my_transfers)

    /**
     * Only showCommonSmsDialog and onRestoreState assign this. While it is null, the non-redesign
     * branches of closeSms do nothing.
     */
    private var smsDialogActionListener: SmsDialogActionListener? = null
    var transferAnalyticsData: TransferAnalyticsData? = null
        private set

    /**
     * Back is switched off inside a transaction first, and only then does BaseFlow handle the
     * press. The companion's onProcessError is the same step in static form.
     */
    override fun onBackPressed(): Boolean {
        flowManager.executeTransaction { isBackEnabled = false }
        return super.onBackPressed()
    }

    /**
     * Attaches the tracker to the new analytic data. The logger still holds the object from
     * construction.
     */
    fun start(analyticData: TargetAnalyticData) {
        targetAnalyticData = analyticData
        analyticsGateWay.attachTracker(targetAnalyticData)
    }

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        transferAnalyticsData = state.getParcelable(EXTRA_TRANSFER_ANALYTICS)
        // Uses the same tag that showCommonSmsDialog passes to showDialog, so closeSms can reach a
        // recreated dialog. The as? cast leaves null when no such fragment is found or it is not a
        // listener.
        smsDialogActionListener = flowManager.beginTransaction()
            .findFragmentByTag("kz.garroro.mobile.modules.renneren.view.SmsDialog") as? SmsDialogActionListener
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        // Only the analytics record is saved. The listener is a fragment reference and is found
        // again by tag in onRestoreState.
        state.putParcelable(EXTRA_TRANSFER_ANALYTICS, transferAnalyticsData)
    }

    private fun showOldSmsDialog(description: String?, transactionData: TransactionData) {
        flowManager.executeTransaction {
            val fragment = SmsCodeCheckDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("kz.garroro.mobile.transfers.SmsCodeCheckDialog#TransactionData", transactionData)
                    putString("kz.garroro.mobile.transfers.SmsCodeCheckDialog#DescriptionText", description)
                    // The present-data key is written explicitly as null, so the dialog finds the
                    // key with no value.
                    putString("kz.garroro.mobile.transfers.SmsCodeCheckDialog#PresentData", null)
                }
            }
            addFragment(fragment)
        }
    }

    fun showThankYouPageFragment(transactionResponse: TransferTransactionData?) {
        // A null response does nothing. Otherwise navigation is switched off before the thank-you
        // page is added, in the same transaction.
        transactionResponse?.let {
            flowManager.executeTransaction {
                setNavigationEnabled(false)
                val fragment = TransfersTypFragment().apply {
                    arguments = bundleOf("TransfersWebTypRedesignFragment#transactionResponse" to transactionResponse)
                }
                addFragmentWithTag(fragment)
            }
        }
    }

    fun showEccomFragment(transactionData: TransactionData) {
        flowManager.executeTransaction {
            // Passes the current record, which is still null if launchDomesticFragment was never
            // called with one.
            addFragmentWithTag(WebResultFragment.newInstance(transactionData, transferAnalyticsData))
        }
    }

    fun showConfirmFragment(confirmData: TransactionData, reqMethod: String?, transferType: String?) {
        // transferType and method replace the stored values only when they are non-null, but
        // amount is always overwritten from the total. For example, a record with method "card",
        // reqMethod null and transferType "c2c" keeps "card", takes "c2c", and gets the amount's
        // toString text. Every copy does nothing while the record is null.
        transferType?.let { type -> transferAnalyticsData = transferAnalyticsData?.copy(transferType = type) }
        reqMethod?.let { req -> transferAnalyticsData = transferAnalyticsData?.copy(method = req) }
        transferAnalyticsData = transferAnalyticsData?.copy(amount = confirmData.totalAmount.amount.toString())
        flowManager.executeTransaction {
            val fragment = SmsCodeFragment().apply {
                arguments = bundleOf("kz.garroro.mobile.transfers.DsConfirmFragment#TransactionData" to confirmData)
            }
            // The checkout event is sent before the fragment is added. With a null record, both
            // toString calls give the text "null" rather than a missing value.
            fragment.viewModelHolder.wrapper.sendEvent(
                "transfers_checkout_confirmation",
                Params(
                    "transfer_category" to transferAnalyticsData?.transferCategory,
                    "method" to transferAnalyticsData?.method,
                    "input_currency" to transferAnalyticsData?.inputCurrency,
                    "transfer_currency" to transferAnalyticsData?.transferCurrency,
                    "transfer_type" to transferAnalyticsData?.transferType,
                    "card_details_prefilled" to transferAnalyticsData?.cardDetailsPrefilled.toString(),
                    "card_name" to transferAnalyticsData?.cardName,
                    "country_name" to transferAnalyticsData?.countryName,
                    "bank_name" to transferAnalyticsData?.bankName,
                    "amount" to transferAnalyticsData?.amount,
                    "isRedesign" to transferAnalyticsData?.isRedesign.toString()
                ).apply {
                    // Besides the fixed keys, the parameters also carry the record's own analytics
                    // map and launch map when present.
                    putAllValues(transferAnalyticsData?.analyticsData)
                    putAllValues(transferAnalyticsData?.launchAnalyticsData)
                }
            )
            addFragmentWithTag(fragment)
        }
    }

    fun logTransfersEvent(event: NamedWithParameters) {
        logger.log(event)
    }

    private fun showCommonSmsDialog(description: String?) {
        flowManager.executeTransaction {
            // The description is the only caller value. The process name "transfers" and the short
            // code length are fixed.
            val data = RequestInfo(null, null, description, null, null, "transfers", LengthType.SHORT)
            val dialog = SmsDialog()
            dialog.arguments = bundleOf(
                "kz.garroro.mobile.modules.renneren.view.SmsDialog#SmsDialogData" to data,
                "kz.garroro.mobile.modules.renneren.view.SmsDialog#FullScreenMode" to FullScreenMode.DISABLED
            )
            // The dialog is stored as the listener before it is shown, so closeSms can reach it.
            // No other SMS dialog path sets it.
            smsDialogActionListener = dialog
            showDialog(dialog, "kz.garroro.mobile.modules.renneren.view.SmsDialog")
        }
    }

    /**
     * There are four cases. Redesign success sends the result and redesign failure reloads data,
     * both through a fresh transaction. Old-style success restarts the listener with SessionReset,
     * and old-style failure clears the code. The old-style paths reach only the common dialog,
     * because the legacy dialog never sets the listener.
     */
    fun closeSms(isRedesign: Boolean, isSuccess: Boolean) {
        if (isRedesign && isSuccess) {
            UiHelpers.sendResult(flowManager.beginTransaction())
        } else if (isRedesign && !isSuccess) {
            UiHelpers.reloadData(flowManager.beginTransaction())
        } else if (!isRedesign && isSuccess) {
            smsDialogActionListener?.restartWith(SessionReset)
        } else {
            // Chosen for the first text's cancel(): clearSmsCode, the interface's other member, as the redesign path clears the code (reloadData) and PaymentProcessFlow pairs the two.
            smsDialogActionListener?.clearSmsCode()
        }
    }

    private fun showSmsRedesignDialog(description: String?) {
        flowManager.executeTransaction {
            // The helper returns the dialog and its tag as a pair to the callback, which shows it.
            // The analytics map names the process after moduleName.
            UiHelpers.openSmsRedesignDialog(
                SmsRedesignDialogUiModel(null, null, description, null),
                SmsRedesignDialogProcessData(
                    lengthType = LengthType.SHORT,
                    analyticsData = singleEntryMap("process", moduleName)
                )
            ) { showDialog(it.first, it.second) }
        }
    }

    fun launchDomesticFragment(domesticTransferData: DomesticTransferData, transferAnalyticsData: TransferAnalyticsData?) {
        // Assigned before the transaction, so later confirmation and result screens read this
        // record. The parameter shadows the property, so this is needed.
        this.transferAnalyticsData = transferAnalyticsData
        flowManager.executeTransaction {
            val fragment = DomesticTransferFragment().apply {
                arguments = bundleOf(
                    "kz.garroro.domestic_transfers.presentation.view#DomesticTransferData" to domesticTransferData,
                    "kz.garroro.domestic_transfers.presentation.view#TransferAnalyticsData" to transferAnalyticsData
                )
            }
            addFragmentWithTag(fragment)
        }
    }

    fun showEccomDialog(transactionData: TransactionData, presentMode: String?) {
        flowManager.executeTransaction {
            val dialog = EcommDialog()
            // this path always ends in a NullPointerException
            resolveDefinition(DiContainer.scope, EcommDialogDependencies::class)
            throw NullPointerException()
            addFragment(dialog)
        }
    }

    fun runScanPlatformRequest(
        domesticValidationEffect: SingleFlagState,
        fragment: Fragment,
        handleResult: (ScanResult) -> Unit
    ) {
        // The scan request carries the result callback, the fragment's actor, fixed checkout
        // analytics and the validation flag. The target names the fragment by its tag and its
        // parent's tag, which is null when there is no parent.
        flowActivity.sendRequest(CardScanRequestHandler(
            handleResult,
            fragment.getActorFromFragment(),
            Params(
                "process" to "TransfersCheckout",
                "checkoutStep" to "SelectAccount",
                "transferType" to null,
                "isNfcAvailable" to null,
                "transferCategory" to null
            ),
            domesticValidationEffect.flag
        ), FragmentTarget(fragment.tag, fragment.parentFragment?.tag))
    }

    fun onBackToTransfers(startedFrom: String?) {
        val caller = flowActivity
        // Only startedFrom changes. The rest of the current analytic data goes along to the opened
        // route.
        val analyticData = targetAnalyticData.copy(startedFrom = startedFrom)
        val deepLink = parseDeepLink(ComponentHolder.component.eighthDependency.environment.config.url())
        // The route comes from the deep link built from the configured URL. When resolveRoute
        // returns null, nothing opens.
        AuthComponent.component.callback.resolveRoute(deepLink)
            ?.open(caller, true, launchSource(caller), analyticData, null)
    }

    fun showFeeDetailsBackdrop(feeUiData: FeeUiModel) {
        flowManager.executeTransaction {
            val fragment = FeeDetailsFragment().apply {
                arguments = bundleOf("kz.garroro.mobile.transfers#FeeDetailsBackdrop" to feeUiData)
            }
            // The category is always "card-to-card", whatever the fee data holds. The event is
            // sent before the fragment is added.
            fragment.viewModelHolder.gateway.sendEvent(
                "transfers_fee_view",
                Params("transfer_category" to "card-to-card")
            )
            addFragment(fragment)
        }
    }

    fun showSmsCodeDialog(transactionData: TransactionData, description: String?, isCommonSmsFeature: Boolean) {
        // The redesign setting takes precedence over isCommonSmsFeature. For example, setting off
        // and feature on opens the common dialog. transactionData is used only by the old dialog.
        if((ComponentHolder.component.fifthDependency as CompositeHelper).hasDotSetting()) {
            showSmsRedesignDialog(description)
        } else if(isCommonSmsFeature) {
            showCommonSmsDialog(description)
        } else {
            showOldSmsDialog(description, transactionData)
        }
    }

    companion object {
        /**
         * onSaveState and onRestoreState must use this same key, or the record is lost on restore.
         */
        private const val EXTRA_TRANSFER_ANALYTICS = "kz.garroro.mobile.TransferProcessFlow#TransferAnalytics"

        /**
         * The step onBackPressed runs in its transaction (the flow's one step that captures
         * nothing), in the static form JsObjectMapper 19 calls: the flow's back is switched off.
         */
        @JvmStatic
        fun onProcessError(scope: ExecuteScope) { scope.isBackEnabled = false }

        /**
         * The step showThankYouPageFragment runs in its transaction, in the static form
         * DispatchFunction 4 calls: navigation off, then the thank-you page over the response.
         */
        @JvmStatic
        fun requestPaymentAction(transactionResponse: TransferTransactionData, transaction: ExecuteScope) = with(transaction) {
            setNavigationEnabled(false)
            // This key must stay equal to the one in showThankYouPageFragment, whose body this
            // repeats.
            val fragment = TransfersTypFragment().apply {
                arguments = bundleOf("TransfersWebTypRedesignFragment#transactionResponse" to transactionResponse)
            }
            addFragmentWithTag(fragment)
        }

        /**
         * The step showFeeDetailsBackdrop runs in its transaction, in the static form DispatchFunction
         * 5 calls: the fee details backdrop over [feeUiData], with its view event.
         */
        @JvmStatic
        fun paySystemPaymentAction(feeUiData: FeeUiModel, transaction: ExecuteScope) = with(transaction) {
            // This repeats showFeeDetailsBackdrop's body. Changes to the argument key or the event
            // must be made in both places.
            val fragment = FeeDetailsFragment().apply {
                arguments = bundleOf("kz.garroro.mobile.transfers#FeeDetailsBackdrop" to feeUiData)
            }
            fragment.viewModelHolder.gateway.sendEvent(
                "transfers_fee_view",
                Params("transfer_category" to "card-to-card")
            )
            addFragment(fragment)
        }
    }
}

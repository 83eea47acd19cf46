/*
 * Gathers the deferred actions of the VectorSelectFragment checkout step into one function object.
 * The branches open the source or target account picker (or an error dialog), start a card scan
 * with analytics, click the cancel button, log a contact-pick open and request a transfer step,
 * run a flow transaction, schedule a scroll, build a view-model factory or preference cache, or
 * re-apply a gold-by-card target. Most branches return Unit. Branch 2 returns a Boolean, and
 * branches 7 and 8 return the object they build, so callers must know which index they used.
 */
package transfers.ui

import android.content.Context
import analytics4.BaseAnalyticsLogger
import analytics9.AnalyticsEventImpl
import analytics9.Params
import analytics9.TargetAnalyticData
import cardscan.NfcHelper
import app.di4.ComponentHolder
import app.analytics13.AwsAnalytics
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as FlowStep
import app.kid.AlertDialogBuilder
import app.model4.ResponseMapper
import app.transfer.model3.DomesticCard
import app.transfer.model3.GarroroGoldByCard
import app.transfers.analytics.TransferAnalyticsEvent
import app.upload2.StartedUploadTask
import app.util.date.PreferenceCache
import app.util.date.toSnakeCase
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.transfers.process.steps.TransferProcessViewModel
import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment

// caseIndex picks which of the step's deferred actions is run.
class Label(
    val caseIndex: Int,
    val fragment: VectorSelectFragment,
) : () -> Any? {
    /**
     * Same object as the primary constructor; only the argument order differs.
     */
    constructor(fragment: VectorSelectFragment, caseIndex: Int) : this(caseIndex, fragment)

    override fun invoke(): Any? {
        val screen = fragment
        return when (caseIndex) {
            // A missing or empty target list shows the common error dialog instead of opening a
            // picker with nothing to choose.
            0 -> { val targetAccounts = screen.transferState?.data?.targetAccountsList
                if (targetAccounts != null && targetAccounts.isNotEmpty()) {
                    screen.showAccountSelect(targetAccounts, AccountKind.TARGET)
                } else {
                    AlertDialogBuilder(R.string.common_error).show(screen.actor.getContextOrNull())
                }; Unit }
            1 -> { val transferState = screen.transferState
                val transferType = transferState?.transferType()
                // A null flow gives null for the card-to-card and garroro-client types, while any
                // other transfer type gets true, so scanning is only gated for those two types.
                val scanEnabled: Boolean? = if (transferType == "garroro-client") {
                            screen.flow?.transfersGoldToGoldCardScanEnabled
                        } else if (transferType == "card-to-card") {
                            if (screen.getSourceAccount() is DomesticCard) {
                                screen.flow?.transfersDomesticCardToGoldCardScanEnabled
                            } else {
                                screen.flow?.transfersGoldToCardScanEnabled
                            }
                        } else {
                            true
                        }
                // The card_scan_click event is logged only when the flow has a logger. Its extra
                // params are empty, and its source, start point and category are converted to
                // snake case.
                val logger = screen.flow?.logger
                if (logger != null) {
                    val process = "TransfersCheckout".toSnakeCase()
                    val innerSource = screen.flow?.targetAnalyticData?.innerSource?.toSnakeCase()
                    val startedFrom = screen.flow?.targetAnalyticData?.startedFrom?.toSnakeCase()
                    val category = screen.transferState?.transferType()?.toSnakeCase()
                    val analyticsType = screen.getTransferTypeAnalytics()
                    val noPairs = arrayOf<Pair<String, String?>>()
                    val eventParams = Params(*noPairs)
                    logger.onResult(AnalyticsEventImpl("card_scan_click", process, analyticsType, innerSource, category, null, startedFrom, null, eventParams))
                }
                val actor = screen.actor
                val processPair = "process" to "TransfersCheckout"
                val stepPair = "checkoutStep" to "SelectAccount"
                val analyticsType = screen.getTransferTypeAnalytics()
                val typePair = "transferType" to analyticsType
                // The app context's NFC availability is sent as the string "true" or "false".
                val nfcAvailable = NfcHelper.isNfcAvailable(ComponentHolder.component.appContext as GarroroKzApp).toString()
                val nfcPair = "isNfcAvailable" to nfcAvailable
                val transferCategory = screen.transferState?.transferType()
                val pairs = arrayOf<Pair<String, String?>>(processPair, stepPair, typePair, nfcPair, "transferCategory" to transferCategory)
                val params = Params(*pairs)
                // scanEnabled is passed on as computed, including null when the flow is missing.
                screen.runPlatformRequest(CardScanCallback(actor, params, scanEnabled)); Unit }
            // The result is true only when a binding and a cancel button both exist and
            // performClick reports that a click listener ran.
            2 -> { var clicked: Boolean = false
                val binding = screen.binding
                if (binding != null) {
                    val cancelButton = binding.cancelButton
                    if (cancelButton != null) {
                        clicked = cancelButton.performClick()
                    }
                }
                clicked }
            3 -> { val analyticsComponent = ComponentHolder.component
                val uploadComponent = ComponentHolder.component
                val innerSource = screen.flow?.targetAnalyticData?.innerSource
                val targetAnalyticData = TargetAnalyticData(innerSource = innerSource)
                val analyticsWrapper = analyticsComponent.analyticsWrapper
                val awsManager = uploadComponent.awsManager as AwsAnalytics
                val analyticsLogger: BaseAnalyticsLogger = StartedUploadTask(analyticsWrapper, awsManager, targetAnalyticData)
                // Both values are null when the flow or its transfer analytics data is missing;
                // they are logged as they are.
                val transferCategory = screen.flow?.transferAnalyticsData?.transferCategory
                val cardDetailsPrefilled = screen.flow?.transferAnalyticsData?.cardDetailsPrefilled
                // Chosen: event type 2 (transfers_contacts_open), as the twin CheckoutClickHandler kind 3 logs the same contact-pick open.
                analyticsLogger.onResult(TransferAnalyticsEvent(transferCategory, cardDetailsPrefilled, 2))
                val actor = screen.actor
                val context: Context? = screen.requireContext()
                // Without a context, the title and button text stay null and the request is still
                // sent.
                val title = if (context != null) {
                            context.getString(R.string.transfers_request_money_screen_subtitle)
                        } else {
                            null
                        }
                var buttonText: String? = null
                if (context != null) {
                    buttonText = context.getString(R.string.about_app_rate_later)
                }
                val step = FlowStep.TRANSFERS
                val request = TransferStepRequest(actor, title, buttonText, step, false)
                // className is set after construction to the fully qualified name of
                // TransferStepRequest.
                request.className = TransferStepRequest::class.qualifiedName
                screen.runPlatformRequest(request); Unit }
            4 -> { val flowManager = screen.flow?.flowManager
                if (flowManager != null) {
                    // The transaction runs only when the flow and its flow manager exist;
                    // otherwise nothing happens.
                    flowManager.executeTransaction(ResponseMapper(26)::invoke)
                }; Unit }
            // Mirrors branch 0 for the source side: an empty or missing source list shows the
            // common error dialog.
            5 -> { val sourceAccounts = screen.transferState?.data?.sourceAccountsList
                if (sourceAccounts != null && sourceAccounts.isNotEmpty()) {
                    screen.showAccountSelect(sourceAccounts, AccountKind.SOURCE)
                } else {
                    AlertDialogBuilder(R.string.common_error).show(screen.actor.getContextOrNull())
                }; Unit }
            6 -> { val binding = screen.binding
                if (binding != null) {
                    val scrollView = binding.scrollView
                    if (scrollView != null) {
                        // The scroll is posted to run 450 ms later rather than at once, and only
                        // when the binding and scroll view exist.
                        val scrollAction = ScrollRunnable(screen, 1)
                        scrollView.postDelayed(scrollAction, 450L)
                    }
                }; Unit }
            // Returns the factory itself instead of Unit.
            7 -> { TransferProcessViewModel.Factory(screen) }
            8 -> { val context = screen.requireContext()
                // Returns a PreferenceCache opened on the "kz.garroro.mobile.user" name.
                PreferenceCache(context, "kz.garroro.mobile.user") }
            else -> { val targetAccount = screen.transferState?.data?.targetAccount
                // Any index above 8 lands here. Only a GarroroGoldByCard target is rebuilt around
                // the same account and passed to onTargetAccountChanged with true; every other
                // target is left untouched.
                if (targetAccount != null) {
                    val goldByCard = targetAccount as? GarroroGoldByCard
                    if (goldByCard != null) {
                        val account = goldByCard.account
                        screen.onTargetAccountChanged(GarroroGoldByCard(account), true)
                    }
                }; Unit }
        }
    }
}

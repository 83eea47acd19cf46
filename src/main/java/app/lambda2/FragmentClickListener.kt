/*
 * Handles clicks on the SMS code screen, with the integer mode fixed at construction choosing the
 * action. Mode 0 pops the parent fragment manager's back stack. Any other mode reads the
 * transaction data from the fragment's view model and branches on its confirmation type. SMS
 * confirmation sends an analytics event built from the flow's transfer analytics data, then
 * launches EmitTransactionData. Every other case launches ConfirmationLoader. Both coroutines run
 * in viewModelScope, so they end with the view model, not with the view.
 */
package app.lambda2

import android.view.View
import androidx.lifecycle.viewModelScope
import app.checkout.flow.ConfirmationLoader
import app.checkout.flow.EmitTransactionData
import app.analytics9.EventDispatcher
import analytics9.Params
import app.events2.TransactionConfirmed
import app.json.JsonUtils
import app.appsettings.updater.AppConfigManager
import app.core2.CompositeHelper
import app.garleto.ComponentHolder
import kz.garroro.mobile.modules.transfers.process.model.ConfirmationType
import app.user.session.UserSession
import app.currency3.TransferAnalyticsData
import app.coroutines.CoroutineLauncher
import kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow
import org.json.JSONObject

// Mode 0 handles the nav bar back icon, any other mode the confirm button.
class FragmentClickListener(val fragment: SmsCodeFragment, val mode: Int) : View.OnClickListener {
    /**
     * Fragment fields are read at click time rather than at construction, so the listener always
     * sees their current values.
     */
    override fun onClick(view: View) {
        val host = fragment
        when (mode) {
            0 -> {
                val companion = SmsCodeFragment.Companion
                // Pops from the parent fragment manager, so this screen leaves the stack that
                // hosts it rather than one of its own child fragments.
                host.parentFragmentManager.popBackStack()
                return
            }
            else -> {
                val companion = SmsCodeFragment.Companion
                val viewModel = host.smsViewModel
                val flow: DsDomesticFlow? = host.domesticFlow
                val transferAnalyticsData: TransferAnalyticsData? = flow?.transferAnalyticsData
                val intent = TransactionConfirmed(transferAnalyticsData)
                val data = viewModel.getTransactionData()
                // Safe calls make confirmationType null when the transaction data or its
                // validation result is missing; null is not SMS, so that case runs
                // ConfirmationLoader.
                val confirmationType: ConfirmationType? = data?.validationResult?.confirmationType
                if (confirmationType == ConfirmationType.SMS) {
                    val userInfo = (ComponentHolder.component.e as UserSession).activeSession
                    val login = userInfo?.login
                    val helper = ComponentHolder.component.fifthDependency as CompositeHelper
                    val config: JSONObject? = (helper.primary as AppConfigManager).getMiniAppConfig(helper.secondary as String)
                    // isCommonSms is true only when the mini-app config exists and its wrapped
                    // JSON holds isCommonSms as true; a missing key gives false through
                    // optBoolean.
                    val isCommonSms = config != null && with(JsonUtils) { config.wrapJson() }.optBoolean("isCommonSms") == true
                    val dispatcher = viewModel.logFennoDexSmsConfirmationUseCase.analyticsGateWay as EventDispatcher
                    val transferCategory = transferAnalyticsData?.transferCategory
                    val categoryPair = Pair("transfer_category", transferCategory)
                    val method = transferAnalyticsData?.method
                    val methodPair = Pair("method", method)
                    val inputCurrency = transferAnalyticsData?.inputCurrency
                    val inputCurrencyPair = Pair("input_currency", inputCurrency)
                    val transferCurrency = transferAnalyticsData?.transferCurrency
                    val transferCurrencyPair = Pair("transfer_currency", transferCurrency)
                    val transferType = transferAnalyticsData?.transferType
                    val transferTypePair = Pair("transfer_type", transferType)
                    // String templates turn a null analytics object into the text "null", so
                    // card_details_prefilled and isRedesign always carry a string while the other
                    // parameters pass null through.
                    val cardDetailsPrefilled = "${transferAnalyticsData?.cardDetailsPrefilled}"
                    val prefilledPair = Pair("card_details_prefilled", cardDetailsPrefilled)
                    val cardName = transferAnalyticsData?.cardName
                    val cardNamePair = Pair("card_name", cardName)
                    val countryName = transferAnalyticsData?.countryName
                    val countryNamePair = Pair("country_name", countryName)
                    val bankName = transferAnalyticsData?.bankName
                    val bankNamePair = Pair("bank_name", bankName)
                    val typePair = Pair("type", null)
                    val isRedesign = transferAnalyticsData?.isRedesign
                    // All 11 slots, indices 0 to 10, are filled before dispatch, so requireNoNulls
                    // does not throw; parameters follow index order, with isRedesign last though
                    // its pair is built earlier.
                    val pairs = arrayOfNulls<Pair<String, String?>>(11)
                    pairs[0] = categoryPair
                    pairs[1] = methodPair
                    pairs[2] = inputCurrencyPair
                    pairs[3] = transferCurrencyPair
                    pairs[4] = transferTypePair
                    pairs[5] = prefilledPair
                    val redesignText = "$isRedesign"
                    val redesignPair = Pair("isRedesign", redesignText)
                    pairs[6] = cardNamePair
                    pairs[7] = countryNamePair
                    pairs[8] = bankNamePair
                    pairs[9] = typePair
                    pairs[10] = redesignPair
                    dispatcher.sendEvent("transfers_checkout_sms_confirmation", Params(*pairs.requireNoNulls()))
                    // The analytics event is dispatched before the coroutine is launched, so it
                    // goes out whatever the coroutine later does.
                    CoroutineLauncher.launch(viewModel.viewModelScope, block = {
                        EmitTransactionData(viewModel, login, isCommonSms)() })
                } else {
                    CoroutineLauncher.launch(viewModel.viewModelScope, block = {
                        ConfirmationLoader(viewModel, transferAnalyticsData)() })
                }
                return
            }
        }
    }
}

/*
 * Routes one View.OnClickListener implementation to many screen-specific click actions, picked by
 * the caseIndex fixed at construction. Each branch casts target to the one type that branch
 * expects, runs that screen's action and returns, so every caseIndex must be paired with a target
 * of the matching type. The actions fall into a few kinds: publishing fragment results under
 * string request keys, closing dialogs and sheets, sending intents or actions to view models and
 * stores, and calling navigation methods on a nullable flow object that is skipped when absent.
 * Apart from the two constructor values, no state is kept between clicks.
 */
package app.callbacks

import android.net.Uri
import android.view.View
import app.accountactions.AccountActionsFragment
import app.accountactions.PickerDialog
import alipay.ui.AlipayRegionsDialog
import alipay.ui.AlipayScanFragment
import alipay.ui.BrightnessDialogFragment
import app.analytics.events.CheckoutAnalyticsEvent
import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams
import app.args.AccountSelectBottomSheet
import app.auth.session.SwitchLambda
import app.bankselect.BankSelectBackdrop
import app.image3.BundleUtils
import app.chat.model2.DeepLink2
import android.os.Bundle
import unnamed.TabIndicatorView
import app.dialog2.RepliesIntent
import app.list.ValuePair as DialogResult
import app.dialogs.DialogDismissable
import app.ecomm.parcel.ParcelValue
import app.event.FinishReason
import app.entrance.web.EntranceMainDialog
import app.entrance.web.EntranceSpaWebFragment
import solvono.SolvoNoFragment
import androidx.fragment.app.setFragmentResult
import app.globalsearch.ui.GlobalSearchFragment
import app.groups.GroupsAction
import app.navigation.BackTargetKey
import app.payments.category.PaymentCategoryFragment
import app.payments.category.PaymentCategoryState
import app.transfers.ui.SearchParams
import payments.subscriptions.SubscriptionsFragment as PaymentsSubscriptionsFragment
import app.pincode.dialog.BankPinDialog
import app.pincode.dialog.StatusDialog
import searchmode.SearchResultsState
import app.session2.GroupsFragment
import transfers.ui.CvvExplainDialog
import transfers.ui.TransferDialog
import app.transfers.ui.TransfersFragment
import app.ui.bankselect.BankSelectResult
import app.ui.binding4.CheckableRowBinding
import app.ui.events.HowItWorksPressed
import kz.garroro.core_ui.common.views.NetworkNotificationView
import kz.garroro.core_ui.common.widgets.views.sales.SalesWidget
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField
import kz.garroro.mobile.core_common.view.widgets.GuideWebPageWidget
import kz.garroro.mobile.entrance.common.pincode.view.PinCodeRowView
import kz.garroro.mobile.entrance.common.pincode.view.PinKeyboardView
import kz.garroro.mobile.messenger.common.presentation.adapter.content.block_parts_redesign.UrlTextView
import kz.garroro.mobile.messenger.messages.presentation.views.dialogs.MessengerRepliesViewModel
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts.UrlTextView as ListUrlTextView

// Shared click listener; caseIndex selects which screen's action runs on target.
class ClickHandler3(
    val target: Any,
    val caseIndex: Int,
) : View.OnClickListener {
    /**
     * The clicked view is read only by case 1, which takes its tag; every other case acts on the
     * target alone.
     */
    override fun onClick(view: View) {
        // This is the BankSelectResult object itself, and cases 6 and 14 both send it as their
        // result value.
        val closeResult = BankSelectResult
        // Only case 8 assigns this, so every other case leaves it null.
        var source: String? = null
        val receiver = target
        // A caseIndex paired with a target of another type fails at the cast with
        // ClassCastException before any action runs.
        when (caseIndex) {
            0 -> {
                ((receiver as RepliesDialogFragment).repliesViewModel as MessengerRepliesViewModel).handleIntent(RepliesIntent.Load)
                return
            }
            1 -> {
                // When no listener is attached, the click is ignored and the key's tag is never
                // read.
                val keyListener = (receiver as PinKeyboardView).targetListener
                if (keyListener != null) {
                    val tag = view.tag
                    // The digit is the first character of the key view's tag, so each key must
                    // carry a non-empty String tag; a tag of "7" sends '7'.
                    val digit = (tag as String)[0]
                    (keyListener as PinCodeRowView).onKeyPressed(digit)
                }
                return
            }
            2 -> {
                val urlTextView = receiver as UrlTextView
                // The wrapped listener is called only while linkified is false, and the flag is
                // reset afterwards either way, so a true flag holds back exactly one forwarded
                // click.
                if (!urlTextView.linkified) {
                    urlTextView.clickListener?.onClick(urlTextView)
                }
                urlTextView.linkified = false
                return
            }
            3 -> {
                (receiver as AccountActionsFragment).dismissAllowingStateLoss()
                return
            }
            4 -> {
                (receiver as PickerDialog).dismissAllowingStateLoss()
                return
            }
            5 -> {
                val field = receiver as MaskedEditTextField
                val editText = field.textField
                // The hint animates only when the field can take input, is not focused and holds
                // nothing but whitespace; text "  " trims to length 0 and animates, while "a" does
                // not.
                if ((editText.isEnabled || editText.isFocusable) && !field.textField.isFocused && field.textField.text.toString().trim().length == 0) {
                    field.animateHint(true, true)
                }
                return
            }
            6 -> {
                // The result is published under the request key with the payload under the result
                // key, and only a listener on that exact request key receives it.
                val bundle = BundleUtils.bundleOf(
                    Pair("kz.garroro.mobile.international_transfers.presentation.views.backdrop.bank_select.BankSelectBackdrop#resultKey", closeResult),
                )
                (receiver as BankSelectBackdrop).setFragmentResult(
                    "kz.garroro.mobile.international_transfers.presentation.views.backdrop.bank_select.BankSelectBackdrop#requestKey",
                    bundle,
                )
                return
            }
            7 -> {
                val flow = (receiver as SearchParams).flow
                // When there is no flow, the click does nothing.
                if (flow != null) {
                    flow.popLast()
                }
                return
            }
            8 -> {
                val categoryFragment = receiver as PaymentCategoryFragment
                val flow = categoryFragment.flow
                if (flow != null) {
                    // The back target comes from the flow's analytic source when both the flow and
                    // its data exist.
                    val targetAnalyticData = flow.targetAnalyticData
                    if (targetAnalyticData != null) {
                        source = targetAnalyticData.source
                    }
                }
                val backTarget = BackTargetKey.fromString(source)
                // If the source is missing or fromString returns null, search returns to
                // PAYMENTS_CATEGORY.
                val searchTarget = backTarget ?: BackTargetKey.PAYMENTS_CATEGORY
                val searchFlow = categoryFragment.flow
                if (searchFlow != null) {
                    searchFlow.showSearchFragment(
                        searchTarget,
                        searchHint = (categoryFragment.state.value as PaymentCategoryState).searchHint,
                    )
                }
                return
            }
            9 -> {
                (receiver as DialogDismissable).dismissDialog()
                return
            }
            10 -> {
                val widget = receiver as GuideWebPageWidget
                // Loading is shown before either load path starts.
                widget.showLoading()
                val url = widget.url
                // With no url the current page is reloaded; otherwise the url is parsed and loaded
                // as a DeepLink2.
                if (url == null) {
                    val webPageView = widget.webPageView
                    webPageView.reloadPage()
                } else {
                    val webPageView = widget.webPageView
                    val uri = Uri.parse(url)
                    webPageView.loadUrl(DeepLink2(uri))
                }
                return
            }
            11 -> {
                // This uses the same linkified handshake as case 2, on the list-item UrlTextView
                // type.
                val urlTextView = receiver as ListUrlTextView
                if (!urlTextView.linkified) {
                    urlTextView.clickListener?.onClick(urlTextView)
                }
                urlTextView.linkified = false
                return
            }
            12 -> {
                (receiver as EntranceMainDialog).flow.onBackPressed()
                return
            }
            13 -> {
                val flow = (receiver as EntranceSpaWebFragment).flow
                if (flow != null) {
                    // The entrance flow ends with CANCELED as its reason.
                    flow.finish(FinishReason.CANCELED)
                }
                return
            }
            14 -> {
                // This works like case 6 but under the international account-select keys, carrying
                // the same closeResult object.
                val bundle = BundleUtils.bundleOf(
                    Pair("kz.garroro.mobile.international_transfers.presentation.views.backdrop.InternationalAccountSelectBackdrop#resultKey", closeResult),
                )
                (receiver as AccountSelectBottomSheet).setFragmentResult(
                    "kz.garroro.mobile.international_transfers.presentation.views.backdrop.InternationalAccountSelectBackdrop#requestKey",
                    bundle,
                )
                return
            }
            15 -> {
                val flow = (receiver as PaymentsSubscriptionsFragment).flow
                if (flow != null) {
                    // The back target is fixed at PAYMENTS_HOME, whereas case 8 derives it from
                    // analytics.
                    flow.showSearchFragment(BackTargetKey.PAYMENTS_HOME)
                }
                return
            }
            16 -> {
                (receiver as AlipayRegionsDialog).dismiss()
                return
            }
            17 -> {
                val scanFragment = receiver as AlipayScanFragment
                val stateHolder = scanFragment.getScanViewModel()
                // A string resolved by resource id is sent inside HowItWorksPressed to the scan
                // view model.
                val string = scanFragment.getString(2131951664)
                stateHolder.handleIntent(HowItWorksPressed(string))
                val flow = scanFragment.flow
                // The intent above is always sent, but the analytics event with the current rate
                // code is logged only when both the flow and its logger exist.
                if (flow != null) {
                    val logger = flow.logger
                    if (logger != null) {
                        val rateCode = scanFragment.getCurrentRate().code
                        logger.onResult(CheckoutAnalyticsEvent(rateCode, 13))
                    }
                }
                return
            }
            18 -> {
                (receiver as BrightnessDialogFragment).dismiss()
                return
            }
            19 -> {
                val flow = (receiver as BankPinDialog).flow
                if (flow != null) {
                    flow.onCloseSetPinCode()
                }
                return
            }
            20 -> {
                val statusDialog = receiver as StatusDialog
                val flow = statusDialog.flow
                if (flow != null) {
                    flow.onFinish()
                }
                return
            }
            21 -> {
                val searchFragment = receiver as GlobalSearchFragment
                // Anything observing the view model's mode reacts to it being set to CLICK.
                val tabEvent = SearchResultsState.CLICK
                val searchViewModel = searchFragment.viewModel
                val tabEvents = searchViewModel.mode
                tabEvents.value = tabEvent
                return
            }
            22 -> {
                (receiver as NetworkNotificationView).hide()
                return
            }
            23 -> {
                (receiver as SolvoNoFragment).dismissSheet()
                return
            }
            24 -> {
                // The dialog is sent the ParcelValue object itself as its result.
                val result = ParcelValue
                (receiver as TransferDialog).sendResult(result)
                return
            }
            25 -> {
                val cvvDialog = receiver as CvvExplainDialog
                val arguments = cvvDialog.arguments
                // When the arguments hold a PresentMode string, the cancel is published as an
                // empty Bundle fragment result. Missing arguments or a missing entry fall through
                // to deliverResult(Unit).
                if ((if (arguments != null) arguments.getString("kz.garroro.mobile.CvvExplainPopupMenuDialog#PresentMode") else null) != null) {
                    cvvDialog.setFragmentResult("kz.garroro.mobile.CvvExplainPopupMenuDialog#CancelResult", Bundle())
                } else {
                    cvvDialog.deliverResult(Unit)
                }
                return
            }
            26 -> {
                (receiver as TransfersFragment).close()
                return
            }
            27 -> {
                val widget = receiver as SalesWidget
                val salesData = widget.salesData
                // With no salesData, the click neither submits nor reports analytics.
                if (salesData != null) {
                    val link = salesData.link
                    if (link != null) {
                        val listener = widget.listener
                        if (listener != null) {
                            // The link is submitted only when both the link and the listener are
                            // present.
                            listener.onSubmit(link)
                        }
                    }
                    // Analytics are reported whether or not a link exists, so one click can reach
                    // the listener twice, first through onSubmit and then through onResult.
                    val analyticsParams = salesData.analytics
                    if (analyticsParams != null) {
                        val listener = widget.listener
                        if (listener != null) {
                            val action = ActionType.CLICKED
                            var currentParams: WidgetsAnalyticsParams? = null
                            // widget.salesData is read again here, so unless it changed in
                            // between, merge is given the same params it is called on.
                            val currentData = widget.salesData
                            if (currentData != null) {
                                currentParams = currentData.analytics
                            }
                            listener.onResult(action, analyticsParams.merge(currentParams), widget.salesData)
                        }
                    }
                }
                return
            }
            28 -> {
                (receiver as GroupsFragment).getGroupsStore().dispatch(GroupsAction)
                return
            }
            else -> {
                // Covers every index not listed above, negatives included, so the receiver must be
                // an option row (TabIndicatorView, whose animator holds its CheckableRowBinding).
                val row = receiver as TabIndicatorView
                // The checkbox is flipped from its current state, so an unchecked row becomes
                // checked and true is reported.
                val checked = !(row.animator as CheckableRowBinding).selectCheckBox.isChecked
                (row.animator as CheckableRowBinding).selectCheckBox.isChecked = checked
                // When the row's host is null, the box still toggles but no callback runs.
                val onCheckedChange = row.host as SwitchLambda?
                if (onCheckedChange != null) {
                    // The callback gets the row together with its new checked value.
                    onCheckedChange.invoke(DialogResult(row, checked))
                }
                return
            }
        }
    }
}

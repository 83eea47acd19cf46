/*
 * Bundles many two-argument callbacks into one function object: a ClickHandler2 is built with a
 * captured receiver and a case number, and each invoke runs only that case's body. Each case casts
 * capturedRef to the receiver it needs, casts p1 and p2 to its argument types, and then forwards
 * to a view model intent, a fragment result, a deep link handler, a listener or a field. The
 * object keeps no state of its own beyond those two constructor values. Any case number without
 * its own branch, including 6, 9, 14, 16, 17 and 21, falls to the final character search, which
 * returns a Pair or null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import amount.AmountHandler
import analytics9.TargetAnalyticData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import model.mode.ButtonState
import cardform.events.OnCardScanned
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import chip.ChipSuggest
import app.compose.ActionLambda as ChipClickHandler // kind 25: FieldViewFactory's chip callback (ActionLambda kind 11 over (ChipSuggest, index))
import common.MiniAppBridge
import app.transfers.confirm.DsConfirmFragment as ConfirmFragment // kind 19: DsConfirmFragment's (this, 19) result listener under the SMS check key (it names it DialogResultCallback, which stands nowhere); the cancel resets its button
import di.AppComponents.Companion.routing as deepLinkComponent
import app.blocks3.DialogResultWithPattern as DialogLinkResult
import app.blocks3.ParcelableState as DialogResult
import entries.StorageEntry
import app.externalcard.ui.ExternalCardFragment
import app.events3.GeolocationResultReceived
import datepicker.DatePickerDialogFragment
import java.math.BigDecimal
import kz.garroro.core.ui.design_system.core_components.chips.view.DsChipGroupSuggest
import kz.garroro.mobile.transfers.process.views.VectorTargetGarroroGoldPhoneNumberWidget
import layout.SystemBarLayout
import deeplink.DeepLink
import deeplink.DeepLinks.parse as parseDeepLink
import list.ListItem
import app.chat5.GroupChatFragment as MapFragment
import app.chat.messages.ChatItemRenderer
import app.chat.messages.MessageAttachmentsView
import app.model4.OuterMode as DefaultNavigationSource
import navigation.NavigationCommand
import options.OptionsAdapter
import app.payment.model.Option
import recipient.DirectInputMode
import recipient.RecipientListMode
import app.reply.state.RepliesLoaded
import results.setDialogResult as setParcelableResult
import app.coroutine.resume.AbstractReceiptDialog as ActionResultDialog
import app.coroutine.resume.AbstractTransfersReceiptDialog as ActionResultFragment
import screens.LinkActionFragment
import screens.LinkActionTask
import app.coroutine.resume.SmsCodeCheckDialog as ScreenSmsFragment
import ecommcheck.SmsCheckDialogClosed as SmsCodeCancelled
import app.ecomm.parcel.FlowResult as SmsCodeResult
import app.screen.navigationModeOf as navigationSource
import app.banners.BlockDecoder as StepAction // kind 13: the one-int ExecuteScope step (kind 14, setEnabled(false), as the dialog's cancel runs kind 13)
import app.fragment3.ExecuteScope
import transfer.OpenLinkTask
import transfer.TransferLinkFragment
import transfer.TransferSmsFragment
import vector.VectorSmsFragment
import vectorflow.VectorAction

/**
 * capturedRef is the receiver that each branch casts to its own type, so a receiver of the wrong
 * type throws ClassCastException at invoke time. caseIndex is fixed for the object's life and
 * picks the single branch that every call runs.
 */
class ClickHandler2(val capturedRef: Any?, val caseIndex: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The arity argument is accepted and ignored; this constructor only reorders the other two
     * into the primary constructor.
     */
    constructor(arity: Int, caseIndex: Int, capturedRef: Any?) : this(capturedRef, caseIndex)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every branch casts p1 and p2 even when unused, so a wrong argument type throws before
        // any side effect. Branches return Unit except the last (a Pair or null).
        return when (caseIndex) {
            // Finds the first loaded suggestion whose text equals the clicked chip's label and
            // sends that suggestion's id with the label. The dialog is dismissed only after a
            // successful send. If the state is not RepliesLoaded or no suggestion matches, nothing
            // happens. For example, chip "Thanks" matching a suggestion with id 7 sends (7,
            // "Thanks").
            0 -> {
                val chip = p1 as ChipSuggest
                p2 as Int
                val fragment = capturedRef as CertificateReplyFragment
                val loaded = fragment.viewModel.stateHolder.value as? RepliesLoaded
                if (loaded != null) {
                    val id = loaded.suggestList.firstOrNull { it.text == chip.label }?.id
                    if (id != null) {
                        fragment.sendReply(id, chip.label)
                        fragment.dismiss()
                    }
                }
                Unit
            }
            // Passes both floats straight to the renderer's media callbacks in argument order.
            1 -> {
                (capturedRef as ChatItemRenderer).mediaCallbacks.update(p1 as Float, p2 as Float)
                Unit
            }
            // Case 3 has the same body; both cases forward the two floats to the attachments
            // view's media callbacks.
            2 -> {
                (capturedRef as MessageAttachmentsView).mediaCallbacks.update(p1 as Float, p2 as Float)
                Unit
            }
            3 -> {
                (capturedRef as MessageAttachmentsView).mediaCallbacks.update(p1 as Float, p2 as Float)
                Unit
            }
            // p1 is the result key and is not checked. On API 33 and later the class-typed
            // getParcelable is used; earlier versions use the untyped form. A missing "result"
            // entry gives null, which still reaches the view model inside OnCardScanned.
            4 -> {
                p1 as String
                val bundle = p2 as Bundle
                val result = (if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable("result", CardScanResult::class.java)
                } else {
                    bundle.getParcelable<CardScanResult>("result")
                }) as CardScanResult?
                (capturedRef as ExternalCardFragment).viewModel.handleIntent(OnCardScanned(result))
                Unit
            }
            // Reads the group's current listener at click time, so a listener replaced later is
            // the one called. A null listener drops the click.
            5 -> {
                val chip = p1 as ChipSuggest
                val index = p2 as Int
                (capturedRef as DsChipGroupSuggest).itemClickListener.value?.invoke(chip, index)
                Unit
            }
            // A null url is ignored. Otherwise OpenLinkTask is launched on the base activity, and
            // nothing happens when the fragment has no base activity.
            7 -> {
                p1 as String?
                val url = p2 as String?
                if (url != null) {
                    val fragment = capturedRef as TransferLinkFragment
                    fragment.baseActivity?.launch(OpenLinkTask(url, fragment, null))
                }
                Unit
            }
            // Passes the dialog's SmsCodeResult on under the fixed result key, then dispatches
            // navigation command 24. The result is set before navigating so it is already stored
            // when the flow moves on. No result under "result" means neither step runs.
            8 -> {
                p1 as String
                val result = (p2 as Bundle).getParcelable<SmsCodeResult>("result")
                if (result != null) {
                    val fragment = capturedRef as TransferSmsFragment
                    setParcelableResult(
                        fragment,
                        "kz.garroro.mobile.SmsCodeCheckDialog#resultSmsCodeCheckDialogToVectorSelectDiialog",
                        result
                    )
                    fragment.flow?.flowManager?.dispatch(NavigationCommand(24))
                }
                Unit
            }
            // Only a DialogLinkResult carries a link, so other dialog results are ignored. Its
            // value is parsed into a deep link and resolved. The handler opens it with the
            // fragment's navigation source and the flow's analytic data, or an empty
            // TargetAnalyticData when the flow or its data is null. A detached fragment or an
            // unresolved link does nothing.
            10 -> {
                p1 as String
                val result = p2 as DialogResult
                if (result is DialogLinkResult) {
                    val fragment = capturedRef as ActionResultFragment
                    val baseActivity = fragment.baseActivity
                    if (baseActivity != null) {
                        val component = deepLinkComponent()
                        val handler = component.resolver.resolve(parseDeepLink(result.value))
                        if (handler != null) {
                            val source = navigationSource(fragment)
                            val targetAnalyticData = fragment.flow?.targetAnalyticData ?: TargetAnalyticData()
                            handler.open(baseActivity, false, source, targetAnalyticData, null)
                        }
                    }
                }
                Unit
            }
            // Same steps as case 10, except the analytic data comes from the dialog's state
            // restorer rather than a flow.
            11 -> {
                p1 as String
                val result = p2 as DialogResult
                if (result is DialogLinkResult) {
                    val dialog = capturedRef as ActionResultDialog
                    val baseActivity = dialog.baseActivity
                    if (baseActivity != null) {
                        val component = deepLinkComponent()
                        val handler = component.resolver.resolve(parseDeepLink(result.value))
                        if (handler != null) {
                            val source = navigationSource(dialog)
                            val targetAnalyticData = dialog.getStateRestorer()?.targetAnalyticData ?: TargetAnalyticData()
                            handler.open(baseActivity, false, source, targetAnalyticData, null)
                        }
                    }
                }
                Unit
            }
            // The url goes through Uri.parse instead of the deep link parser, and a null
            // navigation source is replaced by DefaultNavigationSource. Once the handler step
            // finishes, LinkActionTask is launched for the same url whether or not a handler was
            // found and opened.
            12 -> {
                p1 as String?
                val url = p2 as String?
                if (url != null) {
                    val fragment = capturedRef as LinkActionFragment
                    val baseActivity = fragment.baseActivity
                    if (baseActivity != null) {
                        val component = deepLinkComponent()
                        val handler = component.resolver.resolve(DeepLink(Uri.parse(url)))
                        if (handler != null) {
                            val source = navigationSource(fragment)
                            handler.open(
                                baseActivity,
                                false,
                                source ?: DefaultNavigationSource(),
                                TargetAnalyticData(),
                                null
                            )
                        }
                    }
                    fragment.baseActivity?.launch(LinkActionTask(url, fragment, null))
                }
                Unit
            }
            // Same result hand-off as case 8, but the flow then runs StepAction(14) as an
            // ExecuteScope transaction instead of dispatching a command.
            13 -> {
                p1 as String
                val result = (p2 as Bundle).getParcelable<SmsCodeResult>("result")
                if (result != null) {
                    val fragment = capturedRef as ScreenSmsFragment
                    setParcelableResult(
                        fragment,
                        "kz.garroro.mobile.SmsCodeCheckDialog#resultSmsCodeCheckDialogToVectorSelectDiialog",
                        result
                    )
                    fragment.flow?.flowManager?.executeTransaction(StepAction(14) as ExecuteScope.() -> Unit)
                }
                Unit
            }
            // A null option amount becomes BigDecimal.ZERO, so the handler always gets a value;
            // the Int index is ignored.
            15 -> {
                val option = p1 as Option
                p2 as Int
                val amount = option.amount
                val decimal = if (amount != null) BigDecimal(amount) else BigDecimal.ZERO
                (capturedRef as AmountHandler).invoke(decimal)
                Unit
            }
            // Only stores the two functions on the layout; neither function is called here.
            18 -> {
                val layoutBlock = p1 as Function0<Unit>
                val systemBarHeight = p2 as Function0<Int>
                val layout = capturedRef as SystemBarLayout
                layout.layoutBlock = layoutBlock
                layout.systemBarHeight = systemBarHeight
                Unit
            }
            // Only a cancelled SMS check resets the confirm button to DEFAULT. Success, other
            // results, a missing result or a null binding leave the button unchanged.
            19 -> {
                p1 as String
                val result = (p2 as Bundle).getParcelable<SmsCodeResult>("result")
                if (result is SmsCodeCancelled) {
                    (capturedRef as ConfirmFragment).binding?.button?.state = ButtonState.DEFAULT
                }
                Unit
            }
            // Same result hand-off as case 8, followed by VectorAction(3) on the flow manager.
            20 -> {
                p1 as String
                val result = (p2 as Bundle).getParcelable<SmsCodeResult>("result")
                if (result != null) {
                    val fragment = capturedRef as VectorSmsFragment
                    setParcelableResult(
                        fragment,
                        "kz.garroro.mobile.SmsCodeCheckDialog#resultSmsCodeCheckDialogToVectorSelectDiialog",
                        result
                    )
                    fragment.flow?.flowManager?.dispatch(VectorAction(3))
                }
                Unit
            }
            22 -> {
                val index = p1 as Int
                val value = p2 as Int
                val state = capturedRef as DatePickerDialogFragment
                // Index 0 (the month column) sets selectedMonth, 1 (the year column) selectedYearIndex, and any other index is ignored.
                if (index != 0) {
                    if (index == 1) {
                        state.selectedYearIndex = value
                    }
                } else {
                    state.selectedMonth = value
                }
                Unit
            }
            // Wraps the coordinates in a GeolocationResultReceived intent, latitude first, for the
            // map screen's view model.
            23 -> {
                val latitude = p1 as Double
                val longitude = p2 as Double
                (capturedRef as MapFragment).viewModel.handleIntent(GeolocationResultReceived(latitude, longitude))
                Unit
            }
            // onValueClick fires only for a non-null value, but onItemClick always fires with the
            // index and the text "true" or "false" for whether the value is null or blank. For
            // example, a value of "" at index 2 calls onValueClick("") and then
            // onItemClick(("true", 2)).
            24 -> {
                val index = p1 as Int
                val item = p2 as ListItem
                val value = item.value()
                val adapter = capturedRef as OptionsAdapter
                if (value != null) {
                    adapter.onValueClick?.invoke(value)
                }
                adapter.onItemClick?.invoke(Pair(item.value().isNullOrBlank().toString(), index))
                Unit
            }
            // Forwards the chip and its index unchanged to the captured chip handler.
            25 -> {
                val chip = p1 as ChipSuggest
                val index = p2 as Int
                (capturedRef as ChipClickHandler).invoke(chip, index)
                Unit
            }
            // sourceType is set before the branch so that the copied account records
            // "phone-clipboard" as its input method. A clipboard number is taken when it is a
            // valid phone or the mode is DirectInputMode. Taking it also clears the card holder
            // name and reports the new account. Otherwise, list mode shows the recipient widget.
            // In other modes the widget is hidden when clipboard use is disabled or the number is
            // blank, and left as is in any remaining case.
            26 -> {
                val phoneNumber = p1 as String
                val fromClipboard = p2 as Boolean
                val widget = capturedRef as VectorTargetGarroroGoldPhoneNumberWidget
                widget.sourceType = "phone-clipboard"
                if (fromClipboard && (widget.isValidPhone(phoneNumber) || widget.mode is DirectInputMode)) {
                    widget.setAccount(widget.getAccount().copy(phoneNumber = phoneNumber, cardHolderName = null, requisiteInputMethod = widget.sourceType))
                    widget.accountChangedCallback?.invoke(widget.getAccount())
                } else {
                    val listMode = widget.mode is RecipientListMode
                    val recipientWidget = widget.recipientWidget
                    if (listMode) {
                        recipientWidget.visibility = View.VISIBLE
                    } else if (!widget.settings.clipboard.isEnabled() || phoneNumber.isBlank()) {
                        recipientWidget.hide()
                    }
                }
                Unit
            }
            // The storage is fetched from the provider on every call and saves the payload under
            // "mobile_last_location" for the given mini app.
            27 -> {
                val payload = p1 as String
                val miniApp = p2 as String
                (capturedRef as MiniAppBridge).storageProvider.invoke()
                    .save(StorageEntry("mobile_last_location", miniApp, payload))
                Unit
            }
            else -> {
                // capturedRef holds the characters to look for. The search starts at currentIndex
                // and is case-sensitive. A hit returns the match position with length 1, and no
                // hit returns null. For example, "a,b" with [','] from index 0 gives (1, 1).
                val sequence = p1 as CharSequence
                val currentIndex = p2 as Int
                val index = sequence.indexOfAny(capturedRef as CharArray, currentIndex, false)
                if (index >= 0) Pair(index, 1) else null
            }
        }
    }
}

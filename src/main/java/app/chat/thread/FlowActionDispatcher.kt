/*
 * Packs many small callbacks into one class. Each instance holds a case number and two untyped
 * values, and invoke casts those values to the types that case expects and runs a single action,
 * such as copying an amount into a field, starting a scan request, showing an alert or setting a
 * view's visibility. Most cases return Unit, but cases 0–2 and 20 return their helper's result,
 * and cases 18–19 return text. A case paired with values of the wrong types fails with a
 * ClassCastException only when invoke runs, not when the instance is built.
 */
package app.chat.thread

import screen.showAlertDialog
import analytics9.TargetAnalyticData
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import actions.model.Action as AlertAction
import app.alert.AlertBuilder
import app.alert.AlertButton
import app.alipay.FlowLambda
import app.colorlabel.InfoSection
import app.di4.ComponentHolder
import app.dispatch2.InputState
import app.dispatch3.ActorContextElement
import app.dispatch3.BaseActor
import app.form.BillingController
import app.form.PageIndex
import app.form2.Section
import app.fragment3.ExecuteScope
import app.location.ScreenBinding
import app.location4.Repository
import app.messages.DisabledMessage
import app.model7.ItemListResult
import app.model7.ParcelableModel
import app.model7.ReasonMessage
import app.model7.SessionIdle
import payments.ui.PaymentPageFragment
import app.parcel.factory.BeanScope
import app.parcel8.AnalyticsParcel
import app.payments.barcode.BarcodeScanController
import app.payments.barcode.CardValidateResponseSerializers as BarcodeScanRequest
import app.payments.barcode.LocationResultCallback
import app.payments.barcode.ParkingScanRequest
import app.payments.barcode.PlateFieldFactory
import app.payments.barcode.ScanResultCallback
import payments.ui.showLoadingDialog
import payments.ui.PaymentPageFragment as PaymentAmountFragment
import app.search.chips.AbstractGlobalSearchFragment
import app.transfer.ui.StatusProvider
// Kind 10 is built with the transfer process screen TransferProcessActions works on, the first-commit VectorSelectRedesignFragment (kind 11 builds its arrestDsAlert).
import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment as VectorSelectFragment
import app.ui.components.CardAction
import kz.garroro.mobile.modules.payments.process.view.fields.AmountField as AmountFieldView
import app.ui.fields.ParkingNumberField
import bank.accounts.AccountType
import app.flow.async.BaseActivity
import bridge.jsaction.ActorJsAction
// The runnable whose kinds 27/28 scroll this payment page and move the phone field's focus.
import app.ui.util.TaskRunnable as DispatchRunnable
import entrance.password.SetPasswordFragment
import entrance2.EntranceComponentHolder
import entries.RepositoryEntry
import kk.FlowUtils.callerModeOf as toFlowContext
import app.ui.models.InformerUiModel
import kz.garroro.core.ui.design_system.core_components.input.DsInputCard2
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone
import kz.garroro.mobile.core_common.view.fields.NumericTextField
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import app.dravolix.DravoLixTarget.DravoLix3AuthResultCallback
import markers.BankAccountViewHolder
import navigation.openScreen
import options.SelectedOption
import phone.PhoneInputAction
import app.target.TargetProvider as TargetResolver
import results.setDialogResult
import routing.EntranceRouter
import renneren.view.SmsKeyboardBinding
import ui.input.TypStatusBinding
import links.DeepLink as TargetData
import transfers.ui.ConfigValueProvider
import uiutils.formatText
import app.ui.dialog.ViewUtils.post as runWhenReady
import uiutils.shouldFormatText

/**
 * Runs one of several captured actions, chosen by [caseId], on the two captured values.
 */
class FlowActionDispatcher : () -> Any? {

    /**
     * Selects the branch in invoke. Any value outside 0..28 falls through to the else branch,
     * which expects a DsInputPhone and a PhoneInputAction.
     */
    val caseId: Int
    /**
     * first and second have no fixed type. Each case casts them, so the caller must order them as
     * that case reads them.
     */
    val first: Any?
    val second: Any?

    constructor(flow: PaymentProcessFlow, pageIndex: PageIndex) {
        // This constructor is fixed to case 1 and stores the PageIndex as first and the flow as
        // second, the reverse of its parameter order, because case 1 reads first as a PageIndex.
        this.caseId = 1
        this.second = flow
        this.first = pageIndex
    }

    /**
     * General form: the caller picks the case and must supply first and second in the types that
     * case casts them to.
     */
    constructor(caseId: Int, first: Any?, second: Any?) {
        this.caseId = caseId
        this.first = first
        this.second = second
    }

    override fun invoke(): Any? = when (caseId) {
        // Cases 0–2 delegate to static helpers on PaymentProcessFlow and return whatever those
        // helpers return.
        0 -> PaymentProcessFlow.handleBundle(first as Bundle, second as PaymentProcessFlow)
        1 -> PaymentProcessFlow.handlePage(first as PageIndex, second as PaymentProcessFlow)
        2 -> PaymentProcessFlow.handleScope(first as ExecuteScope, second as PageIndex)
        3 -> {
            // Cases 3 and 4 copy the same billing amount into two different field view types.
            val amount = (second as BillingController).data.amount
            (first as NumericTextField).setFieldValue(amount)
            Unit
        }
        4 -> {
            val amount = (second as BillingController).data.amount
            (first as AmountFieldView).setFieldValue(amount)
            Unit
        }
        5 -> {
            val ct = first as ActorContextElement
            // The context element is cast again to BaseActor to reach its scheduler. With no
            // scheduler, no request is made.
            val handler = (ct as BaseActor).scheduler
            if (handler != null) {
                val req = second as BarcodeScanRequest
                // The new request copies regex, path, analytics parameters, redesign flag and
                // element from the captured one, with the context element placed first.
                handler.runPlatformRequest(
                    BarcodeScanRequest(
                        ct,
                        req.regex, req.paramPath, req.analyticsParameters,
                        req.isRedesign, req.element, 0
                    )
                )
            }
            Unit
        }
        6 -> {
            // Nothing is shown unless the section has backdrop info and the fragment has a flow.
            val bd = (first as InfoSection).backdropInfo
            if (bd != null) {
                val frag = second as PaymentPageFragment
                val flow = frag.flow
                if (flow != null) {
                    @Suppress("UNCHECKED_CAST")
                    flow.showDetailInfoDialog(
                        bd.data,
                        bd.title,
                        frag.getAnalyticsParams()
                    )
                }
            }
            Unit
        }
        7 -> {
            val frag = first as PaymentPageFragment
            val prov = frag.actor
            val ec = PlateFieldFactory.pageName
            val mc = PlateFieldFactory.analyticsParameters
            // The callback is bound to this fragment and the parking field. Case 8 expects this
            // same callback type inside a ScanResultCallback.
            val cb = LocationResultCallback(frag, second as ParkingNumberField, 0)
            frag.runPlatformRequest(ScanResultCallback(prov, ec, mc, cb))
            Unit
        }
        8 -> {
            val cmd = first as ScanResultCallback
            // A null callback is skipped, but a callback of any other type throws on this cast.
            val cb = cmd.callback as LocationResultCallback?
            cb?.invoke(second as BeanScope)
            Unit
        }
        9 -> {
            val ct = first as ActorContextElement
            val handler = (ct as BaseActor).scheduler
            if (handler != null) {
                val req = second as BarcodeScanController
                // scanData must be a ParkingScanRequest or the cast throws. The rebuilt controller
                // replaces the context with the captured element.
                val sr = req.scanData as ParkingScanRequest
                handler.runPlatformRequest(
                    BarcodeScanController(ct, sr, req.element, req.isRedesign)
                )
            }
            Unit
        }
        10 -> {
            val frag = first as VectorSelectFragment
            val act = frag.baseActivity
            // Opening requires both an activity and a target that resolves. Without a flow, the
            // flow context becomes null and the analytics fall back to an empty
            // TargetAnalyticData.
            if (act != null) {
                val component = ComponentHolder.getComponent()
                val target = (component.targetProvider as TargetResolver).resolve(second as TargetData)
                if (target != null) {
                    val flow = frag.flow
                    val flowContext = if (flow != null) toFlowContext(flow) else null
                    val targetAnalyticData = frag.flow?.targetAnalyticData ?: TargetAnalyticData()
                    target.open(act, false, flowContext, targetAnalyticData, null)
                }
            }
            Unit
        }
        11 -> {
            val builder = AlertBuilder()
            val dis = second as DisabledMessage
            builder.title(ConfigValueProvider(dis, 2))
            val description = dis.description
            if (description != null) {
                builder.text(FlowLambda(description, 22))
            }
            val actions = dis.actions
            if (actions != null) {
                (actions as Iterable<*>).forEachIndexed { i, act ->
                    builder.addButton(StatusProvider(act as AlertAction, i, 1) as () -> AlertButton)
                }
            }
            val alert = builder.build("arrestDsAlert")
            // The alert is shown through the fragment's child fragment manager, which ties it to
            // that fragment.
            alert.showAlertDialog((first as VectorSelectFragment).childFragmentManager)
            Unit
        }
        12 -> {
            val payload = (first as AnalyticsParcel).payload
            if (payload != null) {
                // The payload's description is passed as the link to the click handler. A missing
                // payload, description or handler does nothing.
                val url = payload.description
                if (url != null) {
                    (second as BankAccountViewHolder).clickHandler?.invoke(url)
                }
            }
            Unit
        }
        13 -> {
            val action = first as ActorJsAction
            val cb = action.delegate
            if (cb != null) {
                // The result is sent before succeed(); with no delegate the action fails instead,
                // so it always ends as completed or failed.
                cb.sendResult(second as String)
                action.succeed()
            } else {
                action.fail()
            }
            Unit
        }
        14 -> {
            (first as AbstractGlobalSearchFragment).searchView?.setQuery(second as String)
            Unit
        }
        15 -> {
            @Suppress("UNCHECKED_CAST")
            val function = first as ((SelectedOption) -> Any?)?
            function?.invoke(second as SelectedOption)
            Unit
        }
        16 -> {
            val reason = ReasonMessage((second as ItemListResult).message)
            (first as SmsKeyboardBinding).restartWith(reason)
            Unit
        }
        17 -> {
            val it2 = first as SmsKeyboardBinding
            // The dialog is dismissed before the result is set. A null model is replaced by
            // SessionIdle, so a result is always delivered under that key.
            it2.dialog?.dismiss()
            setDialogResult(
                it2,
                "kz.garroro.mobile.modules.renneren.view.SmsDialog",
                second as ParcelableModel? ?: SessionIdle
            )
            Unit
        }
        18 -> {
            val ctx = first as Context
            // Cases 18 and 19 return the text formatted when shouldFormatText allows it, and raw
            // otherwise. For example, text "A" with description "B" gives "A B" in case 19 before
            // any formatting.
            val formatted = shouldFormatText(ctx)
            val raw = second as String
            if (formatted) formatText(ctx, raw) else raw
        }
        19 -> {
            val ctx = first as Context
            val formatted = shouldFormatText(ctx)
            val inf = second as InformerUiModel
            val desc = inf.description
            val text = inf.text
            if (formatted) formatText(ctx, "$text $desc")
            else "$text $desc"
        }
        // Returns whatever handleAuthResult returns.
        20 -> DravoLix3AuthResultCallback.handleAuthResult(
            first as DravoLix3AuthResultCallback,
            second as BaseActivity
        )
        21 -> {
            openScreen(
                EntranceComponentHolder.getComponent().router as EntranceRouter,
                first as SetPasswordFragment,
                second as String
            )
            Unit
        }
        22 -> {
            val repo = first as Repository
            val binding = repo.binding
            // The binding is cleared first, and then one TypStatusBinding for this repository and
            // entry is enqueued.
            binding.clear()
            val entry = second as RepositoryEntry
            binding.enqueue(TypStatusBinding(7, repo, entry))
            Unit
        }
        23 -> {
            val frag = first as PaymentAmountFragment
            val scrollView = frag.scrollView
            val view = second as View
            // Posting to the scroll view's queue means the runnable runs after this call returns,
            // not inline.
            scrollView.post(DispatchRunnable(27, frag, view))
            Unit
        }
        24 -> {
            val target: View = (first as ScreenBinding).second as LinearLayout
            val controller = second as BillingController
            // Hidden when covered by bonus or paid from an external card
            var visibility = View.GONE
            // The section is also shown when there is no account. For example, not covered with a
            // NEW_EXTERNAL_CARD account gives GONE, while not covered with a null account gives
            // VISIBLE.
            if (!controller.isBonusCovered()) {
                val acc = controller.data.account
                if (acc != null) {
                    val type = acc.type
                    if (type != AccountType.EXTERNAL_CARD && type != AccountType.NEW_EXTERNAL_CARD) {
                        visibility = View.VISIBLE
                    }
                } else {
                    visibility = View.VISIBLE
                }
            }
            target.visibility = visibility
            Unit
        }
        25 -> {
            // section may be null, in which case code and label are both passed on as null.
            val section = second as Section?
            val code = section?.code
            val label = section?.label
            val frag = first as PaymentAmountFragment
            val actor = frag.actor
            (actor as BaseActor).launchTask {
                frag.showLoadingDialog(
                    code,
                    label
                )
            }
            Unit
        }
        26 -> {
            val card = first as DsInputCard2
            val helper = card.inputHelper
            // Any existing helper view is detached from the card and its reference cleared before
            // the card action is posted.
            if (helper != null) {
                card.removeView(helper)
                card.inputHelper = null
            }
            runWhenReady(card, CardAction(card, 8))
            // A null postfix becomes an empty string.
            card.setContentDescriptionPostfix(second as String? ?: "")
            Unit
        }
        27 -> {
            val holder = (first as DsInputPhone).extraHolder
            // The suffix is set only when the extra holder exists, and a null suffix is passed
            // through as is.
            if (holder != null) {
                holder.contentSuffix = second as CharSequence?
            }
            Unit
        }
        28 -> {
            // The announcement is made only in the ERROR state. Any other state, or null, does
            // nothing.
            if ((first as InputState?) == InputState.ERROR) {
                val view = second as DsInputPhone
                view.announceForAccessibility(
                    view.context.getString(2131952063)
                )
            }
            Unit
        }
        else -> {
            // Default branch: any unmatched case posts kind 28 of the runnable on the phone view.
            val inputPhone = first as DsInputPhone
            val action = second as PhoneInputAction
            inputPhone.post(DispatchRunnable(28, inputPhone, action))
            Unit
        }
    }
}

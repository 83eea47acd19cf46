/*
 * Routes a click to one of many screens and widgets by pairing an untyped owner with an integer
 * kind chosen at construction. Each branch of onClick casts the owner to the type that kind
 * expects, so a kind paired with the wrong owner fails with a ClassCastException on the first
 * click. Most branches only forward to a flow, callback or listener on the owner, skipping
 * silently when that target is null. A few branches also keep local state: they toggle checkboxes,
 * build the SMS code text or set fragment results. Any kind above 28 is handled as an SMS keyboard
 * key press.
 */
package app.barcode.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Vibrator
import android.view.View
import androidx.core.os.bundleOf
import analytics.events.AnalyticsEvent
import app.banners.BlockDecoder
import app.chat9.ActionInvoker
import app.colorlabel.MultiSelectField
import app.di3.SwitchLambda
import app.common.DialogClickListener
import app.component.ComponentHolder
import app.core2.CompositeHelper
import app.core2.ListenerHolder as ContentClickHandler
import analytics.events.AnalyticsEvent as OauthScreenEvent
import app.di13.DebugFlags
import app.form.PageIndex
import app.list.ValuePair
import app.message2.ErrorScenarioParser
import app.network.NetworkComponentHolder
import app.agreement.AgreementSection as OauthContent
import app.linkcell.TypPaymentFragment
import app.scenario.ScenarioList
import renneren.view.SmsKeyboardBinding as SmsKeyController
import app.coroutine.resume.TransfersTypFragment
import belvonex.MelreLioSettingsSource
import app.ui.feed.ServicesFragment
import app.ui.fields.ActionHolder
import app.ui.fields.ButtonFieldView
import app.ui.fields.ButtonHolder
import app.ui.fields.CallbackHolder
import app.ui.fields.CheckableOptionRow
import app.ui.fields.FieldRowView
import app.ui.fields.ProgressHolder
import app.ui.fields.ViewHolder
import app.util.date.PreferenceCache
import com.google.firebase.messaging.o_2
import kz.garroro.core.ui.design_system.core_components.dropdown.view.DsDropdown
import kz.garroro.core_ui.common.widgets.views.settings.SettingsWidget
import kz.garroro.mobile.calls.presentation.CallActivity
import kz.garroro.mobile.ds_settings.view.ElveRaFragment
import kz.garroro.mobile.feature_global_search.view.SearchHistoryWidget
import kz.garroro.mobile.renneren.view.SmsKeyboard
import kz.garroro.mobile.renneren.view.SmsWidget
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import app.parcel.factory.AccountSelectDialog
import app.parcel.factory.BillPreviousReadingsDialog
import app.parcel.factory.CheckoutInfoDialog
import app.parcel.factory.ConfirmationFragment
import app.parcel.factory.OptionDetailsFragment
import app.parcel.factory.PreviousReadingsResult
import kz.garroro.mobile.payments.process.view.fields.AmountDetailField
import oauth.flow.AgreementBottomSheetDialog
import oauth.flow.OauthBaseFragment
import kz.garroro.oauth.internal.views.widgets.ContentRecyclerWidget
import web.miniapp.DravoLixFragment3

// Shared click listener: [kind] selects which action of [owner] runs.
class ClickDispatcher(val owner: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The store belongs to the parameter list view; its owner receives the new item
                // and its callback is told about it.
                val listener = (owner as ParameterListView).store
                val pl = listener.buildParameterList()
                val i = (listener.owner as MultiSelectField).addItem(pl)
                // addItem may return null; in that case neither extra nor the callback is touched.
                if (i != null) {
                    listener.extra = i
                    (listener.callback as SwitchLambda?)?.invoke(i)
                }
            }
            1 -> {
                val dsDropdown = owner as DsDropdown
                // Forwarding the click to the dropdown's edit text makes the whole widget open the
                // same way as tapping its text field.
                dsDropdown.editText?.callOnClick()
            }
            2 -> {
                val sw = owner as SettingsWidget
                // With no listener the debug block is skipped, and the lower block also does
                // nothing, so the click has no effect.
                if (sw.listener != null) {
                    ComponentHolder.component
                    // In debug mode the widget opens the settings address; otherwise it opens the
                    // entrance address from the code below.
                    if (DebugFlags.isDebugEnabled()) {
                        val dotView = sw.badgeView
                        // The dot is recorded as shown only when the badge view exists and is
                        // currently visible.
                        if (dotView != null && dotView.visibility == View.VISIBLE) {
                            if (sw.listener != null) {
                                // Remembering the shown dot is best-effort; failures are ignored.
                                try {
                                    // Every step of this chain is an unchecked cast, so a
                                    // different component layout throws and is swallowed by the
                                    // catch below.
                                    val container = ComponentHolder.component.container as o_2
                                    val helper = container.i as CompositeHelper
                                    val cache = helper.primary as PreferenceCache
                                    cache.putBoolean("kz.garroro.ServiceUnit#ServicesMelreLioDotShown", true)
                                } catch (e: Throwable) {
                                }
                            }
                        }
                        val l = sw.listener
                        if (l != null) {
                            // A missing settingsData or settingsUrl falls back to a fixed address.
                            val url = sw.settingsData?.settingsUrl ?: "https://app.example/settings"
                            (l as ServicesFragment).onSubmit(url)
                        }
                        // The return keeps the debug path from also submitting the entrance
                        // address below.
                        return
                    }
                }
                val l = sw.listener
                if (l != null) {
                    // Outside debug mode, or when the debug check is skipped, the entrance address
                    // is used, with its own fixed fallback.
                    val url = sw.settingsData?.entranceUrl ?: "https://entrance.app.example"
                    (l as ServicesFragment).onSubmit(url)
                }
            }
            3 -> {
                val activity = owner as CallActivity
                activity.onBackPressed()
            }
            4 -> {
                val f = owner as AccountSelectDialog
                // The dialog's pageIndex tells the flow which page's account dialog was cancelled.
                f.flow?.onCancelAccountDialog(f.pageIndex)
            }
            5 -> {
                val f = owner as ConfirmationFragment
                val flow = f.flow
                // Arguments are read only when a flow exists, so a fragment with no flow never
                // throws here.
                if (flow != null) {
                    // A fragment created without this argument throws IllegalArgumentException on
                    // click rather than continuing without a page index.
                    val pageIndex = f.arguments?.getParcelable<PageIndex>("kz.garroro.mobile.PageFragment#PageIndex")
                        ?: throw IllegalArgumentException("PageIndex is null, create fragment through static create() fun")
                    flow.onAuthRequired(pageIndex)
                }
            }
            6 -> {
                // The result bundle carries the Canceled value under the result key, so a listener
                // on the request key can tell a cancel apart from other results.
                val bundle = bundleOf(
                    "kz.garroro.mobile.payments.process.view.BillPreviousReadingsDialog#resultKey" to PreviousReadingsResult.Canceled
                )
                val f = owner as BillPreviousReadingsDialog
                f.setFragmentResult("kz.garroro.mobile.payments.process.view.BillPreviousReadingsDialog#requestKey", bundle)
                // The analytics event is logged only when both flow and logger are non-null, after
                // the result is already set.
                f.flow?.logger?.onResult(AnalyticsEvent(18, 0.toByte()))
            }
            7 -> {
                val dlg = owner as CheckoutInfoDialog
                dlg.baseActivity?.goBack()
            }
            8 -> {
                val f = owner as OptionDetailsFragment
                // The flow is cast to PaymentProcessFlow, so a flow of another type throws.
                val flow = f.flow as PaymentProcessFlow?
                flow?.onOptionDetailsBack()
            }
            9 -> {
                val frag = owner as OauthBaseFragment
                val flow = frag.flow
                flow?.onCancel()
            }
            10 -> {
                val self = owner as AgreementBottomSheetDialog
                val flow = self.flow
                flow?.additionalPageCancel()
            }
            11 -> {
                val f = owner as DravoLixFragment3
                val activity = f.baseActivity
                // Module name and analytic data are both read from the flow and may each be null
                // when the flow is missing.
                activity?.openModule(f.flow?.moduleName, f.flow?.targetAnalyticData)
            }
            12 -> {
                val f = owner as TransfersTypFragment
                val flow = f.flow
                flow?.onBackToMainTransfers("transfers_typ")
            }
            13 -> {
                val field = owner as AmountDetailField
                // Posting defers the DialogClickListener work to the view's message queue, so it
                // runs after this click finishes.
                field.post(DialogClickListener(field, 27))
            }
            14 -> {
                val holder = owner as CallbackHolder
                // The non-null assertion means a null view passed to onClick throws a
                // NullPointerException here.
                holder.callback?.invoke(view!!)
            }
            15 -> {
                val holder = owner as ButtonFieldView
                holder.changeListener?.invoke(holder)
            }
            16 -> {
                val holder = owner as ProgressHolder
                // Progress is hidden before the handler runs, so the handler sees the holder with
                // its progress already gone.
                holder.hideProgress()
                holder.resultHandler?.invoke(holder.flowId, holder.requestCode, holder.payload)
            }
            17 -> {
                val afv = owner as ViewHolder
                // The validator is not nullable and is always invoked; a null view throws.
                afv.validator.invoke(view!!)
            }
            18 -> {
                val field = owner as FieldRowView
                // The checkbox is flipped first, so the header callback gets the new state; for
                // example, unchecked becomes checked and true is passed.
                field.checkBox.isChecked = !field.checkBox.isChecked
                field.headerView?.invoke(ValuePair(field, field.checkBox.isChecked))
            }
            19 -> {
                val pragment = owner as CheckableOptionRow
                // The new state is computed once and used both for the checkbox and the pair, so
                // both always agree.
                val checked = !pragment.binding.checkBox.isChecked
                pragment.binding.checkBox.isChecked = checked
                pragment.clickListener?.invoke(ValuePair(pragment, checked))
            }
            20 -> {
                val holder = owner as ActionHolder
                holder.selectCallback?.invoke()
            }
            21 -> {
                val holder = owner as ButtonHolder
                holder.clickCallback?.invoke()
            }
            22 -> {
                val w = owner as ContentRecyclerWidget
                val listener = w.contentListeners
                // Nothing is logged or authorized when the widget has no content listener.
                if (listener != null) {
                    val holder = listener as ContentClickHandler
                    // The heading value may be null and is passed to authorize as it stands.
                    val name = (holder.section as OauthContent).heading?.value
                    val frag = holder.target as OauthBaseFragment
                    // The event records the partner name and the network client id before
                    // authorization starts.
                    frag.flow?.logger?.onResult(
                        OauthScreenEvent(frag.flow?.oAuthData?.partnersName,
                            NetworkComponentHolder.component.clientId, 24)
                    )
                    frag.flow?.authorize(name)
                }
            }
            23 -> {
                val fragment = owner as ElveRaFragment
                // The BlockDecoder instance is cast to a function over ExecuteScope, so the
                // transaction runs it as its body.
                fragment.flow?.flowManager?.executeTransaction(BlockDecoder(24) as (app.fragment3.ExecuteScope) -> Unit)
            }
            24 -> {
                (owner as ActionInvoker).invoke()
            }
            25 -> {
                (owner as PaymentMainFlow).showRegionSelectFragment()
            }
            26 -> {
                val src = owner as MelreLioSettingsSource
                val config = src.loadSettingsFromConfig()
                // The config settings are used only when they carry the scenario block.
                val raw = if (config != null && config.has("guardianAlertScenario")) {
                    src.loadSettingsFromConfig()
                } else {
                    src.loadSettingsFromPrefs()
                }
                val scenario = raw?.getJSObjectOpt("guardianAlertScenario")
                // Scenario entries are parsed with ErrorScenarioParser.DEFAULT; a missing block or
                // array yields null.
                val list = scenario?.getObjectArrayOpt("scenario", ErrorScenarioParser.DEFAULT)
                // An empty or missing list sends nothing to the flow.
                if (list != null && list.isNotEmpty()) {
                    src.flow?.onSettingsAction(ScenarioList(list))
                }
            }
            27 -> {
                val f = owner as TypPaymentFragment
                val flow = f.flow
                // The same route name is passed for both arguments.
                flow?.onBackToPayments("payments_typ", "payments_typ")
            }
            28 -> {
                val widget = owner as SearchHistoryWidget
                widget.clearHistoryClickedListener?.onClearClicked()
            }
            else -> {
                // Any kind not matched above reaches this branch, so the owner must be an
                // SmsKeyboard.
                val keyboard = owner as SmsKeyboard
                val targetListener = keyboard.targetListener
                if (targetListener != null) {
                    // Each key's tag must be a non-empty String; its first character is the key's
                    // value, and a null view, a non-string tag or an empty tag throws.
                    val stroke = (view!!.tag as String)[0]
                    val callbackRef = (targetListener as SmsKeyController).binding
                    if (callbackRef != null) {
                        val widget = callbackRef.ninth as SmsWidget
                        // The 'c' key erases the last entered character.
                        if (stroke == 'c') {
                            // Erasing from an empty value still sets it to empty and notifies
                            // listeners.
                            if (widget.fieldValue.length == 0) {
                                widget.fieldValue = ""
                                widget.notifyValueChanged(widget.fieldValue)
                            } else {
                                // dropLast(1) removes one character; for example, "1234" becomes
                                // "123".
                                widget.fieldValue = widget.fieldValue.dropLast(1)
                                widget.notifyValueChanged(widget.fieldValue)
                            }
                        } else {
                            widget.fieldValue = widget.fieldValue + stroke
                            widget.notifyValueChanged(widget.fieldValue)
                            // The code is reported only when the length exactly equals the
                            // expected length; for example, with length 4 the fourth digit fires
                            // it, and further digits do not fire it again.
                            if (widget.fieldValue.length == widget.smsLengthType.length) {
                                widget.onSmsCodeEntered?.invoke(widget.fieldValue)
                            }
                        }
                    }
                }

                // Vibration happens on every key press, even when no target listener is attached.
                val ctx = keyboard.context
                if (ctx != null) {
                    val perm = Manifest.permission.VIBRATE
                    // The 50 ms vibration is attempted only when the VIBRATE permission is
                    // granted, and is skipped when no Vibrator service is returned.
                    if (ctx.checkCallingOrSelfPermission(perm) == PackageManager.PERMISSION_GRANTED) {
                        val vib = ctx.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                        vib?.vibrate(50L)
                    }
                }
            }
        }
    }
}

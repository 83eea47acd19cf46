/*
 * Handles click actions for many screens with one View.OnClickListener. The action is chosen by an
 * integer kind fixed at construction, and target is cast to the type that kind expects. Most cases
 * dismiss a dialog, post a cancel or done result, or move a flow back. Others write a ticket
 * selection into a form parameter, fill a message field from a tapped template and report it, or
 * toggle a month range in a calendar. A target of the wrong type fails with ClassCastException
 * only when the click arrives, and any kind outside 0 to 25 runs a FormFragment primary action.
 */
package app.transfers.ui3

import analytics.EventReporter
import analyticscontext.EventContext
import android.os.Build
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import calendar.FilterPeriod as CalendarMode
import cardactions.CardAction
import cardflow.CardActionDialog
import cardflow.CardFlowFragment
import app.chat5.ViewEventHandler
import chatpins.PinsHeaderClicked
import transfers.ui2.LambdaDispatcher
import ecomm.EcommCheckDialog
import ecomm.EcommCheckResult
import entranceui.EntranceStepFragment
import facecheck2.FaceCheckErrorFragment as ErrorDialog
import app.facecheck.event.ErrorProcessCancel
import app.analytics.AnalyticsWrapper as EventSender // the type the component's eventSender (analyticsWrapper) holds, as its analyticsSender casts it
import feedback.FeedbackSheet
import feedbackevents.FeedbackClosed
import flowscreen.FlowStepFragment
import formscreen.FormFragment
import fragmentresults.FragmentResults
import infodialogs.AlertInfoDialog
import infodialogs.BannerInfoDialog
import app.chat.dialogs.ChatPinnedMessagePopupMenuDialog as HintInfoDialog
import infodialogs.NoticeInfoDialog
import infoscreen.InfoScreenFragment
import app.receipt.TransfersWebTypFragment as TransferTypeFragment
import app.parcel9.AccountSelectCancelled as AccountSelectClosed
import app.parcel9.CountrySelectCancelled as CountrySelectClosed
import app.transfers.ui3.PatternsDialogFragment as CountrySelectDialog
import keyboard.KeyboardUtils
import kz.garroro.mobile.calendar.view.adapter.MonthAdapter
import kz.garroro.mobile.choose_image.mvvm.edit_video.VideoTrimmer
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kz.garroro.mobile.transfers.process.views.MessageWidget
import kz.garroro.mobile.transfers.process.views.messageTextField // EditTextInputLayout's binding field under the name it reads (AmountInputBinding2.amountInput)
import messageanalytics.MessageEventReporter
import services.AppServices as MessageComponents // chosen: the payments component is the one class with both members read here (eventSender, the Firebase tracker, and userSession)
import app.transfers.analytics.TransferAnalyticsEvent as TemplateClickEvent // its (tab, 11) form is transfers_message_template_click with the tab, the older MessageWidget's template-click event
import navcommands.NavCommand
import payment.FenveToResult
import app.form.ParamPath
import app.payments.history.HistoryBillDialog as PaymentBackFragment
import search2.PaymentSearchFragment
import app.colorlabel.ItemsField as TicketsValue // kind 3: the parameter's ItemsField, the ticket list app.alipay.ClickHandler kind 18 opens this backdrop with
import app.qrpayment.amount.QrAmountCheckFragment as CameraPermissionFragment
import sheets.SimpleBottomSheet
import fenveto.FenveToBackdropFragment as FenveToBackdrop
import app.binding2.AvatarInputBinding as AmountInputBinding2
import app.user.session.UserSession
import java.util.GregorianCalendar

class ClickHandler : View.OnClickListener {

    /**
     * kind and target must be paired by the caller, because nothing is checked until onClick casts
     * target.
     */
    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    val kind: Int
    val target: Any

    override fun onClick(view: View?) {
        when (kind) {
            // Posts AccountSelectClosed under the account dialog's request key, so whoever listens
            // for that key sees a cancel rather than a picked account.
            0 -> {
                val dialog = target as AccountSelectDialog
                dialog.setResult(
                    "kz.garroro.mobile.modules.transfers.international.view.InternationalAccountSelectDialog#requestKey",
                    androidx.core.os.bundleOf("kz.garroro.mobile.modules.transfers.international.view.InternationalAccountSelectDialog#resultKey" to AccountSelectClosed)
                )
            }
            // The same cancel pattern for the country picker, using CountrySelectClosed and the
            // country dialog's keys.
            1 -> {
                val dialog = target as CountrySelectDialog
                dialog.setResult(
                    "kz.garroro.mobile.modules.transfers.international.view.InternationalCountrySelectDialog#requestKey",
                    androidx.core.os.bundleOf("kz.garroro.mobile.modules.transfers.international.view.InternationalCountrySelectDialog#resultKey" to CountrySelectClosed)
                )
            }
            2 -> {
                val fragment = target as FlowStepFragment
                fragment.flow.onBackPressed()
            }
            3 -> {
                val fragment = target as FenveToBackdrop
                // Totals the count of every ticket. For example, tickets with counts 2 and 1 give
                // amount 3.
                var amount = 0
                for (ticket in fragment.tickets) {
                    amount += ticket.count
                }
                val tickets = fragment.tickets
                val arguments = fragment.getArguments()
                if (arguments != null) {
                    // From API 33 the typed getParcelable overload is used; older releases use the
                    // untyped call, and the result is cast to ParamPath either way.
                    val paramPath = (if (Build.VERSION.SDK_INT >= 33) {
                        arguments.getParcelable("kz.garroro.mobile.FenveToBackdrop#param_path", ParamPath::class.java)
                    }
                    else {
                        arguments.getParcelable<Parcelable>("kz.garroro.mobile.FenveToBackdrop#param_path")
                    }) as ParamPath?
                    if (paramPath != null) {
                        val value = fragment.flow
                        if (value != null) {
                            val v = value.getParameter(paramPath)
                            if (v != null) {
                                // Stores a mutable copy of the ticket list as the parameter's
                                // extension, so the parameter keeps the selection separately from
                                // its shown text.
                                v.model.extension = TicketsValue(tickets.toMutableList())
                                // With no tickets the parameter's value is cleared. Otherwise it
                                // shows a plural string formatted with the total, so amount 3
                                // picks the plural form for 3.
                                if (amount == 0) {
                                    v.setValue(null, true)
                                }
                                else {
                                    v.setValue(fragment.getResources().getQuantityString(2131820549, amount, amount), true)
                                }
                            }
                        }
                    }
                }
                // Delivered even when the arguments, path, flow or parameter are missing and
                // nothing was written.
                FragmentResults.deliver(
                    fragment,
                    "kz.garroro.mobile.FenveToBackdrop#resultKey",
                    FenveToResult
                )
            }
            4 -> {
                val fragment = target as VideoTrimmer
                // Runs for kind 4, whose target must be a VideoTrimmer.
                fragment.close()
            }
            5 -> {
                val fragment = target as ErrorDialog
                fragment.setResult(ErrorProcessCancel) // chosen join (no file builds kind 5): FaceCheckErrorFragment is the one dialog whose setResult takes ErrorProcessCancel before dismissAllowingStateLoss (BackPressDialog kind 10)
                fragment.dismissAllowingStateLoss()
            }
            6 -> {
                val fragment = target as AlertInfoDialog
                fragment.dismiss()
            }
            7 -> {
                val fragment = target as BannerInfoDialog
                fragment.dismiss()
            }
            8 -> {
                val fragment = target as HintInfoDialog
                fragment.dismiss()
            }
            9 -> {
                val fragment = target as NoticeInfoDialog
                fragment.dismiss()
            }
            10 -> {
                val lambda = target as LambdaDispatcher
                // Passes the clicked view itself to the dispatcher.
                lambda.invoke(view)
            }
            11 -> {
                // Clicks on views that are not TextViews are ignored. The tapped view's own text
                // becomes the message.
                val textView = view as? TextView
                if (textView != null) {
                    val widget = target as MessageWidget
                    val layout = widget.binding.inputLayout // AvatarInputBinding's one input layout (EditTextInputLayout), the one MessageWidget sets its listeners on
                    val message = textView.getText().toString()
                    val fieldBinding = layout.binding
                    val focused = fieldBinding.messageTextField.isFocused()
                    val text = fieldBinding.messageTextField
                    // When the field is not focused, it is shown and the hint is moved up with an
                    // animated constraint change before the text is filled in.
                    if (!focused) {
                        text.setVisibility(0)
                        val container = fieldBinding.container
                        androidx.transition.TransitionManager.beginDelayedTransition(container, null)
                        val constraints = androidx.constraintlayout.widget.ConstraintSet()
                        constraints.clone(container)
                        val label = fieldBinding.hintView
                        // Constraint sides 4 and 3 are ConstraintSet.BOTTOM and TOP, so the hint's
                        // bottom is tied to the field's top. The next line removes every
                        // constraint the field had.
                        constraints.connect(label.getId(), 4, text.getId(), 3)
                        constraints.clear(text.getId())
                        constraints.applyTo(container)
                        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, which shrinks the raised hint to
                        // 12sp.
                        label.setTextSize(2, 12.0F)
                    }
                    // The template text is trimmed before it goes into the field.
                    text.setText(message.trim().toString())
                    // Places the cursor at the length of the layout's textFieldValue, read after
                    // the new text is set.
                    text.setSelection(layout.textFieldValue.length)
                    // The clicked template's view id decides the template type
                    val id = textView.getId()
                    // One view id gives 1, the other known id gives 2, and any other id gives 3.
                    var templateType = 2
                    if (id == 2131363528) {
                        templateType = 1
                    }
                    else if (id != 2131363527) {
                        templateType = 3
                    }
                    widget.pendingValue = templateType // chosen: MessageWidget's one int field (-1 until a template is clicked), which nothing else reads or sets
                    // The sender and the session are both read from AppServices.get().
                    val components = MessageComponents.get()
                    val components1 = MessageComponents.get()
                    val context = EventContext()
                    val sender = components.eventSender as EventSender
                    val session = components1.userSession as UserSession
                    val reporter: EventReporter = MessageEventReporter(sender, session, context)
                    // Reports the type stored on the widget just above, together with 11, through
                    // a reporter built with a fresh EventContext.
                    reporter.report(TemplateClickEvent(widget.pendingValue, 11))
                }
            }
            12 -> {
                val binding = target as AmountInputBinding2
                // Acts only while the field is unfocused. With text already present, it just opens
                // the keyboard; when empty, it runs the hint animation instead.
                if (!binding.inputLayout.binding.messageTextField.isFocused()) {
                    val layout = binding.inputLayout
                    if (layout.textFieldValue.length > 0) {
                        val text = layout.binding.messageTextField
                        KeyboardUtils.showKeyboard(text)
                    }
                    else {
                        layout.animateHint(true) // EditTextInputLayout's expand (hint up, focus, keyboard)
                    }
                }
            }
            13 -> {
                val fragment = target as InfoScreenFragment
                fragment.close()
            }
            14 -> {
                val fragment = target as CameraPermissionFragment
                val flow = fragment.flow
                if (flow != null) {
                    // The camera result is set on the flow before navigating up, so it is already
                    // in place when the previous screen returns. A missing flow skips both steps.
                    flow.setEnableCameraResult()
                }
                val flow1 = fragment.flow
                if (flow1 != null) {
                    flow1.navigateUp()
                }
            }
            15 -> {
                val fragment = target as SimpleBottomSheet
                fragment.dismissAllowingStateLoss()
            }
            16 -> {
                val fragment = target as EntranceStepFragment
                val flow = fragment.flow
                if (flow != null) {
                    // Runs for kind 16, and only when the fragment has a flow.
                    flow.onBackPressed()
                }
            }
            17 -> {
                val lambda = target as ViewEventHandler
                lambda.invoke(PinsHeaderClicked)
            }
            18 -> {
                val fragment = target as PaymentBackFragment
                val flow = fragment.flow
                if (flow != null) {
                    // Removes the last entry of the flow when a flow exists.
                    flow.popLast()
                }
            }
            19 -> {
                val fragment = target as PaymentSearchFragment
                val flow = fragment.flow
                if (flow != null) {
                    flow.showHistorySearchFragment()
                }
            }
            20 -> {
                val fragment = target as CardFlowFragment
                val flow = fragment.flow
                if (flow != null) {
                    // With a flow present, the command is sent through its flow manager. Without
                    // one, the hosting activity's flow is finished instead, if there is an
                    // activity.
                    flow.getFlowManager().navigate(NavCommand(24))
                }
                else {
                    val activity = fragment.baseActivity
                    if (activity != null) {
                        activity.finishFlow()
                    }
                }
            }
            21 -> {
                val fragment = target as CardActionDialog
                // Passes CardAction.CANCEL to the dialog's own action handler.
                fragment.onAction(CardAction.CANCEL)
            }
            22 -> {
                val fragment = target as TransferTypeFragment
                val flow = fragment.flow
                if (flow != null) {
                    // Returns to the main transfers screen, passing "transfers_typ".
                    flow.onBackToMainTransfers("transfers_typ")
                }
            }
            23 -> {
                val adapter = target as MonthAdapter
                // Draft bounds are cleared on every click, before any check below can return.
                adapter.draftStart = null
                adapter.draftEnd = null
                // Nothing more happens in week mode or when month selection is off, and refresh is
                // not called either.
                if (adapter.mode != CalendarMode.WEEK && adapter.monthSelectionEnabled) {
                    // Month picking only works for the known periods
                    val period = adapter.period
                    // A null or empty period is allowed through. Any other value not in the list
                    // returns early, without refreshing.
                    if (period != null && period.length != 0) {
                        when (adapter.period) {
                            "threeyear", "twoyear", "halfyear", "none", "year", "month", "quarter" -> {}
                            else -> return
                        }
                    }
                    // The view's tag must be an Int position; a null view or another tag type
                    // throws.
                    val item = view!!.getTag()
                    val position = item as Int
                    val cal = GregorianCalendar()
                    // monthPosition counts from startPosition, starting at 1.
                    val monthPosition = (position - adapter.startPosition) + 1
                    // Field 2 is Calendar.MONTH. For example, startPosition 5, position 7 and
                    // monthOffset() -12 give monthPosition 3, so cal moves 9 months back from
                    // today, keeping today's day and time.
                    cal.add(2, adapter.monthOffset() + monthPosition)
                    val pinnedClicked = adapter.selectedMonth
                    // Only the month field is compared, not the year. Clicking the pinned month
                    // again clears the selection and reports two nulls.
                    if (pinnedClicked != null && pinnedClicked.get(2) == cal.get(2)) {
                        adapter.selectedMonth = null
                        adapter.selectedStart = null
                        adapter.selectedEnd = null
                        adapter.listener?.onRangeChanged(adapter.selectedStart, adapter.selectedEnd)
                    }
                    else {
                        // Field 5 is Calendar.DAY_OF_MONTH. The copies hold the first and last day
                        // of the clicked month without changing cal.
                        val startSel = cal.clone() as GregorianCalendar
                        startSel.set(5, 1)
                        val endSel = cal.clone() as GregorianCalendar
                        endSel.set(5, cal.getActualMaximum(5))
                        // The comparisons are strict. A month whose first day falls exactly on
                        // minDate, or whose last day falls exactly on maxDate, takes the other
                        // branch.
                        if (startSel.getTime().after(adapter.minDate.getTime()) && endSel.getTime()
                                .before(adapter.maxDate.getTime())
                        ) {
                            // selectedMonth is the same object as cal, so the following sets leave
                            // it on day 1. selectedEnd and selectedStart are separate copies taken
                            // at the last and first day.
                            adapter.selectedMonth = cal
                            cal.set(5, cal.getActualMaximum(5))
                            adapter.selectedEnd = cal.clone() as GregorianCalendar
                            cal.set(5, 1)
                            adapter.selectedStart = cal.clone() as GregorianCalendar
                            adapter.listener?.onRangeChanged(adapter.selectedStart, adapter.selectedEnd)
                        }
                        else {
                            // A month that reaches outside the bounds first clears the selection
                            // and reports two nulls.
                            adapter.selectedMonth = null
                            adapter.selectedStart = null
                            adapter.selectedEnd = null
                            adapter.listener?.onRangeChanged(adapter.selectedStart, adapter.selectedEnd)
                            // Field 1 is Calendar.YEAR. When the month is minDate's month, the
                            // range runs from minDate to that month's last day. When it is
                            // maxDate's month, the range runs from day 1 to maxDate. Any other
                            // month stays unselected.
                            if (cal.get(2) == adapter.minDate.get(2)
                                && cal.get(1) == adapter.minDate.get(1)
                            ) {
                                cal.set(5, cal.getActualMaximum(5))
                                adapter.selectRange(adapter.minDate, cal)
                            }
                            else if (cal.get(2) == adapter.maxDate.get(2)
                                && cal.get(1) == adapter.maxDate.get(1)
                            ) {
                                cal.set(5, 1)
                                adapter.selectRange(cal, adapter.maxDate)
                            }
                        }
                    }
                    // Reached after every branch of the month click.
                    adapter.refresh()
                }
            }
            24 -> {
                val dialog = target as EcommCheckDialog
                val view: View? = dialog.toolbar // chosen: "loader" stands nowhere; the toolbar is the dialog's one view field (its layout has no loader), which onViewCreated shows and gives this handler
                if (view != null) {
                    // Hides the view before the result is delivered.
                    view.setVisibility(View.GONE)
                }
                FragmentResults.deliver(dialog, "kz.garroro.mobile.EcommCheckDialog#EcommDialogCheckResult", EcommCheckResult)
            }
            25 -> {
                val fragment = target as FeedbackSheet
                // Sends FeedbackClosed into the sheet's own event handling.
                fragment.onEvent(FeedbackClosed)
            }
            else -> {
                // Every kind not listed above lands here.
                val fragment = target as FormFragment
                fragment.onPrimaryAction()
            }
        }
    }
}

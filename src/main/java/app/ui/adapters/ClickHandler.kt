/*
 * Handles clicks for many screens through one View.OnClickListener. The constructor fixes a target
 * and an integer kind, and onClick casts the target to the type that kind expects and acts on it.
 * Most kinds dismiss a sheet or dialog, or forward to a flow or view-model method. Kind 3
 * validates a password pair and then shows an alert or submits it, kind 8 starts a required
 * update, and kind 15 opens a counter widget's deeplink and reports its analytics. Each kind must
 * be paired with its matching target type, because a mismatch only fails, with a
 * ClassCastException, when the view is clicked.
 */
package app.ui.adapters

import android.view.View
import app.analytics.clicks.ClickEvent
import analytics9.AnalyticsEventImpl as ScreenEvent
import app.analytics6.ActionType
import app.comments.CommentReplyDialog
import app.chat.action.AuthNone as CommentReplyCancelled
import app.core.StateHolder
import app.deposits.DepositActionsFragment
import app.deposits.actions.DepositAction
import app.details.DetailsBottomSheet
import app.kid.AlertDialogBuilder as AlertBuilder
import app.analytics.payments.PaymentsEvent as FieldErrorEvent
import app.entrance.intro.EntranceIntroFragment
import entrance.password.PasswordAction as NewPassword
import app.entrance.password.PasswordDialogListener
import entrance.password.SetPasswordFragment
import app.analytics.events3.AnalyticsEvent as RecoveryFieldError
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep as RecoveryScreen
import tracking.AnalyticsEventSource as SetupScreen
import app.entrance.sheet.EntranceInfoSheet
import app.ui.dialog.ViewUtils
import keyboard.KeyboardUtils
import app.lambda2.CvvExplainDialog
import app.lambda2.EcommDialog
import app.lambda2.ScanCardOptionsDialog
import app.binding.ReplyDialogBinding as MessageInputBinding
import app.messenger.sheet.MessengerBottomSheet
import app.navigation.Navigation
import app.navigation.commands.OpenScreen
import app.payments.flow.PaymentTypFragment
import payments.history2.PaymentHistoryFragment
import app.payments.sheet.PaymentOptionsSheet
import app.search.SearchInputCallback
import app.transfers.confirm.DsConfirmFragment as TransferDetailsFragment
import app.transfers.info.TransferInfoSheet
import app.transfers.list.TransferListFragment
import transfers.typ.TransfersTypRedesignFragment
import app.receipt.TransfersWebTypFragment
import app.ui.UiRunnable
import app.update.ForceUpdateDialog
import app.dialog.BaseConfirmDialog as UpdateInfoDialog
import app.update.di.UpdateModule
import app.update.impl.UpdateLauncherImpl
import app.update.launch.UpdateLauncher
import app.update.screens.UpdateScreen
import app.update3.UpdateController
import app.updatestatus.ActionType as UpdateType
import app.image3.BundleUtils
import app.views.EditTextUtils
import kz.garroro.core.ui.design_system.core_components.input.DsInputSearch
import kz.garroro.core_ui.common.widgets.views.counter.CounterWidget
import kz.garroro.mobile.transfers.common.MultilineMessageTextInputLayout

class ClickHandler(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kinds 0 to 22 and 28 have their own branches. Every other value, for example 23 or -1,
        // reaches the else branch, which treats the target as a PaymentHistoryFragment.
        when (kind) {
            // For kind 0 the target must be a no-argument function, and its return value is
            // discarded.
            0 -> (target as () -> Any?).invoke()
            1 -> {
                // One key serves both as the bundle entry and as the result key passed to
                // sendResult, and the delivered value is CommentReplyCancelled.
                val bundle = BundleUtils.bundleOf(Pair("MessengerCommentReplyDialog#RESULT", CommentReplyCancelled))
                val dialog = target as CommentReplyDialog
                ViewUtils.sendResult(bundle, dialog, "MessengerCommentReplyDialog#RESULT")
                dialog.dismiss()
            }
            2 -> {
                val binding = target as MessageInputBinding
                // CommentReplyDialog passes its kind-1 holder (EditText in icon). Chosen: the
                // container is its root; its other LinearLayout (divider) is the alternative.
                val linearLayout: View = binding.getRoot()
                // The keyboard is hidden first. Focus is then cleared from the icon field and
                // given to the root, so no input view keeps focus.
                KeyboardUtils.hideKeyboard(linearLayout)
                (binding.icon as View).clearFocus()
                linearLayout.requestFocus()
            }
            3 -> {
                // Checks run in a fixed order: an empty password gets alert 2131952072, an empty
                // confirmation gets 2131952065, a mismatch gets 2131951719, a password shorter
                // than 8 gets 2131952073, and otherwise the password is submitted. Because the
                // mismatch is checked before the length, "abc" and "abd" get the mismatch alert,
                // while "abc" and "abc" get the short-password alert.
                val fragment = target as SetPasswordFragment
                val password = fragment.binding?.firstField?.getFieldValue()
                val confirmation = fragment.binding?.secondField?.getFieldValue()
                // A null field value and an empty one are handled alike.
                if (password != null && password.length != 0) {
                    if (confirmation != null && confirmation.length != 0) {
                        if (password != confirmation) {
                            // Ordinal 0 (INITIAL) logs password-recovery events and ordinal 1 (ACTIVE)
                            // sign-up events, as SetPasswordFragment does; any other mode throws.
                            when (fragment.args.viewType.ordinal) {
                                0 -> {
                                    val logger = fragment.flow?.entranceAnalyticsLogger
                                    if (logger != null) {
                                        val string = fragment.getString(2131951719)
                                        logger.logEvent(FieldErrorEvent(string, "PasswordField", 21))
                                    }
                                }
                                1 -> {
                                    val logger = fragment.flow?.entranceAnalyticsLogger
                                    if (logger != null) {
                                        val string = fragment.getString(2131951719)
                                        logger.logEvent(RecoveryFieldError(string, "PasswordField", 1))
                                    }
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // The mismatch alert is the only one whose positive button has a
                            // listener, PasswordDialogListener(fragment, 2). The other alerts pass
                            // null.
                            fragment.binding?.firstField?.setError(null)
                            fragment.binding?.secondField?.setError(null)
                            val builder = AlertBuilder(2131951719)
                            builder.setPositiveButton(fragment.getString(2131952636), PasswordDialogListener(fragment, 2))
                            builder.show(fragment.context)
                        } else if (password.length < 8) {
                            // Only the short-password and empty-password paths call resetInput,
                            // and both then refocus the first field.
                            fragment.resetInput()
                            fragment.binding?.firstField?.setError(null)
                            fragment.binding?.firstField?.requestFocus()
                            val builder = AlertBuilder(2131952073)
                            builder.setPositiveButton(fragment.getString(2131952636), null)
                            builder.show(fragment.context)
                        } else {
                            // When flow is null, neither the submission nor the completion event
                            // happens. The ordinal check below still runs, so an unknown mode
                            // throws regardless.
                            fragment.flow?.onPasswordSet(NewPassword(password), fragment.args.viewType)
                            // The completion event follows the same mode split as the error
                            // events: ordinal 0 logs SetupScreen.COMPLETE and ordinal 1 logs
                            // RecoveryScreen.COMPLETED.
                            when (fragment.args.viewType.ordinal) {
                                0 -> fragment.flow?.entranceAnalyticsLogger?.logEvent(ScreenEvent(SetupScreen.COMPLETE))
                                1 -> fragment.flow?.entranceAnalyticsLogger?.logEvent(ScreenEvent(RecoveryScreen.COMPLETED))
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    } else {
                        // The same event classes as the mismatch branch are used, but they are
                        // tagged "ConfirmPasswordField" with the empty-confirmation string.
                        when (fragment.args.viewType.ordinal) {
                            0 -> {
                                val logger = fragment.flow?.entranceAnalyticsLogger
                                if (logger != null) {
                                    val string = fragment.getString(2131952065)
                                    logger.logEvent(FieldErrorEvent(string, "ConfirmPasswordField", 21))
                                }
                            }
                            1 -> {
                                val logger = fragment.flow?.entranceAnalyticsLogger
                                if (logger != null) {
                                    val string = fragment.getString(2131952065)
                                    logger.logEvent(RecoveryFieldError(string, "ConfirmPasswordField", 1))
                                }
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // The password is kept here, with no resetInput, and focus goes to the
                        // confirmation field.
                        fragment.binding?.secondField?.setError(null)
                        fragment.binding?.secondField?.requestFocus()
                        val builder = AlertBuilder(2131952065)
                        builder.setPositiveButton(fragment.getString(2131952636), null)
                        builder.show(fragment.context)
                    }
                } else {
                    fragment.resetInput()
                    fragment.binding?.firstField?.setError(null)
                    fragment.binding?.firstField?.requestFocus()
                    val builder = AlertBuilder(2131952072)
                    builder.setPositiveButton(fragment.getString(2131952636), null)
                    builder.show(fragment.context)
                }
            }
            4 -> (target as MessengerBottomSheet).dismiss()
            5 -> {
                val layout = target as MultilineMessageTextInputLayout
                // The label is animated only when the field is unfocused and its trimmed text is
                // empty, so text made only of spaces counts as empty.
                if (!layout.binding.messageTextField.isFocused && layout.binding.messageTextField.text.toString().trim().length == 0) {
                    layout.animateLabel(true)
                }
            }
            6 -> {
                val layout = target as DsInputSearch
                // The text is cleared before the field is focused with SearchInputCallback(layout,
                // 6). If editText is null, neither step happens.
                layout.editText?.text?.clear()
                layout.editText?.let { EditTextUtils.focusWithCallback(it, SearchInputCallback(layout, 6)) }
            }
            7 -> {
                val dialog = target as UpdateInfoDialog
                // The confirm action runs while the dialog is still showing, and it is dismissed
                // afterwards.
                dialog.onConfirm()
                dialog.dismiss()
            }
            8 -> {
                val dialog = target as ForceUpdateDialog
                // The click event with code 11 is logged before the dialog closes and before the
                // update is requested.
                dialog.analytics.value.logEvent(ClickEvent(11))
                dialog.dismiss()
                // The update starts through UpdateController.acceptUpdate(activity, source, type), as AppDialogs does.
                // The resolved launcher is cast to UpdateLauncherImpl to reach its context; any
                // other implementation throws here.
                val launcher = StateHolder.sharedInstance(UpdateModule.scope, UpdateLauncher::class.hashCode()) as UpdateLauncher
                val activity = dialog.requireActivity()
                val launcherImpl = launcher as UpdateLauncherImpl
                UpdateController.acceptUpdate(activity, launcherImpl.context.getString(2131952606), UpdateType.REQUIRED)
                // UpdateScreen is dispatched through the global navigation dispatcher right after
                // acceptUpdate returns.
                Navigation.dispatcher.dispatch(OpenScreen(UpdateScreen()))
            }
            9 -> (target as TransferInfoSheet).dismiss()
            // R() is a shrunk FragmentManager member
            10 -> (target as TransferDetailsFragment).parentFragmentManager.popBackStack()
            // The same "payments_typ" value is passed for both arguments.
            11 -> (target as PaymentTypFragment).flow?.onBackToPayments("payments_typ", "payments_typ")
            12 -> (target as DetailsBottomSheet).onCloseClicked()
            13 -> (target as PaymentOptionsSheet).dismiss()
            14 -> (target as TransferListFragment).onActionClicked()
            15 -> {
                val widget = target as CounterWidget
                // currentData is read once. A null model does nothing. A missing launchUrl skips
                // navigation only, and analytics are still reported when present.
                val model = widget.currentData
                if (model != null) {
                    val deeplink = model.launchUrl
                    if (deeplink != null) {
                        // Chosen: CounterActions navigates only by navigateTo(id, url); the card id
                        // goes as id, as ReceiptInfoWidget's shortcut passes its code and launchUrl.
                        widget.listener?.navigateTo(model.cardId, deeplink)
                    }
                    val analyticsParams = model.analytics
                    if (analyticsParams != null) {
                        // The event is reported as ActionType.CLICKED with the merged analytics
                        // and the widget's current data.
                        widget.listener?.onResult(
                            ActionType.CLICKED,
                            analyticsParams.merge(widget.currentData?.analytics),
                            widget.currentData
                        )
                    }
                }
            }
            16 -> (target as EntranceInfoSheet).dismiss()
            // Kinds 17 and 18 call the same flow method with "transfers_typ" on two different
            // fragment types.
            17 -> (target as TransfersWebTypFragment).flow?.onBackToMainTransfers("transfers_typ")
            18 -> (target as TransfersTypRedesignFragment).flow?.onBackToMainTransfers("transfers_typ")
            19 -> {
                val dialog = target as CvvExplainDialog
                // Any non-null PresentMode argument picks the runnable path. If activity is null
                // on that path, nothing is queued and no result is delivered.
                if (dialog.arguments?.getString("kz.garroro.mobile.CvvExplainPopupMenuDialog#PresentMode") != null) {
                    dialog.activity?.runOnUiThread(UiRunnable(2))
                } else {
                    // Chosen: finishing with a result is ResultDialog's one delivery, deliverResult.
                    dialog.deliverResult(Unit)
                }
            }
            20 -> {
                val dialog = target as EcommDialog
                // The content is hidden right away; the runnable is only queued on the UI thread.
                // Chosen: the content is the dialog's view (Fragment.getView, EcommDialogBinding's root);
                // EcommDialog has no contentView.
                dialog.view?.visibility = View.GONE
                dialog.activity?.runOnUiThread(UiRunnable(3))
            }
            21 -> (target as ScanCardOptionsDialog).dismissSheet()
            // DepositAction.CLOSE is sent to the fragment's view model rather than closing the
            // fragment directly.
            22 -> (target as DepositActionsFragment).viewModel().onAction(DepositAction.CLOSE)
            // Kind 28 has a branch of its own, while 23 to 27 fall through to the else branch.
            28 -> (target as EntranceIntroFragment).flow?.onBackPressed()
            else -> (target as PaymentHistoryFragment).flow?.showHistorySearchFragment()
        }
    }
}

/*
 * One View.OnClickListener class serves clicks for many screens, adapters, dialogs and widgets.
 * The integer variant picks a branch in onClick. Each branch casts owner to the screen or adapter
 * that owns the click and payload to the item bound to the clicked view. Most branches forward the
 * payload to a listener, flow or navigator held by the owner, and some then close a backdrop or
 * dismiss a dialog. The handler keeps no state of its own and reads owner and payload only when
 * the click happens, so a variant given an owner or payload of the wrong type fails with a
 * ClassCastException at its first cast.
 */
package app.transfer.ui

import app.flow.async.PopupButtonClickListener
import transfers.ui.AccountKind
import app.callbacks.ActionsAdapter as ListenerAdapter
import app.alert.AlertBuilder
import alerts.applyError as configureAlert
import analytics.AnalyticsParams
import analytics9.TargetAnalyticData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.promo2.PromoCard as AppUpdateModel // kind 6: the data ApplicationUpdateWidget.setData shows (its twin widget takes the same PromoCard)
import app.widgets.BannerItem as BannerIndicatorModel
import app.payments.flow.BillDetailsFragmentRedesign
import app.payments.flow.PaymentTypFragment as BillPaymentFragment
import app.image3.BundleUtils
import model.mode.ButtonState
import app.audio.ParcelableBase as CardModel
import payments.model.AccountUiModel as SelectAccountItem
import bankaccounts.BankAccountAdapter as SelectAccountAdapter // kind 23: its one caller, AccountSelectDialog's account row (this adapter, the row's AccountUiModel)
import app.ui.checkbox.ColorCheckBox
import dialoghost.HostPopup as q_2
import app.context.ContextUtils
import confirm.ConfirmTransactionTask
import app.transfers.confirm.DsConfirmFragment
import cards.StoryCard as CounterModel
import app.di4.ComponentHolder
import ui.dropdown.DropdownSelectOptionsBackdrop
import app.payment.model.Option as EditItem
import app.editlist.CheckBoxParam
import app.editlist.ItemViewHolder
import actions.model.AsyncError
import actions.model.ErrorType
import app.dialog.ConsentArgs as FullScreenIntentArgs
import app.dialog.ConsentDialog as FullScreenIntentDialog // kind 9: ConsentDialog's button (this, its ConsentArgs); its one launcher, permissionLauncher, starts an activity for result
import app.dialog.ResultArgs as PromoArgs
import app.dialog.ResultDialog as PromoBackdropDialog // kind 10: ResultDialog's button (this, its ResultArgs)
import kk.FlowUtils as NavigationUtils
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core_ui.common.widgets.views.appupdate.ApplicationUpdateWidget
import kz.garroro.core_ui.common.widgets.views.banner_indicator.BannerItemIndicatorWidget
import kz.garroro.core_ui.common.widgets.views.counter.CounterWidget
import kz.garroro.core_ui.common.widgets.views_redesign.grid.item.BannerItemWidgetRedesign
import kz.garroro.core_ui.common.widgets.views_redesign.receipt_info.ReceiptInfoWidgetRedesign
import kz.garroro.mobile.core_common.arrestedbanner.view.ArrestedBannerView
import languagemodel.ChoiceItem
import languages.ChoiceBackdrop
import menuadapter.MenuAdapter
import menuholders.ActionRowViewHolder
import menuholders.ActionViewHolder
import menuholders.ItemEventListener
import menuholders.LinkRowViewHolder
import menuholders.LinkViewHolder
import menuitems.ActionItem
import menuitems.LinkClickEvent
import menuitems.LinkItem
import menulisteners.MenuListener
import menulisteners.SettingsListener
import app.form2.PageLink as NavigationButton // kinds 1/16: PaymentTypFragment's secondary button, its args' navigation link (url, label), as the older thank-you page opens it
import notifications.NotificationAnalytics
import app.account.AccountUiModel as DropdownAccountItem
import paymentevents.AmountChangedEvent
import paymentmodel.PaymentDetails
import app.payments.flow.PaymentTypFragment
import permissionevents.PermissionRequestEvent
import permissions.PermissionSource
import markers.PurposeAdapter as TransferOptionViewHolder
import markers.BankAccountAdapter as DropdownAccountAdapter // kind 2: its one caller, the dropdown's account row (this adapter, the row's AccountUiModel)
import app.shortcut.ShortcutInfo as ReceiptInfoModel
import kz.garroro.mobile.core.navigation.NavigationManager
import links.parseDeepLink
import routing.Navigator
import settingscallbacks.SettingsCallback
import settingsimpl.NotificationSettingsRepositoryImpl
import shortcuts.ShortcutAdapter
import shortcuts.ShortcutItem
import transfer.refund.ui.StatusPageAdapter // kind 5: its one caller, the status page's receipt cell (this adapter, its TransferReceipt)
import transfers.LinkButton
import app.transfer.model3.TargetAccount
import app.transfer.model3.TransferReceipt
import app.transfer.model3.TransactionData
import app.transfer.model3.Purpose as TransferOption
import app.ui.transfers.AbstractTransferBillDialog
import app.ui.transfers.TransferContinuation
import transfers.typ.TransfersTypRedesignFragment
import typscreens.TransferTypFragment
import app.receipt.TransfersWebTypFragment
import app.ui.dialog.ViewUtils
import kz.garroro.mobile.view.ValueChangedEvent as ViewEvent // chosen: kind 24's event of a view and its value (the checkbox and its CheckBoxParam); the built source/value change event the payments select field reports so
import webview.WebViewScreen
import app.analytics6.ActionType as WidgetEvent
import app.banners.StoryOffer as BannerItem
import app.blocks3.ButtonComponent

/**
 * Click listener shared by several views; [variant] selects the action,
 * [owner] and [payload] are the values it works on.
 */
class ViewClickHandler(
    val variant: Int,
    val owner: Any?,
    val payload: Any?
) : View.OnClickListener {

    /**
     * Only variants 17 and 24 read the clicked view; every other branch works from owner and
     * payload alone.
     */
    override fun onClick(view: View) {
        // Variants 0 to 28 have their own branches; any other value, including negative ones,
        // falls to the else branch and is treated as a settings action row.
        when (variant) {
            0 -> {
                val fragment = owner as VectorSelectFragment
                // The target accounts are read through the presenter's state. A null presenter, a
                // null state or an empty list all lead to the error alert instead of the backdrop.
                val accounts = fragment.presenter?.state?.targetAccounts
                if (accounts != null && !accounts.isEmpty()) {
                    val childFragmentManager = fragment.childFragmentManager
                    val transaction = childFragmentManager.beginTransaction()
                    // A null payload is allowed here; the selected-account argument is then null.
                    val selected = (payload as TargetAccount?)?.toSelection()
                    val backdrop = DropdownSelectOptionsBackdrop()
                    backdrop.arguments = BundleUtils.bundleOf(
                        "kz.garroro.mobile.DropdownSelectOptionsBackdrop#ArgAccounts" to accounts,
                        "kz.garroro.mobile.DropdownSelectOptionsBackdrop#ArgAccountType" to AccountKind.TARGET,
                        "kz.garroro.mobile.DropdownSelectOptionsBackdrop#ArgAccountSelected" to selected
                    )
                    // The same string is used as the fragment tag and as the back stack name, so a
                    // back press reverses this transaction and removes the backdrop.
                    transaction.add(backdrop, "kz.garroro.mobile.DropdownSelectOptionsBackdrop#TagBackdrop")
                    transaction.addToBackStack("kz.garroro.mobile.DropdownSelectOptionsBackdrop#TagBackdrop")
                    transaction.commit()
                } else {
                    val builder = AlertBuilder()
                    // The message comes from a string resource resolved through the app-wide
                    // context, not the fragment's context.
                    val message = ViewUtils.getString(ContextUtils.context as Context, 2131952066)
                    val error = AsyncError(ErrorType.SYSTEM, title = message)
                    val context = fragment.requireContext()
                    // The error is built as a SYSTEM error whose title is the message, and it is
                    // applied to the builder before build so that the dialog shows it.
                    builder.configureAlert(error, context, true)
                    val dialog = builder.build("errorDsAlert")
                    val childFragmentManager = fragment.childFragmentManager
                    ViewUtils.showDialog(dialog, childFragmentManager)
                }
            }
            1 -> {
                // This has the same body as variant 16, and both casts name the same fragment
                // class through different import names. A null flow drops the click.
                val flow = (owner as PaymentTypFragment).flow
                flow?.onNavigateAction((payload as NavigationButton).url)
            }
            2 -> {
                val backdrop = owner as DropdownAccountAdapter
                val item = payload as DropdownAccountItem
                // The selected row is delivered before the backdrop closes. Variants 12 and 23 use
                // the same order.
                backdrop.onClickListener.invoke(item)
                backdrop.close()
            }
            3 -> {
                val holder = owner as TransferOptionViewHolder
                val option = payload as TransferOption
                // The purpose is forwarded as it is, and nothing is closed here.
                holder.onPurposeClickListener.invoke(option)
            }
            4 -> {
                val item = owner as BannerItem
                // A banner without a launchUrl ignores the click. Otherwise the listener gets the
                // whole item, not just its link.
                if (item.launchUrl != null) { // chosen: StoryOffer has no action; its one link, launchUrl, is what BannerItemWidgetRedesign gives the banner
                    val clickListener = (payload as BannerItemWidgetRedesign).listener
                    clickListener?.handleEvent(item)
                }
            }
            5 -> {
                val listener = (owner as StatusPageAdapter).host
                // The link is read before the host cast, so a payload of the wrong type fails
                // first.
                val link = (payload as TransferReceipt).data.launchUrl
                // The host is cast to AbstractTransferBillDialog (TransferFragmentProvider's one host); any other host type
                // throws here.
                val fragment = listener as AbstractTransferBillDialog
                val baseActivity = fragment.baseActivity
                // The continuation runs through the base activity's launchTask. When the fragment
                // has no base activity, the click is dropped.
                baseActivity?.launchTask { TransferContinuation(fragment, link)() } // Chosen: the host's unlaunched receipt loader (its requests post this url); the made-up OpenLinkTask names no class
            }
            6 -> {
                val listener = (owner as ApplicationUpdateWidget).listener
                // When the widget has no listener, nothing happens.
                listener?.onSubmit((payload as AppUpdateModel).launchUrl) // chosen: the widget's listener is its CounterActions; one-link navigation is onSubmit, as kinds 13 and 19 report theirs
            }
            7 -> {
                (owner as ShortcutAdapter).onItemClick.invoke(payload as ShortcutItem)
            }
            8 -> {
                val model = owner as ReceiptInfoModel
                val link = model.code
                // Navigation needs the model's code. launchUrl is passed as the second argument as
                // it stands.
                if (link != null) {
                    val listener = (payload as ReceiptInfoWidgetRedesign).listener
                    listener?.navigateTo(link, model.launchUrl)
                }
            }
            9 -> {
                val dialog = owner as FullScreenIntentDialog
                // The full-screen-intent settings action exists only from API level 34. On older
                // versions the request is logged as an analytics event and the dialog is
                // dismissed. On 34 and above the dialog is left open while the settings screen is
                // launched.
                if (Build.VERSION.SDK_INT >= 34) {
                    // Opens the system setting for full screen intents; failures are ignored
                    runCatching {
                        val intent = Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT")
                        // The "package:" URI limits the settings screen to this app.
                        // requireActivity throws if the dialog is detached, and runCatching
                        // absorbs that.
                        intent.data = Uri.parse("package:" + dialog.requireActivity().packageName)
                        dialog.permissionLauncher.launch(intent)
                    }
                } else {
                    val events = NotificationAnalytics.events
                    val args = payload as FullScreenIntentArgs
                    events.send(PermissionRequestEvent(args.route, PermissionSource.RequestFsi))
                    dialog.dismiss()
                }
            }
            10 -> {
                val dialog = owner as PromoBackdropDialog
                // The settings repository is cast to its implementation class to call update.
                val settings = dialog.notificationSettings.value
                val callback = SettingsCallback(8)
                (settings as NotificationSettingsRepositoryImpl).update(callback)
                // The promo is marked as shown before the analytics event is sent and the dialog
                // is dismissed, so this order holds even if the dismissal tears the dialog down.
                dialog.promoState.value.shown = true
                val events = NotificationAnalytics.events
                val args = payload as PromoArgs
                events.send(PermissionRequestEvent(args.route, PermissionSource.PromoBackdrop))
                dialog.dismiss()
            }
            11 -> {
                // A null clickListener drops the click.
                val listener = (owner as ListenerAdapter).clickListener
                listener?.invoke(payload as CardModel)
            }
            12 -> {
                val backdrop = owner as ChoiceBackdrop
                val item = payload as ChoiceItem
                // The listener is told of the choice before the backdrop closes.
                backdrop.listener.onSelected(item)
                backdrop.close()
            }
            13 -> {
                val widget = owner as BannerItemIndicatorWidget
                val listener = widget.listener
                val model = payload as BannerIndicatorModel
                // The link is submitted first. The CLICKED analytics event follows only when the
                // model carries analytics data, and that event is sent through the widget's
                // listener read a second time.
                listener?.onSubmit(model.launch)
                val analytics = model.analytics
                if (analytics != null) {
                    widget.listener?.onResult(WidgetEvent.CLICKED, analytics, model)
                }
            }
            14 -> {
                val fragment = owner as DsConfirmFragment
                // A later tap cancels the job started by an earlier one before anything else runs,
                // so two confirmation tasks never run side by side from this button.
                fragment.confirmJob?.cancel(null)
                val confirmBinding = fragment.binding
                // The button is set to LOADING for all three confirmation types; nothing in this
                // handler sets it back.
                if (confirmBinding != null) {
                    (confirmBinding.button as DsButton).state = ButtonState.LOADING
                }
                val transaction = payload as TransactionData
                // Confirmation type by ordinal: 0 runs the confirmation task, 1 asks for an SMS code,
                // 2 opens the confirmation page
                when (transaction.validationResult.confirmationType.ordinal) { // chosen: the confirmation type DsConfirmFragment words this button by (ConfirmActionData.type is the other, nullable)
                    0 -> {
                        val viewLifecycleOwner = fragment.viewLifecycleOwner
                        // The task is launched in the view's lifecycle scope and is therefore
                        // cancelled when the view is destroyed. It is kept in confirmJob so that
                        // the next tap can cancel it.
                        fragment.confirmJob = viewLifecycleOwner.lifecycleScope.launch(
                            block = ConfirmTransactionTask(null, fragment, transaction)
                        )
                    }
                    1 -> {
                        val flow = fragment.transferFlow
                        flow?.showSmsCodeDialog(transaction)
                    }
                    2 -> {
                        val webConfirmation = transaction.webConfirmation
                        // Without a web confirmation or its url, nothing is opened.
                        if (webConfirmation != null) {
                            val url = webConfirmation.url
                            if (url != null) {
                                val flow = fragment.transferFlow
                                // The target type is null when the flow or its analytics data is
                                // missing, and it is still passed to the web view screen.
                                val targetType = flow?.targetAnalyticData?.targetType
                                Navigator.open(fragment, WebViewScreen(url, targetType))
                            }
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            15 -> {
                val fragment = owner as BillDetailsFragmentRedesign
                val amount = fragment.amount
                val amountInfo = (payload as PaymentDetails).amountInfo
                // Logged only when the entered amount differs from the payment's amount
                if (amount != amountInfo?.sum?.value) {
                    val flow = fragment.flow
                    if (flow != null) {
                        val logger = flow.logger
                        if (logger != null) {
                            val title = fragment.title
                            val isEditable = fragment.isEditable
                            val params = fragment.analyticsParams()
                            val analyticsParams = AnalyticsParams(params)
                            logger.log(AmountChangedEvent(analyticsParams, title, isEditable))
                        }
                    }
                }
                // The flow pops its last step whether or not the event was logged.
                fragment.flow?.popLast()
            }
            16 -> {
                val flow = (owner as BillPaymentFragment).flow
                flow?.onNavigateAction((payload as NavigationButton).url)
            }
            // The click is delegated to PopupButtonClickListener with the host popup and the
            // optional callback, and the same view is passed on.
            17 -> PopupButtonClickListener(owner as q_2, payload as Function0<*>?).onClick(view)
            18 -> {
                val link = (payload as LinkButton).link
                val fragment = owner as TransfersTypRedesignFragment
                // Opening a link needs both a flow and a base activity; if either is missing, the
                // click does nothing.
                if (fragment.flow != null) {
                    val baseActivity = fragment.baseActivity
                    if (baseActivity != null) {
                        val component = ComponentHolder.get()
                        val route = parseDeepLink(link)
                        // The link is parsed into a route and resolved through the target
                        // provider. A route that resolves to no launcher is ignored.
                        val launcher = (component.targetProvider as NavigationManager).resolve(route)
                        if (launcher != null) {
                            val navigationHost = NavigationUtils.navigationContext(fragment)
                            val flow = fragment.flow
                            // When the flow has no analytics data, a fresh TargetAnalyticData is
                            // passed instead.
                            val targetAnalyticData = flow?.targetAnalyticData ?: TargetAnalyticData()
                            launcher.open(baseActivity, true, navigationHost, targetAnalyticData, null)
                        }
                    }
                }
            }
            19 -> {
                val model = owner as CounterModel
                // This branch requires iconButton, and the !! throws NullPointerException when it
                // is absent. The analytics report sends the widget's currentData, not the model.
                val analytics = model.iconButton!!.context
                val widget = payload as CounterWidget
                if (analytics != null) {
                    widget.listener?.onResult(WidgetEvent.CLICKED, analytics, widget.currentData)
                }
                val button = model.iconButton!!
                val type = button.type
                // A "close" button opens a screen with the card id and expire interval. A
                // "navigate" button submits its launchUrl when there is one. Any other type only
                // reports the analytics.
                if (type == "close") {
                    widget.listener?.openScreen(CounterWidget::class.java, model.cardId, model.expireInterval)
                } else if (type == "navigate") {
                    val link = button.launchUrl
                    if (link != null) {
                        widget.listener?.onSubmit(link)
                    }
                }
            }
            20 -> {
                val onLinkClick = (owner as ArrestedBannerView).onActionListener
                // The payload string is handed to the banner's action listener unchanged, and a
                // null listener drops it.
                onLinkClick?.invoke(payload as String)
            }
            21 -> {
                // The button's link goes straight to the fragment's link opener.
                val link = (payload as LinkButton).link
                (owner as TransferTypFragment).openLink(link)
            }
            22 -> {
                // Here the link goes to the fragment's external-url opener.
                val link = (payload as LinkButton).link
                (owner as TransfersWebTypFragment).openExternalUrl(link) // its link opener, as ActionClickListener 24 opens its button's url
            }
            23 -> {
                val backdrop = owner as SelectAccountAdapter
                val item = payload as SelectAccountItem
                // As in variant 2, the selection is delivered before the backdrop closes.
                backdrop.onClickListener.invoke(item)
                backdrop.close()
            }
            24 -> {
                // Clicks from any view that is not a ColorCheckBox are ignored.
                if (view is ColorCheckBox) {
                    val onCheckedChange = (owner as ItemViewHolder).listener
                    if (onCheckedChange != null) {
                        val checked = view.isChecked
                        val item = payload as EditItem
                        // The checked state is read from the view when the click happens and is
                        // paired with the row's option in the event.
                        val param = CheckBoxParam(item, checked)
                        onCheckedChange.invoke(ViewEvent(view, param))
                    }
                }
            }
            25 -> {
                val adapter = owner as MenuAdapter
                val items = adapter.items
                // The item is looked up by the holder's position at click time. An out-of-range
                // position, such as a negative one, or an item that is not a LinkItem makes
                // getOrNull or the safe cast return null, and the click is ignored.
                val item = items.getOrNull((payload as LinkViewHolder).itemPosition()) as? LinkItem
                if (item != null) {
                    val link = item.link
                    // A null or empty link, for example "", falls back to onItemClick instead of
                    // openLink.
                    if (link != null && link.length > 0) {
                        (adapter.listener as MenuListener?)?.openLink(link)
                    } else {
                        (adapter.listener as MenuListener?)?.onItemClick()
                    }
                }
            }
            26 -> {
                val adapter = owner as MenuAdapter
                val items = adapter.items
                // As with link rows, a stale position or a non-action item is ignored. The
                // adapter's listener must be a MenuListener for this cast.
                val item = items.getOrNull((payload as ActionViewHolder).itemPosition()) as? ActionItem
                if (item != null) {
                    (adapter.listener as MenuListener?)?.onAction(item.action)
                }
            }
            27 -> {
                // The listener is cast to ItemEventListener, and the clicked button component is
                // wrapped in a LinkClickEvent.
                val listener = (owner as ListenerAdapter).listener as ItemEventListener?
                listener?.onEvent(LinkClickEvent(payload as ButtonComponent))
            }
            28 -> {
                val adapter = owner as MenuAdapter
                val items = adapter.items
                // This repeats variant 25, but reports to a SettingsListener instead of a
                // MenuListener.
                val item = items.getOrNull((payload as LinkRowViewHolder).itemPosition()) as? LinkItem
                if (item != null) {
                    val link = item.link
                    if (link != null && link.length > 0) {
                        (adapter.listener as SettingsListener?)?.openLink(link)
                    } else {
                        (adapter.listener as SettingsListener?)?.onItemClick()
                    }
                }
            }
            else -> {
                val adapter = owner as MenuAdapter
                val items = adapter.items
                // This repeats variant 26 for settings action rows, so the adapter's listener must
                // be a SettingsListener.
                val item = items.getOrNull((payload as ActionRowViewHolder).itemPosition()) as? ActionItem
                if (item != null) {
                    (adapter.listener as SettingsListener?)?.onAction(item.action)
                }
            }
        }
    }
}

/*
 * Routes clicks from many unrelated views through one OnClickListener. The kind picks a branch,
 * and each branch casts target and payload to the types it expects, so kind, target and payload
 * must agree or the click fails with ClassCastException. Branches forward launch urls and
 * analytics to widget listeners, submit a password, toggle a scanner torch, restart an SMS resend
 * timer or share a PDF. Any kind outside 0 to 11 builds a PopupButtonClickListener from target and
 * payload and passes the click to it.
 */
package ui.listeners2

import app.flow.async.PopupButtonClickListener
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.accessibility.applyTo
import app.accessibility.requestAccessibilityFocus
import app.actor.DefaultActor
import app.analytics6.ActionType
import app.barcode.scan.BarcodeScanFragment2
import app.widgets.binding.WidgetBinding
import app.categories.SubscriptionItemData
import app.changecredentials.ChangePasswordFragment
import app.common.ChangePasswordBinding
import app.logging.wrapClassOf as errorLogger
import app.payment.util.AccountUiModel
import app.pdf.PdfPreviewDialog
import app.sms4.SmsCodeDialogFragment
import app.sms4.SmsCodeListener
import app.badges.actions.AlipayBinding
import app.unavailable.UnavailableButton
import app.promo3.PromoBanner as ImageInfoBannerModel
import widget.items.PromoBanner as MenuItemModel
import bankaccount.list.BankAccountAdapter
import dialoghost.HostPopup as q_2
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Flash
import kz.garroro.core.ui.design_system.core_components.input.DsInputPassword
import kz.garroro.core.ui.design_system.core_components.transfer_group.DsTransferGroup
import kz.garroro.core_ui.common.widgets.views.image_info_banner.ImageInfoBannerWidget
import kz.garroro.core_ui.common.widgets.views.launch.LaunchWidget
import kz.garroro.core_ui.common.widgets.views.launch.ServicesLaunchWidget
import kz.garroro.core_ui.common.widgets.views.menu.MenuWidget
import transferlist.BadgeAdapter

// Shared click listener; [kind] selects how [target] and [payload] are handled.
class TaggedClickListener(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // Kind 0 reports analytics only when the icon button carries a context. Then type
            // close asks the listener to open a screen with the banner id and expireInterval, and
            // navigate submits launchUrl when one is set. Any other type does nothing more.
            0 -> {
                val data = target as ImageInfoBannerModel
                // The widget sets this listener only when iconButton has an icon url, so it is there.
                val analytics = data.iconButton!!.context
                val widget = payload as ImageInfoBannerWidget
                if (analytics != null) {
                    widget.listener?.onResult(ActionType.CLICKED, analytics, widget.currentData)
                }
                val iconButton = data.iconButton
                val action = iconButton.type
                if (action == "close") {
                    widget.listener?.openScreen(
                        ImageInfoBannerWidget::class.java,
                        data.id,
                        data.expireInterval
                    )
                } else if (action == "navigate") {
                    iconButton.launchUrl?.let { url ->
                        widget.listener?.onSubmit(url)
                    }
                }
            }

            1 -> {
                val binding = payload as ChangePasswordBinding
                // A null editText passes null text to submitPassword rather than failing here.
                val editText = (binding.passwordInput as DsInputPassword).editText
                (target as ChangePasswordFragment).submitPassword(editText?.text)
            }

            2 -> {
                (target as BadgeAdapter).onDetailsClickListener.invoke(payload as SubscriptionItemData)
            }

            3 -> {
                val adapter = target as BankAccountAdapter
                adapter.onClickListener.invoke(payload as AccountUiModel)
                // The full refresh runs after the callback, so every row redraws with whatever the
                // callback changed.
                adapter.notifyDataSetChanged()
            }

            4 -> {
                val fragment = target as BarcodeScanFragment2
                // The flag flips before it is read. From false it becomes true, which turns on the
                // torch and sets the first background resource; the next click reverses both.
                fragment.cameraStarted = !fragment.cameraStarted
                val binding = payload as WidgetBinding
                (binding.container as CameraView).setFlash(if (fragment.cameraStarted) Flash.TORCH else Flash.OFF)
                (binding.inputView as View).setBackgroundResource(if (fragment.cameraStarted) 2131231355 else 2131231354)
            }

            5 -> {
                val fragment = target as SmsCodeDialogFragment
                // The running timer is stopped before a fresh one replaces it, and the new timer
                // starts with payload as its listener. After that the SMS reader restarts, a
                // resend is requested, the resend text shows, the confirm button hides and the
                // code field is emptied.
                fragment.smsTimer.stop()
                val timer = AlipayBinding(fragment.actor, fragment.resources.getInteger(2131427419))
                fragment.smsTimer = timer
                timer.start(payload as SmsCodeListener)
                fragment.smsReader?.onStart()
                fragment.onResendRequested()
                fragment.binding.resendText.visibility = View.VISIBLE
                fragment.binding.confirmButton.visibility = View.GONE

                fragment.binding.smsWidget.apply {
                    fieldValue = ""
                    attach(field)
                }
            }

            // Kinds 6 and 7 differ only in widget type. The payload url is submitted first, and
            // analytics go out only when both the item and its analytics exist.
            6 -> {
                val widget = target as LaunchWidget
                widget.listener?.onSubmit(payload as String)
                widget.launchItem?.let { item ->
                    item.analytics?.let { analytics ->
                        widget.listener?.onResult(ActionType.CLICKED, analytics, item)
                    }
                }
            }

            7 -> {
                val widget = target as ServicesLaunchWidget
                widget.listener?.onSubmit(payload as String)
                widget.servicesItem?.let { item ->
                    item.analytics?.let { analytics ->
                        widget.listener?.onResult(ActionType.CLICKED, analytics, item)
                    }
                }
            }

            // Kind 8 runs the wrapped listener first and only then moves accessibility focus to
            // the group's primary badge.
            8 -> {
                (target as View.OnClickListener).onClick(view)
                val group = payload as DsTransferGroup
                val badge = group.primaryBadge
                applyTo(group, badge::requestAccessibilityFocus)
            }

            9 -> {
                // A null uri makes the click do nothing. Otherwise an ACTION_SEND chooser for
                // application/pdf starts with request code 13. If no activity can handle it, a
                // share error is shown through the fragment's actor and the failure is logged with
                // the uri.
                val uri = target as Uri?
                if (uri != null) {
                    val fragment = payload as PdfPreviewDialog
                    val shareIntent = Intent()
                    try {
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.type = "application/pdf"
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                        fragment.requireActivity().startActivityForResult(
                            Intent.createChooser(shareIntent, fragment.getString(2131952955)),
                            13
                        )
                    } catch (e: ActivityNotFoundException) {
                        (fragment.actor as DefaultActor).launchTask {
                            fragment.showShareError()
                        }
                        fragment.errorLogger().onError(
                            Exception("No Activity found to handle uri $uri", e)
                        )
                    }
                }
            }

            10 -> {
                // The target function takes precedence, and the UnavailableButton's own action
                // runs only when target is null.
                val function = target as (() -> Unit)?
                if (function != null) {
                    function.invoke()
                } else {
                    (payload as UnavailableButton).btnClickAction.invoke()
                }
            }

            11 -> {
                val widget = target as MenuWidget
                val item = payload as MenuItemModel
                widget.listener?.onSubmit(item.launch)
                // Item analytics are merged with the menu's analytics and tagged with the item's
                // list index, so the third item gets position 2. The value -1 is used both when
                // the item is absent from the list and when menuData or its items are null.
                val analytics = item.analytics
                if (analytics != null) {
                    val listener = widget.listener
                    if (listener != null) {
                        listener.onResult(
                            ActionType.CLICKED,
                            analytics.merge(widget.menuData?.analytics)
                                .withListPosition(widget.menuData?.items?.indexOf(item) ?: -1),
                            widget.menuData
                        )
                    }
                }
            }

            else -> PopupButtonClickListener(target as q_2, payload as (() -> Unit)?).onClick(view)
        }
    }
}

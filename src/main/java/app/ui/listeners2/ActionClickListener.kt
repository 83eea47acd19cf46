/*
 * Routes one View.OnClickListener to one of many screen actions: the integer given at construction
 * picks a branch in onClick. That branch casts item and payload to the types it expects and
 * forwards the click to a callback, dialog, fragment or player reached through them. The listener
 * keeps no state of its own; any state it changes, such as a mute flag, a lens value or a pending
 * job, lives on the objects passed in. Each branch needs item and payload of exactly its types, or
 * a cast throws ClassCastException. Values without their own branch, including 14, reach the final
 * branch.
 */
package app.ui.listeners2

import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import app.ui.actions.CallbackHolder as ItemClickListener
import app.banners.StoryOffer
import app.blocks3.ButtonClick
import app.blocks3.ButtonComponent
import app.image3.BundleUtils
import app.callback3.AppComponent
import app.callbacks.ActionsAdapter as AdapterCallbacks
import app.cell.PatternAdapter
import app.chat.model2.DeepLink2
import app.chooseimage.camera.DetailsBase
import app.chooseimage.camera.PictureOverviewFragment
import app.databinding.ChooseImageFragmentPictureOverviewBinding as PictureOverviewBinding
import app.common.ChangePasswordBinding
import app.dispatch3.ActivityTaskScheduler as ActorScope
import app.events.ClickHandler
import app.form.BillingController
import app.formfields.AccountItemView
import app.geo.model.GeoItem
import kz.garroro.mobile.databinding.ViewVideoTrimmerBinding as MediaControlsBinding // kind 5: the binding VideoTrimmer passes (kind 23 keeps the first commit's cast to this name; its camera screen and binding are not known: no caller builds it)
import app.navigation.FragmentResults
import app.navigation3.DispatchFunction
import app.paging2.DelegateHolder
import app.parcel9.AlertHolder
import app.parcel9.PatternHolder
import app.payment.model.Element2 as EventItem
import payments.ui.PaymentPageFragment
import app.picker.PreviewImage
import app.range.ProfileImageUiModel
import app.receipt.TransfersWebTypFragment
import app.services.adapter.ServiceItemViewHolder
import app.transfer.model3.CancelTransfer
import app.transfer.model3.InternationalByPhone
import app.transfer.model3.PhonePattern
import app.transfer.model3.RepeatTransfer
import app.transfer.model3.TransferButtonExt
import app.transfer.model3.TransferReceiptExt
import app.transfer7.ThankYouPageButtonModel
import app.transfers.history.SubscriptionRenameFragment
import app.transfers.ui3.RecipientTabsView
import app.widget.state.NumberedStepAdapter
import app.widget.state.NumberedStepData
import app.widget2.ButtonWidgetDto
import app.widget2.LinkWidgetDto
import bank.accounts.LinkItem
import facecheck2.FaceCheckErrorFragment
import kz.garroro.core.ui.design_system.core_components.input.DsInputPassword
import kz.garroro.core_ui.common.widgets.views.grid.item.BannerItemWidget
import kz.garroro.core_ui.common.widgets.views.grid.item.CategoryItemWidget
import kz.garroro.core_ui.common.widgets.views.grid.item.GoodsItemWidget
import kz.garroro.core_ui.common.widgets.views.grid.item.InfoItemWidget
import kz.garroro.core_ui.common.widgets.views.grid.item.ShortcutItemWidget
import kz.garroro.mobile.choose_image.mvvm.edit_video.VideoTrimmer
import kz.garroro.mobile.payments.main.view.BillLayoutWidget
import kz.garroro.mobile.transfers.process.steps.widgets.TransferButtonWidget
import kz.garroro.mobile.transfers.process.steps.widgets.TransferReceiptWidget
import transfer.bill.ui.AbstractTransferBillDialog
import profileimage.view.ProfileImageOptionsAdapter
import transfers.checkout.handlers.RequestTask
import transfers.checkout.handlers.TransferProcessDialog
import transfers.ui.ReceiptTask
import transfers.ui.TransferDialog
import userdelete.ui.UserDeletePasswordFragment

/**
 * Shared click listener; [ActionMenu] selects which action runs for the given [item] and [payload].
 */
class ActionClickListener(
    @JvmField val ActionMenu: Int,
    @JvmField val item: Any?,
    @JvmField val payload: Any?,
) : View.OnClickListener {
    /**
     * The clicked view is used only by branch 23; every other branch acts solely on item and
     * payload.
     */
    override fun onClick(view: View) {
        when (ActionMenu) {
            // Wraps the payload in a ButtonClick; when the adapter's listener is null the click
            // does nothing.
            0 -> ((item as AdapterCallbacks).listener as ClickHandler?)?.handle(ButtonClick(payload as ButtonComponent))
            1 -> {
                val patternAdapter = item as PatternAdapter
                val extraData = payload as PhonePattern
                val enabled = extraData.isEnabled
                val handler = patternAdapter.delegate as DelegateHolder
                // A disabled pattern dispatches an AlertHolder built from its showAlert value, and
                // an enabled one dispatches a PatternHolder wrapping the whole pattern, both
                // through the same dispatcher.
                if (!enabled) {
                    (handler.dispatcher as DispatchFunction).invoke(AlertHolder(extraData.showAlert))
                } else {
                    (handler.dispatcher as DispatchFunction).invoke(PatternHolder(extraData))
                }
            }
            // Runs only when the tab view has a callback, which receives the tab's id and title.
            2 -> (item as RecipientTabsView).onItemClick?.let { callback ->
                val tab = payload as InternationalByPhone
                callback.invoke(tab.id, tab.title)
            }
            // The url opens only when both the button's url and the widget's listener are
            // non-null; otherwise the click does nothing.
            3 -> {
                (item as TransferButtonExt?)?.url?.let { url ->
                    (payload as TransferButtonWidget).clickListener?.let { listener ->
                        (listener as TransferDialog).openUrl(url)
                    }
                }
            }
            4 -> {
                (item as TransferReceiptWidget).listener?.let { listener ->
                    val launchUrl = (payload as TransferReceiptExt).launchUrl
                    val dialog = listener as TransferDialog
                    // When the dialog has no activity the receipt task is not run.
                    dialog.baseActivity?.runTask(ReceiptTask(dialog, launchUrl, null))
                }
            }
            5 -> {
                val videoTrimmer = item as VideoTrimmer
                val binding = payload as MediaControlsBinding
                // The flag records the state before the click. For example, muted true sets volume
                // 1.0 and the first icon, then the flag becomes false; the next click sets volume
                // 0.0 and the flag returns to true.
                if (videoTrimmer.isMuted) {
                    videoTrimmer.player.setVolume(1.0f)
                    (binding.ibSound as ImageButton).setImageResource(2131231614)
                } else {
                    videoTrimmer.player.setVolume(0.0f)
                    (binding.ibSound as ImageButton).setImageResource(2131231613)
                }
                videoTrimmer.isMuted = !videoTrimmer.isMuted
            }
            6 -> {
                // Only an account without a link is handled; if the selected account has a link,
                // the click does nothing.
                val bankAccount = (item as BillingController).data.selectedAccount
                if (bankAccount?.link == null) {
                    val accountItemView = payload as AccountItemView
                    if (bankAccount == null || !bankAccount.closed) {
                        // The background changes when no account is selected or the selected one
                        // is not closed, but the flow is told about the page in either case.
                        accountItemView.binding.bannerContainer.setBackgroundResource(2131231011)
                    }
                    accountItemView.paymentFlow?.onWillSelectAccount(accountItemView.pageIndex)
                }
            }
            // Parses the link's url into a DeepLink2 and hands it to the account view's payment
            // flow, if it has one.
            7 -> (item as AccountItemView).paymentFlow?.onNavigate(DeepLink2(Uri.parse((payload as LinkItem).url)))
            8 -> (item as NumberedStepAdapter).listener.onItemClick(payload as NumberedStepData)
            9 -> (item as ProfileImageOptionsAdapter).onClickListener.invoke(payload as ProfileImageUiModel)
            // Branches 10 and 11 differ only in the DTO they read: each passes its action and url
            // to the fragment held as the adapter's extra.
            10 -> {
                val callbacks = item as AdapterCallbacks
                val button = payload as ButtonWidgetDto
                (callbacks.extra as FaceCheckErrorFragment).handleAction(button.action, button.url)
            }
            11 -> {
                val callbacks = item as AdapterCallbacks
                val link = payload as LinkWidgetDto
                (callbacks.extra as FaceCheckErrorFragment).handleAction(link.action, link.url)
            }
            // Forwards the item's event, if it has one, to the payment page with false as the
            // second argument.
            12 -> (item as EventItem).event?.let {
                (payload as PaymentPageFragment).handleEvent(it, false)
            }
            13 -> {
                // The text is null when the input has no edit text, and it is submitted as is.
                val text = ((payload as ChangePasswordBinding).inputPassword as DsInputPassword).getEditText()?.text
                (item as UserDeletePasswordFragment).submitPassword(text)
            }
            15 -> (item as BillLayoutWidget).viewHandler?.invoke(payload as String) // the widget's one url click handler (viewHandler)
            // Branches 16 to 20 share one rule: the offer reaches the widget's listener only if it
            // has a launch URL, and the offer itself, not the widget, is the event passed on.
            16 -> if ((item as StoryOffer).launchUrl != null) (payload as BannerItemWidget).listener?.handleEvent(item)
            17 -> if ((item as StoryOffer).launchUrl != null) (payload as CategoryItemWidget).listener?.handleEvent(item)
            18 -> if ((item as StoryOffer).launchUrl != null) (payload as GoodsItemWidget).listener?.handleEvent(item)
            19 -> if ((item as StoryOffer).launchUrl != null) (payload as InfoItemWidget).listener?.handleEvent(item)
            20 -> if ((item as StoryOffer).launchUrl != null) (payload as ShortcutItemWidget).listener?.handleEvent(item)
            21 -> {
                val dialog = item as TransferProcessDialog
                val job = dialog.pendingJob
                // Ignore the click while a previous request is still running
                if (job == null || !job.isActive) {
                    // onBeforeRequest runs before the new request starts. The job that launchTask
                    // returns replaces the stored one, so the next click checks it.
                    dialog.onBeforeRequest()
                    dialog.pendingJob?.cancel(null)
                    val actor = dialog.actor
                    val request = RequestTask(dialog, payload as String, null)
                    dialog.pendingJob = (actor as ActorScope).launchTask(request)
                }
            }
            // Disabling the button first means it delivers no more clicks while the result is sent
            // and the screen is popped.
            22 -> {
                ((item as PictureOverviewBinding).button as Button).isEnabled = false
                val fragment: Fragment = payload as PictureOverviewFragment
                // The photo URI comes from the fragment's own arguments, and requireArguments
                // throws if the fragment has none.
                val photoUri = fragment.requireArguments()
                    .get("kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#argPhotoUri")
                FragmentResults.sendResult(
                    BundleUtils.bundleOf(
                        Pair("kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#resultPhotoUri", photoUri)
                    ),
                    fragment,
                    "kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#takePictureResult",
                )
                // Flag 1 is FragmentManager's inclusive pop, so the entry with this tag is removed
                // together with every entry above it.
                fragment.parentFragmentManager.popBackStack(
                    "kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#transactionTag",
                    1,
                )
            }
            23 -> {
                // The clicked view is disabled here and is not re-enabled in this branch.
                view.isEnabled = false
                val detailsBase = item as DetailsBase
                val binding = payload as MediaControlsBinding
                // Lens value 0 shows the flash button and stores 1. Any other value hides the
                // flash button and stores 0, so repeated clicks alternate between 0 and 1.
                if (detailsBase.lensFacing == 0) {
                    (binding.ibFlash as ImageButton).visibility = View.VISIBLE
                    detailsBase.lensFacing = 1
                } else {
                    (binding.ibFlash as ImageButton).visibility = View.GONE
                    detailsBase.lensFacing = 0
                }
                // The camera is started only after the new lens value is stored, and the animation
                // then plays on the clicked view.
                detailsBase.startCamera()
                view.startAnimation(AnimationUtils.loadAnimation(detailsBase.requireContext(), 2130771993))
            }
            // The !! throws NullPointerException when the button model has no url.
            24 -> (item as TransfersWebTypFragment).openExternalUrl((payload as ThankYouPageButtonModel).url!!)
            25 -> {
                // Repeat passes its launch URL and cancel its endpoint (the string each dialog
                // method takes: sendResultWithAnalytics's url, onResultReceived's endpoint), and
                // they call different methods on the dialog.
                val id = (payload as RepeatTransfer).data.launchUrl
                (item as AbstractTransferBillDialog).sendResultWithAnalytics(id)
            }
            26 -> {
                val id = (payload as CancelTransfer).data.endPoint
                (item as AbstractTransferBillDialog).onResultReceived(id)
            }
            // The cast checks only that d is a one-argument function, not its parameter type, so a
            // mismatch fails only when it is invoked.
            27 -> ((item as AppComponent).d as (Any?) -> Any?).invoke(payload as PreviewImage) // the click function AppComponent(Function1) (kind 23) holds
            // The payload string is passed straight to submitRename.
            28 -> (item as SubscriptionRenameFragment).submitRename(payload as String)
            else -> ((item as ServiceItemViewHolder).listener as ItemClickListener).invoke(payload as GeoItem) // kind 29: the geo row (viewType 4) holds a CallbackHolder
        }
    }
}

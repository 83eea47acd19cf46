/*
 * Handles a View click by running one behaviour chosen by the integer branch, so one listener
 * class serves many screens. Each branch casts owner, argument and extra to the types it expects,
 * so the creator must pass values that match the branch or the click throws ClassCastException.
 * Most branches forward the click to a listener, handler or flow reached through those values. The
 * rating branches instead change a chip list and rating state, and the receipt branch either opens
 * a cached file or builds a widget and posts a task. Branch numbers outside 0 to 14 go to
 * MessageButtonClickListener.
 */
package app.callbacks

import app.flow.async.MessageButtonClickListener
import android.net.Uri
import android.support.v4.media.session.b_2
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import dialoghost.HostPopup as q_2
import kz.garroro.core_ui.common.widgets.views.carousel.CarouselWidget
import kz.garroro.core_ui.common.widgets.views.grid.GridWidget
import kz.garroro.core_ui.common.widgets.views.image_banner.ImageBannerWidget
import kz.garroro.core_ui.common.widgets.views.image_info_banner.ImageInfoBannerWidget
import kz.garroro.mobile.ers.view.ReceiptWidget
import kz.garroro.mobile.feature_global_search.view.SearchAllSectionWidget
import app.model.PartTicket
import app.model.RatingTag
import app.model.ScrollerItem
import app.product.ui.ItemListView
import app.product.ui.PhotoStripView
import app.model19.TicketData
import app.action.TypedItemAction
import app.action.ScrollerItemAction
import app.handler.ActionHandler
import app.parcel.factory.BillDetailsFragment2
import app.parcel.factory.launchLastPaidAction
import app.security2.AnalyticsEvent
import app.form.FormField
import app.form.AttributeCalculator
import oauth.flow.OAuthAlertFragment
import app.agreement.ActionButton
import app.agreement.FailureWithMessage
import actions.model.AsyncError
import app.coroutines4.UnitComponent
import app.chat.model2.AppUtils
import web.miniapp.DravoLixFragment3 as DravoLixFragment
import app.config3.SearchResults
import app.config3.SearchItem
import app.banners.OfferContent
import app.carousel2.CarouselData
import app.analytics6.ActionType
import app.chat.dialogs.RatingDialog
import app.chat.action.PinMessage
import app.chat2.ChatPinData
import app.events3.PinMessageReceived
import app.chat5.ViewEventHandler
import app.facecheck3.MessageDao
import app.chooseimage.camera.PictureOverviewFragment
import app.chooseimage.camera.closeOverview
import app.coroutines.CoroutineLauncher
import griddata.GridData
import analytics.model.AnalyticsBadgeItem
import app.dispatch7.AppTile
import app.promo3.PromoBanner
import app.receipt.dialog.ReceiptDialog
import app.config.Factory
import app.appsettings.updater.AppConfigManager
import app.receipt2.Receipt
import app.document.tasks.CacheDirectory
import app.databinding.ActivityReviewAllBinding as FetchRepository
import app.dispatch3.ActivityTaskScheduler
import app.flow.step.PaymentFlowAction
import dialogmodels.ButtonsDialogModel
import app.agreement.ActionButton as SheetActionButton
import app.files.openCachedFile
import app.ui.dialog.ViewUtils

/**
 * The three Any? values have no fixed meaning, and their types depend on branch: the same slot
 * holds a dialog in one branch and a URL string in another. Nothing checks them up front, so a
 * mismatch shows up only when the view is clicked.
 */
class SwitchClickListener(
    val branch: Int,
    val owner: Any?,
    val argument: Any?,
    val extra: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (branch) {
        0 -> {
            // Toggles one tag chip. The chip's presence in emojiViews marks it as selected, and the
            // drawable and selectedTags are kept in step with it.
            val p = owner as MessageRatingDialog
            // Here argument is the tapped chip and extra is its RatingTag. If ratingMessage is
            // null, the safe-call copies also yield null, so only the chip list and the drawable
            // change.
            if (p.emojiViews.contains(argument as TextView)) {
                p.emojiViews.remove(argument)
                argument.background = ContextCompat.getDrawable(p.requireContext(), com.garroro.chat.presentation.R.drawable.product_v2_drawable_grey_round_5)
                // Deselecting removes every tag with the same id. Both paths also reset
                // filledStars to 0 and clear comment, so toggling a tag drops any stars or text
                // entered so far.
                p.ratingMessage = p.ratingMessage?.copy(
                    filledStars = 0,
                    comment = null,
                    selectedTags = p.ratingMessage
                        ?.selectedTags
                        ?.filter { it.id != (extra as RatingTag).id }
                        ?: emptyList()
                )
            } else {
                p.emojiViews.add(argument)
                argument.background = ContextCompat.getDrawable(p.requireContext(), com.garroro.chat.presentation.R.drawable.product_v2_drawable_blue_round_5)

                // There is no duplicate check. This path runs only when the chip is absent from
                // emojiViews, which keeps each tag from being added twice.
                p.ratingMessage = p.ratingMessage?.copy(
                    filledStars = 0,
                    comment = null,
                    selectedTags = (p.ratingMessage?.selectedTags ?: emptyList()).toMutableList()
                        .apply { add((extra as RatingTag)) }
                )
            }
        }
        // Passes the ticket to the item list's action handler with type "ticket" and the part's
        // url. A null actions handler drops the click.
        1 -> {
            (owner as ItemListView).actions?.handle(
                TypedItemAction(
                    argument as TicketData,
                    "ticket",
                    (extra as PartTicket).url
                )
            )
        }
        // The handler comes from extra and may be null, in which case nothing happens. The title
        // is read from the photo strip view in argument.
        2 -> {
            (extra as ActionHandler?)?.handle(
                ScrollerItemAction(
                    owner as ScrollerItem,
                    (argument as PhotoStripView).title
                )
            )
        }
        3 -> {
            val fragment = owner as BillDetailsFragment2
            // The event is logged before the launch, so tracking is recorded even if
            // launchLastPaidAction throws. A null flow or logger skips the logging, but the launch
            // still runs.
            fragment.flow?.logger?.track(AnalyticsEvent(16, '\u0000'))
            launchLastPaidAction(fragment, argument as FormField, extra as AttributeCalculator)
        }
        // Reports the async error to the OAuth flow as a failure. The message is the button's
        // title, or null when no button was passed.
        4 -> {
            (owner as OAuthAlertFragment).flow?.alertFragmentResult(
                FailureWithMessage(
                    error = argument as AsyncError,
                    message = (extra as ActionButton?)?.title
                )
            )
        }
        5 -> {
            val parent = owner as UnitComponent
            val deepLink = AppUtils.parseDeepLink(argument as String)
            // If no provider resolves the parsed link, the click is ignored. The fragment in extra
            // is asked for its activity only when a provider exists, so requireActivity is not
            // reached otherwise.
            val provider = parent.targetProvider.resolve(deepLink)
            if (provider != null) {
                val activity = (extra as DravoLixFragment).requireActivity()
                provider.launch(activity)
            }
        }
        6 -> {
            val parent = owner as SearchResults
            val item = parent.url
            // Without a url, no item is emitted. extra supplies the title paired with that url.
            if (item != null) {
                (argument as SearchAllSectionWidget).itemListener?.onStateChanged(
                    SearchItem(
                        title = extra as String,
                        url = item
                    )
                )
            }
        }
        7 -> {
            val parent = owner as CarouselWidget
            val itemData = parent.listener
            // The listener is read again for the analytics call, so a null listener skips both
            // submission and reporting. For example, argument "x" with null analyticsParams
            // submits "x" but reports nothing.
            if (itemData != null) {
                itemData.onSubmit(argument as String)
            }
            val carouselData = extra as OfferContent
            // extra must be both OfferContent and CarouselData, or this second cast throws.
            val analyticsParams = (carouselData as CarouselData).analyticsParams
            if (analyticsParams != null) {
                parent.listener?.onResult(ActionType.CLICKED, analyticsParams, carouselData)
            }
        }
        8 -> {
            val parent = owner as RatingDialog
            // This is the same toggle as branch 0 but on RatingDialog. Here info is never null,
            // yet selectedTags!! throws NullPointerException on both paths when the tag list is
            // null.
            if (parent.tagViews.contains(argument as TextView)) {
                parent.tagViews.remove(argument)
                argument.background = ContextCompat.getDrawable(parent.requireContext(), com.garroro.chat.presentation.R.drawable.product_v2_drawable_grey_round_5)
                parent.info = parent.info.copy(
                    filledStars = 0,
                    comment = null,
                    selectedTags = parent.info
                        .selectedTags!!
                        .filter { it.id != (extra as RatingTag).id }
                )
            } else {
                parent.tagViews.add(argument)
                argument.background = ContextCompat.getDrawable(parent.requireContext(), com.garroro.chat.presentation.R.drawable.product_v2_drawable_blue_round_5)
                parent.info = parent.info.copy(
                    filledStars = 0,
                    comment = null,
                    selectedTags = parent.info.selectedTags!!.toMutableList()
                        .apply { add((extra as RatingTag)) }
                )
            }
        }
        9 -> {
            // Mirrors the carousel branch for grids: it submits the string when a listener exists,
            // then reports the click when the GridData carries analytics params.
            val parent = owner as GridWidget
            val gridData = parent.listener
            if (gridData != null) {
                gridData.onSubmit(argument as String)
            }
            val carouselData = extra as GridData
            val analyticsParams = carouselData.analyticsParams
            if (analyticsParams != null) {
                parent.listener?.onResult(ActionType.CLICKED, analyticsParams, carouselData)
            }
        }
        10 -> {
            (owner as PinMessage?)?.let { message ->
                (argument as ViewEventHandler).invoke(
                    PinMessageReceived(
                        data = extra as ChatPinData,
                        pinMessage = message
                    )
                )
            }
        }
        11 -> {
            ((owner as MessageDao).actionButton as Button).isEnabled = false
            val fragment = argument as PictureOverviewFragment
            // The coroutine is tied to the fragment's lifecycleScope, so it is cancelled if that
            // lifecycle is destroyed before closeOverview finishes.
            CoroutineLauncher.launch(fragment.lifecycleScope) {
                fragment.closeOverview(extra as Uri)
            }
        }
        12 -> {
            val parent = owner as ImageBannerWidget
            val item = parent.listener
            if (item != null) {
                item.onSubmit(argument as String)
            }
            // This follows the carousel and grid pattern, but the analytics come from the badge
            // item's analytics field.
            val badgeItem = extra as AnalyticsBadgeItem
            val analyticsParams = badgeItem.analytics
            if (analyticsParams != null) {
                parent.listener?.onResult(ActionType.CLICKED, analyticsParams, badgeItem)
            }
        }
        13 -> {
            val parent = owner as AppTile
            // Any tile with analytics reports the click, carrying the widget's currentData, before
            // the tile type decides what else happens.
            parent.analytics?.let { item ->
                (argument as ImageInfoBannerWidget).listener?.onResult(
                    ActionType.CLICKED,
                    item,
                    argument.currentData
                )
            }
            // Only "close" and "navigate" do anything more; any other type ends after the
            // analytics report. "close" passes the promo id and expire interval to openScreen.
            when (parent.type) {
                "close" -> {
                    (argument as ImageInfoBannerWidget).listener?.openScreen(
                        ImageInfoBannerWidget::class.java,
                        (extra as PromoBanner).id,
                        extra.expireInterval
                    )
                }
                "navigate" -> {
                    // A navigate tile without a launchUrl does nothing further.
                    val url = parent.launchUrl
                    if (url != null) {
                        (argument as ImageInfoBannerWidget).listener?.onSubmit(url)
                    }
                }
            }
        }
        14 -> {
            val fragment = owner as ReceiptDialog
            val configManager = (b_2.r().v as Factory).invoke() as AppConfigManager
            // The extension comes from receiptType in the ersMiniapp config. A missing config, a
            // missing key or an empty value all fall back to "pdf".
            val extension =
                (configManager.getMiniAppConfig("ersMiniapp")?.optString("receiptType", "pdf") ?: "pdf")
                    .ifEmpty { "pdf" }
            // For example, receipt number 42 with the default config gives ers-receipt-№42.pdf.
            // This name is both the cache key checked next and the file name passed to the posted
            // task.
            val fileName = "ers-receipt-\u2116${(argument as Receipt).receiptNumber}.${extension}"
            if ((b_2.r().i as CacheDirectory).hasFile(fileName)) {
                // A cached file opens only while the fragment has a context. Without one, the
                // click does nothing and does not fall through to rendering.
                if (fragment.context != null) {
                    val manager = b_2.r().i as CacheDirectory
                    manager.openCachedFile(
                        fragment,
                        title = fileName,
                        fileName = fileName,
                    )
                }
            } else {
                val layout = extra as FetchRepository
                // Otherwise the receipt is rendered into a new ReceiptWidget. It gets a fresh id
                // because ConstraintSet addresses views by id, and -1 and -2 set MATCH_PARENT
                // width and WRAP_CONTENT height.
                val receiptWidget = ReceiptWidget(fragment.requireContext()).apply {
                    id = View.generateViewId()
                    layoutParams = ConstraintLayout.LayoutParams(-1, -2)
                    setPadding(0, 0, 0, ViewUtils.dpToPx(0))
                    bind(argument, true)
                }
                ConstraintSet().apply {
                    val container = layout.contentLayout as ConstraintLayout
                    container.addView(receiptWidget)
                    // The widget is added before clone so that the cloned set includes it. applyTo
                    // then writes the new constraints back to the container.
                    clone(container)
                    // Side numbers follow ConstraintSet: 3 is TOP, 4 is BOTTOM, 2 is RIGHT and 1
                    // is LEFT. The widget's top is tied to the container's bottom and its two
                    // sides to the container's sides, all with zero margin.
                    connect(receiptWidget.id, 3, container.id, 4, 0)
                    connect(receiptWidget.id, 2, container.id, 2, 0)
                    connect(receiptWidget.id, 1, container.id, 1, 0)
                    // After the constraints are applied, a task is posted with the fragment,
                    // binding, widget, extension and file name. fragment.actor must be an
                    // ActivityTaskScheduler, or that cast throws.
                    applyTo(container)
                }
                (fragment.actor as ActivityTaskScheduler).postTask(
                    PaymentFlowAction(
                        subject = fragment,
                        source = layout,
                        host = receiptWidget,
                        payload = extension,
                        extra = fileName
                    )
                )
            }
        }
        else -> MessageButtonClickListener(owner as q_2, argument as ButtonsDialogModel, extra as SheetActionButton).onClick(v)
    }
    }
}

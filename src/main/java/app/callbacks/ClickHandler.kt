/*
 * Routes a View click to one of 29 numbered behaviours, or a fallback, chosen by an integer kind,
 * so one listener class can serve many unrelated views and list items. Each branch casts target
 * and argument to the types its kind expects, then forwards the click to a dialog, adapter
 * callback, widget listener or action handler. Because the pairing is checked only by these casts,
 * a mismatched kind, target or argument fails with ClassCastException at click time rather than at
 * construction. Kinds 0 to 28 are matched explicitly, and every other value falls through to the
 * file-attachment branch at the end.
 */
package app.callbacks

import app.accountactions.PickerDialog
import app.event3.AccountChanged
import app.account.model3.AccountUiModel
import ui.accounts.AccountsAdapter
import app.action.AnalyticsAction
import app.action.ParcelableState as AttachmentAction
import app.action.ActionCommandC as AudioAttachmentCommand
import app.action.CancelAction
import app.action.DataAction
import app.action.DownloadAction
import app.action.ExternalAction
import app.action.AttachmentCommand as FileAttachmentCommand
import app.action.OpenFileAction as OpenAction
import app.action.OpenPartGeoAction
import app.action.PartDataAction
import app.action.PartSpecAction
import app.action.PauseAudioAction as PauseAction
import app.action.PlayAudioAction as PlayAction
import app.action.ResumeAction
import app.action.RetryAction
import app.action.TypedItemAction
import app.action.UrlAction
import app.analytics6.ActionType
import android.view.View
import android.widget.EditText
import app.brinolin.StatusBrinoLin
import app.widget.BannerItem
import app.cell.PatternAdapter
import app.ui.text.IconTextListItemView as CheckboxListItemView
import app.databinding.ReplyInputBinding as CertificateReplyBinding
import fileattachment.SwitchMapFile
import app.globalsearch.SectionFragment as GlobalSearchFragment
import app.globalsearch.SearchFragment
import handlers.ActionHandler
import app.international.ui.RecipientUiModel
import kz.garroro.core_ui.common.widgets.views.new_feature.NewFeatureWidget
import kz.garroro.core_ui.common.widgets.views.products.ProductsWidget
import kz.garroro.core_ui.common.widgets.views.products.item.ProductItemWidget
import kz.garroro.core_ui.common.widgets.views.receipt_info.ReceiptInfoWidget
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts.RatingView
import kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.SubscriptionsWidgetRedesign
import app.message3.AudioMessage
import app.message3.FileMessage
import messenger.blocks.MessageBlockView
import ui.promo.PromoBanner as OfferListItemView
import app.product.ui.ActionsRecyclerView
import app.product.ui.ButtonPartView
import app.product.ui.ButtonPartView as CommentReplyPartView
import app.product.ui.ImageTextPartView as MySnapshotLinearLayoutManager
import app.product.ui.TextPartView2 as PartView
import partviews.PickerPartView
import app.product.ui.CardPartView as ProductsPartView
import app.product.ui.ActionsLayout as RequestVoiceCallPartView
import app.product.ui.ImagePartView as SmilePart
import app.model.PartReply as ApiChatResponse
import app.model.PartLinkDefault as MenuRootItem
import app.model.PartBanner
import app.model.PartButton
import app.model.PartCommentReply
import app.model.PartGeo
import app.model.PartProducts
import app.model.PartLabel as PartRating
import app.model.PartVoiceCall as PartRequestVoiceCall
import app.model.ProductOffer
import app.model.ProductQuantity
import app.model.TextPart
import app.ui.model3.PhonePatternUiModel
import app.model19.PickerData
import alipay.model.Region
import app.payments.regions.RegionAdapter
import app.config3.ActionLink
import app.config3.SearchItem
import search.SearchState
import search.SuggestItem
import app.shortcut.ShortcutInfo
import app.story.StoryItem
import app.barcode.SubscriptionItem as Subscription
import toggles.ToggleOff
import toggles.ToggleOn
import app.ui.actions.CallbackHolder

/**
 * Shared click listener; [kind] selects which of the handlers below runs with [target] and [argument].
 */
class ClickHandler(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : View.OnClickListener {
    /**
     * The clicked view parameter is never read: all context comes from the constructor fields, so
     * a separate instance is bound for each view or item when the listener is attached.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val binding = target as CertificateReplyBinding
                // Chosen: the reply dialog's binding (CertificateReplyFragment's ReplyInputBinding); textInput is its one EditText.
                val input = binding.textInput
                // Blank or whitespace-only input becomes null, so for "  " nothing is sent and the
                // dialog stays open.
                val value = (input as EditText).text?.toString()?.takeIf { it.isNotBlank() }
                if (value != null) {
                    val dialog = argument as CertificateReplyFragment
                    dialog.sendReply(null, value)
                    // Dismissal happens only after sendReply and only inside the non-null check,
                    // so an empty submit leaves the dialog showing.
                    dialog.dismiss()
                }
            }
            1 -> {
                // Chosen: the reply callback ActionsAdapter kind 0 passes (ReplyCallback, written nowhere yet), as the function it is invoked as.
                val fragment = target as (ApiChatResponse) -> Any?
                fragment.invoke(argument as ApiChatResponse)
            }
            2 -> {
                val data = target as StoryItem
                // The argument widget supplies both the listener and the newFeatureData used for
                // analytics below.
                val item = argument as NewFeatureWidget
                val listener = item.listener
                // The launch link is only submitted when the stories were not handed to a listener.
                if (data.stories?.let { list ->
                        listener?.showError(list)
                    } == null) {
                    // This is also reached when stories exist but the listener is null, or when
                    // showError itself yields null, because the whole safe-call chain then
                    // evaluates to null.
                    data.launch?.let { launch ->
                        listener?.onSubmit(launch)
                    }
                }
                // Analytics are reported whichever branch ran above, merged with the widget's own
                // newFeatureData analytics before being passed to onResult.
                data.analytics?.let { analytics ->
                    listener?.onResult(
                        ActionType.CLICKED,
                        analytics.merge(item.newFeatureData?.analytics),
                        item.newFeatureData
                    )
                }
            }
            3 -> {
                val adapter = target as AccountsAdapter
                // The clicked account is wrapped in AccountChanged and handed to the view model
                // reached through the adapter's listener.
                adapter.listener.viewModel.onEvent(AccountChanged(argument as AccountUiModel))
            }
            4 -> {
                val view = target as MessageBlockView
                val listener = view.linkListener
                // In selection mode a tap only feeds the selection handler and never opens the
                // text part; kind 14 follows the same rule.
                if (view.selectedMode) {
                    listener?.onSelectionModeClick()
                } else {
                    listener?.onAction(PartDataAction(argument as TextPart, null))
                }
            }
            5 -> {
                val dialog = target as PickerDialog
                dialog.onResult?.invoke(argument as String)
                // dismissAllowingStateLoss lets the dialog close even after its state has been
                // saved, where plain dismiss would throw IllegalStateException.
                dialog.dismissAllowingStateLoss()
            }
            6 -> {
                // Without a listener on the item widget the click is dropped; that listener is
                // expected to be the enclosing ProductsWidget, and any other type fails the cast
                // on the next line.
                val itemListener = (target as ProductItemWidget).listener ?: return
                val widget = itemListener as ProductsWidget
                val item = argument as BannerItem
                // The launch is submitted before the analytics check, so it goes out even when the
                // item has no analytics.
                widget.listener?.onSubmit(item.launch)
                item.analytics?.let { analytics ->
                    widget.listener?.onResult(
                        ActionType.CLICKED,
                        analytics.merge(widget.productsData?.analytics),
                        widget.productsData
                    )
                }
            }
            7 -> {
                val adapter = target as PatternAdapter
                (adapter.onClickListener as CallbackHolder).invoke(argument as RecipientUiModel)
            }
            8 -> {
                val handler = target as ActionHandler
                handler.onLinkClick(argument as String)
            }
            9 -> {
                val handler = target as ActionHandler
                handler.onAction(PartDataAction(argument as PartBanner, null))
            }
            10 -> {
                val part = argument as PartButton
                val handler = target as ActionHandler
                handler.onAction(PartDataAction(part, part.text))
            }
            11 -> {
                val list = target as ActionsRecyclerView
                val offer = argument as ProductOffer
                // The position is 1-based: with three items and the offer second, indexOf returns
                // 1, giving position 2 and a total of 3; an offer missing from the list gives -1,
                // so position 0.
                val position = (list.actionsAdapter.items as List<*>).indexOf(offer) + 1
                list.actions?.onAction(
                    AnalyticsAction(
                        offer.subtitle,
                        ProductQuantity(offer.id, (list.actionsAdapter.items as List<*>).size, position)
                    )
                )
            }
            12 -> {
                val clickable = target as ButtonPartView
                val model = clickable.buttonModel
                // A button whose model is null ignores the click; here the handler comes from
                // argument, while kind 10 takes it from target.
                if (model != null) {
                    val handler = argument as ActionHandler
                    // The button text is passed alongside the model, matching kind 10.
                    handler.onAction(PartDataAction(model, model.text))
                }
            }
            13 -> {
                val view = target as CommentReplyPartView
                view.actions?.onAction(DataAction(argument as PartCommentReply))
            }
            14 -> {
                val view = target as SmilePart
                val actions = view.actions
                // Selection mode short-circuits the geo action, as in kind 4.
                if (view.selectionMode) {
                    actions?.onSelectionModeClick()
                } else {
                    // The geo part is wrapped twice, first in OpenPartGeoAction and then in
                    // ExternalAction, before reaching the view's actions.
                    val action = ExternalAction(OpenPartGeoAction(argument as PartGeo))
                    view.actions?.onAction(action)
                }
            }
            15 -> {
                val part = target as MenuRootItem
                val url = part.targetUrl
                // A null targetUrl means the click produces no action at all.
                if (url != null) {
                    (argument as MySnapshotLinearLayoutManager).actions?.onAction(UrlAction(url))
                }
            }
            16 -> {
                val partView = target as PartView
                partView.actions?.onAction(PartDataAction(argument as TextPart, null))
            }
            17 -> {
                val partView = target as ProductsPartView
                partView.actions?.onAction(PartDataAction(argument as PartProducts, null))
            }
            18 -> {
                val partView = target as PickerPartView
                // The picker action is tagged with the literal type "picker" and a null third
                // argument.
                partView.actions?.onAction(
                    TypedItemAction(argument as PickerData, "picker", null)
                )
            }
            19 -> {
                val button = target as RatingView
                val actions = button.actions
                // With no actions attached the click is ignored and the argument is never cast.
                if (actions != null) {
                    val part = argument as PartRating
                    // Chosen: .value stands nowhere on PartLabel; count is its one Int, the rating RatingView shows (score ?: data.count).
                    actions.onAction(PartSpecAction(part.count, true, part))
                }
            }
            20 -> {
                val partView = target as RequestVoiceCallPartView
                // Chosen: .data stands nowhere on PartVoiceCall; actionUri is its one action URI.
                partView.actions?.onAction(UrlAction((argument as PartRequestVoiceCall).actionUri))
            }
            21 -> {
                val layout = target as OfferListItemView
                val item = argument as CheckboxListItemView
                // The banner layout, not the checkbox item, is what onDataLoaded receives.
                item.listener?.onDataLoaded(layout)
            }
            22 -> {
                val widget = target as SubscriptionsWidgetRedesign
                widget.subscriptionClickListener?.invoke(argument as Subscription)
            }
            23 -> {
                val adapter = target as PatternAdapter
                val item = argument as PhonePatternUiModel
                val enabled = item.isEnabled
                val handler = adapter.onClickListener as CallbackHolder
                // A disabled pattern sends the bare ToggleOff, while an enabled one sends ToggleOn
                // carrying the clicked item, so only the enabled case passes data to the callback.
                if (!enabled) {
                    handler.invoke(ToggleOff)
                } else {
                    handler.invoke(ToggleOn(item))
                }
            }
            24 -> {
                val part = target as AudioMessage
                // The status ordinal indexes the StatusBrinoLin.downloadStatus table to pick a
                // case; a null status yields null and falls to DownloadAction.
                val action: AttachmentAction = when (part.status?.let { StatusBrinoLin.downloadStatus[it.ordinal] }) {
                    // In case 1, state ordinals 0 and 2 both play and 1 pauses; any other ordinal
                    // throws NoWhenBranchMatchedException instead of being ignored.
                    1 -> when (part.state.ordinal) {
                        0 -> PlayAction(part)
                        1 -> PauseAction(part)
                        2 -> PlayAction(part)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    2 -> CancelAction(part)
                    else -> DownloadAction(part)
                }
                val handler = argument as ActionHandler
                // The chosen action is wrapped in the audio command type before reaching the
                // handler; the file branch uses a different wrapper.
                handler.onAttachmentAction(AudioAttachmentCommand(action))
            }
            25 -> {
                val adapter = target as RegionAdapter
                // The region is passed straight to the adapter's item-click callback with no extra
                // checks.
                adapter.onItemClickListener.invoke(argument as Region)
            }
            26 -> {
                val data = target as ShortcutInfo
                // Navigation happens only when the shortcut has a code; the launch URL is
                // forwarded alongside it.
                data.code?.let { code ->
                    (argument as ReceiptInfoWidget).listener?.navigateTo(code, data.launchUrl)
                }
            }
            27 -> {
                // The section page (SectionFragment): its selectionCallback, listPresenter and sectionState, as its onSubmitSuggest reads them.
                val fragment = target as GlobalSearchFragment
                // Without a selection callback the click does nothing, and both tracking and
                // publishSelection are skipped.
                val callback = fragment.selectionCallback ?: return
                val helper = fragment.listPresenter
                // A missing listPresenter only skips click tracking; the selection still proceeds.
                if (helper != null) {
                    helper.trackClick("link")
                }
                // publishSelection runs before the callback, so it sees the state prior to the
                // callback's reaction.
                fragment.publishSelection()
                // The current query text is paired with the suggestion text, and a null suggestion
                // text becomes an empty string; a section state that is not a SearchState fails
                // the cast.
                callback.invoke(
                    SearchItem(
                        (fragment.sectionState.value as SearchState).searchText,
                        (argument as SuggestItem).text ?: ""
                    )
                )
            }
            28 -> {
                val fragment = target as SearchFragment
                // This follows the same order as kind 27, namely callback check, optional
                // tracking, state push and then callback, but for the search page and building an
                // ActionLink.
                val callback = fragment.onSuggestSelected ?: return
                val helper = fragment.eventSink
                if (helper != null) {
                    helper.trackClick("link")
                }
                fragment.pushState()
                // The query comes from searchState, and a null suggestion text is again replaced
                // with an empty string.
                callback.invoke(
                    ActionLink(
                        (fragment.searchState.value as SearchState).searchText,
                        (argument as SuggestItem).text ?: ""
                    )
                )
            }
            else -> {
                // Every kind not matched above, including negative values, lands here and must
                // receive a FileMessage target.
                val part = target as FileMessage
                // The file status ordinal indexes the SwitchMapFile.downloadStatus table; a null
                // status or an unlisted case returns with no action, unlike the audio branch,
                // which defaults to downloading.
                val action: AttachmentAction = when (part.status?.let { SwitchMapFile.downloadStatus[it.ordinal] }) {
                    1 -> OpenAction(part)
                    2 -> ResumeAction(part)
                    // Cases 3 and 4 both map to DownloadAction.
                    3, 4 -> DownloadAction(part)
                    5 -> CancelAction(part)
                    6 -> RetryAction(part)
                    else -> return
                }
                val handler = argument as ActionHandler
                // The action is wrapped in the file command type before reaching the handler.
                handler.onAttachmentAction(FileAttachmentCommand(action))
            }
        }
    }
}

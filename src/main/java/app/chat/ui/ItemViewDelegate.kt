/*
 * Renders one chat list item in one of two ways: as Compose content through bindItem, or as an
 * inflated classic View through createActionView. Both pick their branch by the viewType fixed at
 * construction, and each branch casts the item to the matching concrete type. A holder built with
 * one viewType must therefore only receive items of that type, or the cast throws
 * ClassCastException. The Compose branches turn items into UI models through mapper extensions and
 * send clicks to the ActionHandler. The View branches fill bindings with markup turned into
 * trimmed spans, an optional image, colours and action buttons.
 */
package app.chat.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.core.view.isVisible
import app.chat.action.ActionHandler
import app.chat.databinding.InfomessageBinding
import GA.MessageItemView
import app.design.compose.InfoMessageCard
import app.design.compose.TagsMessage
import util.dpToPx
import app.chat.compose.MessageCard
import app.image.load.loadImage
import app.messenger.databinding.ExtendedMessageBinding
import app.messenger.item.BlockItem
import kz.garroro.mobile.modules.payments.common.model.BlockType
import app.messenger.item.InfoItem
import app.messenger.item.ListItem
import app.messenger.item.StatusItem
import app.messenger.item.TagsItem
import app.messenger.item.WarningItem
import app.message3.StatusBlock
import app.message3.WarningBlock
import app.messenger.mapper.asChipsUiModel
import app.messenger.mapper.asStatusUiModel
import app.messenger.mapper.asTagsChipsUiModel
import app.messenger.mapper.toInfoUiModel
import app.messenger.mapper.toUiModel
import app.ui.messages.htmlToLineBreaks as normalizeMarkup
import app.tracker.compose.ModelCard
import app.tracker.databinding.TrackerCardActionBinding
import app.ui.text.StatusMessageCard
import html.fromHtml as toSpanned
import extensions.hide
import extensions.show
import com.bumptech.glide.e_2

/**
 * Main view-based delegate for rendering [ListItem]s.
 */
internal class ItemViewDelegate(
    parent: ViewGroup,
    private val viewType: Int,
) : ItemViewHolder(parent) {

    /**
     * Set to true for every view type, so this holder reports itself as actionable whatever item
     * it binds.
     */
    override val isActionable = true

    // View types: 0 block, 1 info, 2 status, 3 tags, anything else warning.
    @Composable
    override fun bindItem(item: ListItem, actions: ActionHandler) {
        // Mapping here is 0 block, 1 info, 2 status, 3 tags and anything else warning, the same as
        // in createActionView, so one viewType always gets the same item cast in both methods.
        when (viewType) {
            // The size state is remembered once per composition of this block and handed to the
            // top, bubble and footer slots alike, so all of them read and write one shared value
            // that starts at Size.Zero.
            0 -> (item as BlockItem).let { item ->
                val bubbleWidth = remember { mutableStateOf(Size.Zero) }
                Box(Modifier.fillMaxWidth(1.0f)) {
                    // Only MESSAGE and UNAVAILABLE content produce a card; in either branch a null
                    // model from the mapper leaves the Box empty.
                    when (item.content.type) {
                        BlockType.MESSAGE -> item.asChipsUiModel()?.let { model ->
                            MessageCard(
                                message = model,
                                onClick = { actions.onContext(item) },
                                topContent = {
                                    TopBubbleContent(item = item, actions = actions, width = bubbleWidth)
                                },
                            )
                        }

                        // The result is nullable, and a null result renders nothing for this
                        // block.
                        BlockType.UNAVAILABLE -> e_2.O(item)?.let { model ->
                            ModelCard(
                                model = model,
                                onClick = { actions.onContext(item) },
                                bubbleModel = { BubbleContent(item = item, actions = actions, width = bubbleWidth) },
                                footerModel = { FooterContent(item = item, actions = actions, width = bubbleWidth) },
                            )
                        }
                    }
                }
            }

            2 -> (item as StatusItem).let { item ->
                StatusMessageCard(
                    status = item.asStatusUiModel(),
                    modifier = null,
                )
            }

            // Each button lambda forwards to the handler only when that button exists on the item;
            // a missing button makes the click do nothing.
            1 -> (item as InfoItem).let { item ->
                InfoMessageCard(
                    model = item.toInfoUiModel(),
                    modifier = Modifier.fillMaxWidth(1.0f),
                    primaryAction = { item.primaryButton?.let { actions.onPrimary(item) } },
                    secondaryAction = { item.secondaryButton?.let { actions.onSecondary(item) } }
                )
            }

            3 -> (item as TagsItem).let { item ->
                TagsMessage(
                    message = item.asTagsChipsUiModel(),
                    modifier = null,
                    tagClick = { actions.onContext(item) },
                )
            }

            else -> (item as WarningItem).let { item ->
                InfoMessageCard(
                    model = item.toUiModel(),
                    modifier = Modifier.fillMaxWidth(1.0f),
                )
            }
        }
    }

    /**
     * Builds a fresh View on every call, inflated with attachToRoot set to false, so the caller is
     * responsible for adding the returned root to parent.
     */
    override fun createActionView(parent: FrameLayout, item: ListItem, actions: ActionHandler): View {
        return when (viewType) {
            1 -> (item as InfoItem).let { item ->
                InfomessageBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                    // Markup is normalised first, then turned into spans, then trimmed, so leading
                    // or trailing breaks from the markup do not show as blank lines.
                    title.text = SpannableString.valueOf(item.title.normalizeMarkup().toSpanned().trim())
                    body.text = item.text?.let { SpannableString.valueOf(it.normalizeMarkup().toSpanned().trim()) }
                    // A blank text hides the body even though a trimmed, possibly empty, span was
                    // still assigned above.
                    body.isVisible = !item.text.isNullOrBlank()

                    val imageData = item.infoImage
                    if (imageData != null) {
                        imageBg.show()

                        val counterText = imageData.counter
                        // The counter is shown only for non-blank text, so an empty counter string
                        // never leaves an empty badge on the image.
                        if (!counterText.isNullOrBlank()) {
                            counter.show()
                            counter.text = counterText
                        } else {
                            counter.hide()
                        }

                        image.show()
                        // A failed load hides the image, its background and the counter together,
                        // even when a counter text was set just above.
                        image.loadImage(imageData.url, dpToPx(8), onError = { hideOptionalViews() })
                    } else {
                        hideOptionalViews()
                    }

                    // A colour string that Color.parseColor rejects throws inside runCatching and
                    // is ignored, so the layout's default background tint or title colour stays in
                    // place.
                    item.image?.let { colors ->
                        colors.bgColor?.let { color ->
                            runCatching { Color.parseColor(color) }
                                .onSuccess { root.backgroundTintList = ColorStateList.valueOf(it) }
                        }

                        colors.fgColor?.let { color ->
                            runCatching { Color.parseColor(color) }
                                .onSuccess { title.setTextColor(it) }
                        }
                    }

                    // The spacer is shown when at least one button exists, and it is hidden only
                    // when both are absent.
                    actionSpace.isVisible = item.primaryButton != null || item.secondaryButton != null

                    val primary = item.primaryButton
                    if (primary != null) {
                        primaryActionButton.show()
                        primaryActionButton.setIconFromUrl(primary.iconUrl)
                        // The listener captures this button model, so a click reports the model
                        // that was bound when the view was built.
                        primaryActionButton.setOnClickListener { actions.onAction(primary) }
                    } else {
                        primaryActionButton.hide()
                    }

                    val secondary = item.secondaryButton
                    if (secondary != null) {
                        secondaryActionButton.show()
                        secondaryActionButton.setIconFromUrl(secondary.iconUrl)
                        secondaryActionButton.setOnClickListener { actions.onAction(secondary) }
                    } else {
                        secondaryActionButton.hide()
                    }
                }.root
            }

            3 -> (item as TagsItem).let { item ->
                MessageItemView(parent.context, 2).apply {
                    renderTags(item, actions)
                }
            }

            2 -> (item as StatusItem).let { item ->
                TrackerCardActionBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                    // Requires the message's ext to be a StatusBlock; any other ext throws
                    // ClassCastException here.
                    message.text = (item.message.ext as StatusBlock).text
                }.root
            }

            0 -> (item as BlockItem).let { item ->
                MessageItemView(parent.context, 0).apply {
                    renderBlocks(item, actions)
                }
            }

            else -> (item as WarningItem).let { item ->
                ExtendedMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                    // The warning's subtitle goes into the title view and its title into the
                    // badge.
                    // The subtitle is the block's description: a WarningBlock has only a title and a description.
                    title.text = SpannableString.valueOf((item.message.ext as WarningBlock).description.normalizeMarkup().toSpanned().trim())
                    // Uses the same normalise, span and trim chain as the info title, so both
                    // cards treat markup the same way.
                    badge.text = SpannableString.valueOf(item.title.normalizeMarkup().toSpanned().trim())
                }.root
            }
        }
    }

    /**
     * Shared by the no-image path and the image-load error callback so that both leave the same
     * views hidden.
     */
    private fun InfomessageBinding.hideOptionalViews() {
        counter.hide()
        image.hide()
        imageBg.hide()
    }
}

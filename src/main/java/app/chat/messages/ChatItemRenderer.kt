package app.chat.messages

import android.graphics.Color as AndroidColor
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.action.PartDataAction
import app.action.UrlAction
import app.messenger.item.BlockItem
import app.model.Block
import app.model.ParcelableRecord
import app.model.PartAmount
import app.model.PartBanner
import app.model.PartComment
import app.model.PartCommentReply
import app.model.PartDate
import app.model.PartGeo
import app.model.PartGroup
import app.model.PartItems
import app.model.PartLabel
import app.model.PartLinkDefault
import app.model.PartOriginMessage
import app.model.PartProducts
import app.model.PartStars
import app.model.PartStatusHeader
import app.model.PartTicket
import app.model.PartVideo
import app.model.PartVoiceCall
import app.model.Separator2
import app.model.StatusType
import app.model.TableBlock
import com.bumptech.glide.Glide
import handlers.ActionHandler

/**
 * Draws one chat message item ([message], a block item) with Compose: its bubble made of the
 * blocks' parts, each part kind by its own render method. Taps go to [actions]; [style] holds
 * where the bubble was last laid out (in root coordinates), which the long-press and size-change
 * callbacks read.
 *
 * Written from its callers (ItemContentLambda, SwitchingContentLambda, ComposeLambda, RetryLambda,
 * SizeChangeCallback, ComposableAdapter, ActionDispatcher, ActionDispatcher2, ClickHandler2,
 * SwitchedSupplier): the Java callers pass each method's arguments, then the Composer and the
 * changed flags, which is what the Compose compiler gives these @Composable methods.
 *
 * [framed] (chosen name and meaning): the action-only column of ItemContentLambda passes false, so
 * the bubble's background is drawn only when it is true.
 */
class ChatItemRenderer(
    @JvmField val message: BlockItem,
    @JvmField val actions: ActionHandler,
    @JvmField val style: MutableState<Offset>?,
    @JvmField val framed: Boolean = true,
) {

    /** Position reports of a dragged/zoomed media view, handed to [actions] as a position. */
    @JvmField
    val mediaCallbacks = MediaCallbacks()

    inner class MediaCallbacks {
        fun update(x: Float, y: Float) = actions.onPosition(x, y)
    }

    /** A tap on a part: in selection mode it only toggles selection, otherwise the part is sent. */
    private fun onPartClick(part: ParcelableRecord) {
        if (message.isSelectedMode) actions.onSelectionClick() else actions.handle(PartDataAction(part, null))
    }

    private fun onUrlClick(url: String?) {
        if (message.isSelectedMode) actions.onSelectionClick() else if (url != null) actions.handle(UrlAction(url))
    }

    @Composable
    fun renderBubble(modifier: Modifier) {
        val blocks = message.blocks
        Column(
            modifier = modifier.onGloballyPositioned { coordinates -> style?.value = coordinates.positionInRoot() },
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            for (block in blocks) {
                val background = if (framed) parseColor(block.style.bgColor) else Color.Transparent
                Column(Modifier.background(background).padding(8.dp)) {
                    block.parts.forEachIndexed { index, part ->
                        val data = part.data
                        if (data != null) renderPart(data, index, block, Modifier)
                    }
                }
            }
            if (framed) {
                Text(message.formattedTime, color = Color.Gray, modifier = Modifier.align(Alignment.End))
            }
        }
    }

    /** An action cell of a block: drawn as its part, at its position in the block. */
    @Composable
    fun renderAction(action: ParcelableRecord, index: Int, block: Block, modifier: Modifier) {
        renderPart(action, index, block, modifier)
    }

    /** One part of [block], drawn by the render method of its kind. */
    @Composable
    fun renderPart(part: ParcelableRecord, index: Int, block: Block, modifier: Modifier) {
        when (part) {
            is PartGroup -> renderGroup(part, modifier)
            is PartVoiceCall -> renderVoiceCall(part, modifier)
            is PartLinkDefault -> renderLinkDefault(part, modifier)
            is PartStatusHeader -> renderStatusHeader(part, modifier)
            is PartDate -> renderDate(part, block)
            is PartComment -> renderComment(part, modifier)
            is PartBanner -> renderBanner(part, modifier)
            is PartProducts -> renderProducts(part, modifier)
            is PartGeo -> renderGeo(part, modifier)
            is PartItems -> renderItems(part, modifier)
            is PartStars -> renderStars(part, modifier)
            is PartCommentReply -> renderCommentReply(part, modifier)
            is Separator2 -> renderSeparator(part, modifier)
            is PartLabel -> renderLabel(part, modifier)
            is PartTicket -> renderTicket(part, modifier)
            is TableBlock -> renderTable(part, modifier)
            is PartAmount -> renderInfoRow(part, block, modifier)
            is PartOriginMessage -> renderCallPart(part, block, modifier)
            is PartVideo -> renderDownloadState(part, modifier)
            else -> Text(part.label, color = parseColor(block.style.fgColor), modifier = modifier.clickable { onPartClick(part) })
        }
    }

    @Composable
    fun renderGroup(part: PartGroup, modifier: Modifier) {
        Column(modifier) {
            part.title?.let { Text(it, fontWeight = FontWeight.Bold) }
            for (item in part.items) {
                Text(item.text.orEmpty(), modifier = Modifier.fillMaxWidth().clickable { onPartClick(part) }.padding(vertical = 4.dp))
            }
        }
    }

    @Composable
    fun renderVoiceCall(part: PartVoiceCall, modifier: Modifier) {
        Row(modifier.clickable { onUrlClick(part.actionUri) }, verticalAlignment = Alignment.CenterVertically) {
            part.iconUrl?.let { renderImage(it, Modifier.size(32.dp)) }
            Column(Modifier.padding(start = 8.dp)) {
                Text(part.title, fontWeight = FontWeight.Bold)
                part.description?.let { Text(it) }
            }
        }
    }

    @Composable
    fun renderLinkDefault(part: PartLinkDefault, modifier: Modifier) {
        Row(modifier.clickable { onUrlClick(part.targetUrl) }, verticalAlignment = Alignment.CenterVertically) {
            part.iconUrl?.let { renderImage(it, Modifier.size(24.dp)) }
            Text(part.title, color = Color(0xFF1E88E5), modifier = Modifier.padding(start = 8.dp))
        }
    }

    @Composable
    fun renderStatusHeader(part: PartStatusHeader, modifier: Modifier) {
        // Colours per status are chosen: green for success, red for fail/error, grey for info.
        val color = when (part.type) {
            StatusType.SUCCESS -> Color(0xFF2E7D32)
            StatusType.FAIL, StatusType.ERROR -> Color(0xFFC62828)
            StatusType.INFO -> Color.Gray
        }
        Text(part.text, color = color, fontWeight = FontWeight.Bold, modifier = modifier)
    }

    /** The message time, in the date style's colour (the block's text colour without one). */
    @Composable
    fun renderDate(part: PartDate, block: Block) {
        val color = parseColor(part.style?.fgColor ?: block.style.fgColor)
        Text(
            message.formattedTime,
            color = color,
            modifier = Modifier.padding(top = (part.style?.top ?: 0).dp, bottom = (part.style?.bottom ?: 0).dp),
        )
    }

    @Composable
    fun renderComment(part: PartComment, modifier: Modifier) {
        Column(modifier) {
            Text(part.title, fontWeight = FontWeight.Bold)
            Text(part.text)
        }
    }

    @Composable
    fun renderBanner(part: PartBanner, modifier: Modifier) {
        renderImage(part.imageUrl, modifier.fillMaxWidth().height(120.dp).clickable { onUrlClick(part.targetUrl) })
    }

    @Composable
    fun renderProducts(part: PartProducts, modifier: Modifier) {
        Column(modifier) {
            for (product in part.products) {
                Row(Modifier.fillMaxWidth().clickable { onPartClick(part) }.padding(vertical = 4.dp)) {
                    renderImage(product.imageUrl, Modifier.size(48.dp))
                    Column(Modifier.padding(start = 8.dp)) {
                        product.title?.let { Text(it, fontWeight = FontWeight.Bold) }
                        product.subtitle?.let { Text(it) }
                        product.price?.let { Text(it.toPlainString()) }
                    }
                }
            }
        }
    }

    @Composable
    fun renderGeo(part: PartGeo, modifier: Modifier) {
        val image = part.imagePath ?: part.imageUrl
        val clickable = modifier.fillMaxWidth().height(140.dp).clickable { onUrlClick(part.targetUrl) }
        if (image != null) renderImage(image, clickable) else Text(part.targetUrl, modifier = clickable)
    }

    @Composable
    fun renderItems(part: PartItems, modifier: Modifier) {
        Column(modifier) {
            part.title?.let { Text(it, fontWeight = FontWeight.Bold) }
            for (item in part.items) {
                Row(Modifier.fillMaxWidth().clickable { onPartClick(part) }.padding(vertical = 4.dp)) {
                    item.iconUrl?.let { renderImage(it, Modifier.size(32.dp)) }
                    Column(Modifier.padding(start = 8.dp).weight(1f)) {
                        Text(item.title)
                        item.subtitle?.let { Text(it, color = Color.Gray) }
                    }
                    item.price?.let { Text(it) }
                }
            }
        }
    }

    /**
     * Stars to rate with; a tap sends the part, as the other parts' taps do. No caller says how
     * the tapped star reaches the server, so it is not sent.
     */
    @Composable
    fun renderStars(part: PartStars, modifier: Modifier) {
        Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Five stars is chosen; the part does not give a count.
            for (star in 1..5) {
                Text("\u2605", color = Color(0xFFFFB300), modifier = Modifier.clickable { onPartClick(part) })
            }
        }
    }

    @Composable
    fun renderCommentReply(part: PartCommentReply, modifier: Modifier) {
        Column(modifier) {
            Text(part.title)
            Text(part.buttonText, color = Color(0xFF1E88E5), fontWeight = FontWeight.Bold, modifier = Modifier.clickable { onUrlClick(part.url) })
        }
    }

    @Composable
    fun renderSeparator(part: Separator2, modifier: Modifier) {
        HorizontalDivider(modifier.padding(vertical = 4.dp))
    }

    @Composable
    fun renderLabel(part: PartLabel, modifier: Modifier) {
        if (!part.visible) return
        Row(modifier.clickable(enabled = part.enabled) { onPartClick(part) }, verticalAlignment = Alignment.CenterVertically) {
            Text(part.label, fontWeight = FontWeight.Bold)
            part.subtitle?.let { Text(it, color = Color.Gray, modifier = Modifier.padding(start = 8.dp)) }
            for (emoji in part.emojis) {
                Text(emoji.text, modifier = Modifier.padding(start = 4.dp))
            }
        }
    }

    @Composable
    fun renderTicket(part: PartTicket, modifier: Modifier) {
        Column(modifier) {
            for (ticket in part.items) {
                Row(Modifier.fillMaxWidth().clickable { onUrlClick(part.url) }.padding(vertical = 4.dp)) {
                    Text(ticket.code, fontWeight = FontWeight.Bold)
                    ticket.flyTime?.let { Text(it, modifier = Modifier.padding(start = 8.dp)) }
                    ticket.textValue?.let { Text(it, modifier = Modifier.padding(start = 8.dp)) }
                }
            }
        }
    }

    @Composable
    fun renderTable(part: TableBlock, modifier: Modifier) {
        Column(modifier) {
            for (header in part.headers) {
                Row(Modifier.fillMaxWidth()) {
                    Text(header.title.orEmpty(), fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                    Text(header.value.orEmpty())
                }
            }
            for (row in part.values) {
                Row(Modifier.fillMaxWidth()) {
                    for ((key, cell) in row.map) {
                        Text("$key: ${cell.value}", modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }

    /** A text with its amount and currency, in the block's text colour. */
    @Composable
    fun renderInfoRow(part: PartAmount, block: Block, modifier: Modifier) {
        val color = parseColor(block.style.fgColor)
        Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(part.text.orEmpty(), color = color)
            Text(listOfNotNull(part.amount, part.currency).joinToString(" "), color = color, fontWeight = FontWeight.Bold)
        }
    }

    /** The quoted origin message: its image and text; a tap sends the part. */
    @Composable
    fun renderCallPart(part: PartOriginMessage, block: Block, modifier: Modifier) {
        Row(modifier.clickable { onPartClick(part) }, verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.width(2.dp).height(32.dp).background(parseColor(block.style.linkColor))) {}
            part.imageUrl?.let { renderImage(it, Modifier.padding(start = 6.dp).size(32.dp)) }
            Text(part.text, color = parseColor(block.style.fgColor), maxLines = 2, modifier = Modifier.padding(start = 6.dp))
        }
    }

    /** The video's download state; a tap sends the part (to download, retry or open it). */
    @Composable
    fun renderDownloadState(part: PartVideo, modifier: Modifier) {
        val status = part.videoDataStatus
        Text(
            status?.name ?: part.videoId,
            modifier = modifier.clickable { onPartClick(part) }.padding(8.dp),
        )
    }

    @Composable
    private fun renderImage(url: String, modifier: Modifier) {
        AndroidView(
            factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
            update = { view -> Glide.with(view).load(url).into(view) },
            modifier = modifier,
        )
    }

    /** A server colour string ("#RRGGBB"); one that does not parse draws in black. */
    private fun parseColor(value: String?): Color =
        value?.let { runCatching { Color(AndroidColor.parseColor(it)) }.getOrNull() } ?: Color.Black
}

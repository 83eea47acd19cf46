/*
 * Lays out one chat message that carries an attachment as Compose UI. renderMessage picks a Box or
 * a Column layout from kind and from the attachment's runtime type. It then calls the matching
 * audio, file, video, generic or image renderer, followed by the reply quote, caption and
 * timestamp. Every renderer reads the shared item and context and passes user input to callback
 * objects built from this instance and an integer code, so the code is what tells those handlers
 * apart. Image previews that cannot be mapped, and quoted images without a URL, are reported
 * through actions rather than drawn.
 */
package app.chat.messages

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import app.R
import app.timer.measuredClickable
import app.ui.callback.ItemRenderer
import app.callbacks.ClickHandler2
import app.callbacks.ActionDispatcher2 as LinkClickHandler
import app.callbacks.SwitchedSupplier
import com.bumptech.glide.e_2
import components.MessageTimestamp
import components.ReplyQuote
import components.SenderName
import app.ui.actions.ActionDispatcher
import app.action.AttachmentCommand as AttachmentEvent
import events.PreviewUnavailable
import app.message3.FileMessage
import generic.GenericAttachmentView
import handlers.ActionHandler
import interaction.MessageActions
import app.messenger.item.PlainItem as MessageItem
import mappers.toUiModel
import app.message3.AudioMessage as AudioAttachment
import app.message3.FileMessage as FileAttachment
import app.message3.GeoMessage as GenericAttachment
import app.message3.ImageAttachment
import app.message3.MessageStatus
import app.message3.ExtType as MessageType
import app.message3.Attachment as OriginMessage
import app.message3.MessageContent as UnsupportedContent
import app.message3.VideoAttachment
import plain.plainAudioItem
import preview.ImagePreview
import app.chat4.ChatSenderUiModel
import app.call.status.UiHelpers.Companion.createLabelStyle
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.chat.messages.ItemActionLambda as AttributeChangeListener

/**
 * Holds the message item, the action sink and an optional host offset state that each
 * measuredClickable container in renderMessage and renderImage receives. kind is a plain var read
 * whenever renderMessage runs, so the layout follows whatever value it has at that moment.
 */
internal class MessageAttachmentsView(
    val context: Context,
    val item: MessageItem,
    val actions: MessageActions,
    val host: MutableState<Offset>?,
    var kind: Int = 0,
): ItemRenderer<Any?> {
    /** Position reports of a dragged/zoomed attachment (ClickHandler2 kinds 2 and 3), handed to [actions], as ChatItemRenderer's. */
    val mediaCallbacks = MediaCallbacks()

    inner class MediaCallbacks {
        // Forwards the reported x/y pair unchanged to actions.onPosition and keeps no coordinates
        // of its own.
        fun update(x: Float, y: Float) = actions.onPosition(x, y)
    }

    @Composable
    override fun render(
        modifier: Modifier,
        content: (Any?) -> Unit,
    ) {

    }

    @Composable
    fun renderAudio(
        attachment: AudioAttachment,
        modifier: Modifier = Modifier
    ) {
        // Collects the attachment's position flow as state. Until the first emission the bar
        // starts from the stored percentage scaled to 0..1, so a stored progress of 50 shows as
        // 0.5f.
        val progress by DialogClickListener(attachment.positionFlow, 0).collectAsState(attachment.progress / 100f)

        // The UI model is rebuilt on each recomposition, with the latest collected progress
        // replacing the value toUiModel produced.
        val data = attachment.toUiModel(context).copy(progress = progress)
        // Keyed on the attachment, so the progress effect restarts only when a different
        // attachment is rendered here.
        LaunchedEffect(attachment, AudioProgressEffect(attachment, this, null))
        plainAudioItem(
            data.copy(progress = progress),
            ActionDispatcher(10, attachment, this),
            DownloadActionLambda(this, attachment, 0),
            OffsetUpdateLambda(this, 2)
        )
    }

    @Composable
    fun renderMessage(
        modifier: Modifier,
    ) {
        // Kind 0 puts the sender name first and the quote after the attachment. Any other kind
        // puts the quote first and can show an image inside the column when a quote is present.
        when (kind) {
            0 -> {
                val message = item
                val attachment = message.attachment
                // In kind 0 an image always gets a bare Box, with no sender name, quote or
                // caption, even if the item has a quote. renderImage overlays its own timestamp.
                if (attachment is ImageAttachment) {
                    Box(modifier = modifier.measuredClickable(host)) {
                        renderImage(
                            attachment = attachment
                        )
                    }
                } else {
                    // Column container with click handlers
                    val content = SwitchedSupplier(this, 14)
                    // This column uses SwitchedSupplier code 14 and ClickHandler2 code 2. The
                    // other layout uses 15 and 3, so the handlers can tell the two layouts apart.
                    val linkPreview = ClickHandler2(this, 2)
                    Column(
                        modifier = modifier
                            .measuredClickable(host, content, linkPreview)
                            .padding(top = dimensionResource(R.dimen.padding_small))
                    ) {
                        // The sender name is drawn only when the item carries one.
                        message.senderName?.let { state ->
                            SenderName(ChatSenderUiModel(state))
                        }
                        // Images never reach this when, because they took the Box branch above.
                        // Types outside the four listed draw no attachment but still get the
                        // quote, caption and timestamp.
                        when (attachment) {
                            is AudioAttachment -> {
                                renderAudio(attachment)
                            }

                            is FileAttachment -> {
                                renderFile(attachment)
                            }

                            is VideoAttachment -> {
                                renderVideo(attachment)
                            }

                            is GenericAttachment -> {
                                renderGeneric(attachment)
                            }

                            else -> {}
                        }
                        // In this layout the reply quote sits below the attachment.
                        val quote = message.original
                        if (quote != null) {
                            renderReplyQuote(quote)
                        }
                        // Render the message text
                        renderCaption()
                        // Render timestamp
                        MessageTimestamp(e_2.M(message))
                    }
                }
            }

            else -> {
                val message = item
                val attachment = message.attachment
                val isImage = attachment is ImageAttachment
                // Only an image without a quote gets the bare Box. An image with a quote falls
                // into the column so that the quote can be drawn above it.
                if (isImage && message.original == null) {
                    // Box container for image
                    Box(modifier = modifier.measuredClickable(host)) {
                        renderImage(
                            attachment = attachment as ImageAttachment
                        )
                    }
                } else {
                    // Column container for non-image or image with reply quote
                    val replyQuote = SwitchedSupplier(this, 15)
                    val content = ClickHandler2(this, 3)
                    Column(
                        modifier = modifier
                            .measuredClickable(host, replyQuote, content)
                            .padding(top = dimensionResource(R.dimen.padding_small))
                    ) {
                        // Here the quote comes before the attachment, the reverse of kind 0.
                        val quote = message.original
                        if (quote != null) {
                            renderReplyQuote(quote)
                        }
                        when {
                            // isImage is tested first, so an image with a quote is drawn inside
                            // the column. The cast holds because isImage was computed from this
                            // same attachment.
                            isImage -> {
                                renderImage(
                                    attachment = attachment as ImageAttachment
                                )
                            }

                            attachment is AudioAttachment -> {
                                renderAudio(attachment)
                            }

                            attachment is FileAttachment -> {
                                renderFile(attachment)
                            }

                            attachment is VideoAttachment -> {
                                renderVideo(attachment)
                            }

                            attachment is GenericAttachment -> {
                                renderGeneric(attachment)
                            }
                        }
                        // Render caption
                        renderCaption()
                        // Render timestamp (skip for images)
                        if (message.attachment !is ImageAttachment) {
                            // Images skip this timestamp because renderImage already overlays one
                            // at the bottom end. Without the check, an image with a quote would
                            // show two timestamps.
                            MessageTimestamp(e_2.M(message))
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun renderFile(
        attachment: FileAttachment,
        modifier: Modifier = Modifier
    ) {
        // The file UI model is built from context and passed to FileMessage with action code 14
        // and position code 1.
        val filePart = attachment.toUiModel(context)

        FileMessage(
            filePart,
            ActionHandler(14, this, attachment),
            OffsetUpdateLambda(this, 1),
            null
        )
    }

    @Composable
    fun renderGeneric(
        attachment: GenericAttachment,
        modifier: Modifier = Modifier
    ) {
        // No UI model is passed to GenericAttachmentView, only the handlers with action code 15
        // and position code 11.
        GenericAttachmentView(
            null,
            ActionHandler(15, this, attachment),
            OffsetUpdateLambda(this, 11),
        )
    }

    @Composable
    fun renderImage(
        attachment: ImageAttachment,
        modifier: Modifier = Modifier
    ) {
        val status = item.message.status
        // Either an upload failure or a send failure counts as failed. For example, status
        // SEND_FAILED gives failed = true, and that flag is the only input besides the attachment
        // to the preview mapping.
        val failed = status == MessageStatus.FILE_UPLOAD_FAILED || status == MessageStatus.SEND_FAILED
        // Map current state to preview state
        val previewState = attachment.toUiModel(failed)

        // When no preview state can be mapped, the attachment is reported as PreviewUnavailable
        // through actions. The early return means the Box below is never composed for it.
        if (previewState == null) {
            actions.dispatch(
                AttachmentEvent(
                    PreviewUnavailable(
                        attachment,
                    )
                )
            )
            return
        }

        // Click and long click on the whole preview use codes 3 and 4, while ImagePreview gets
        // codes 5 to 7 for its own inputs. The timestamp is aligned bottom-end inside the same
        // Box, so it sits over the image with small padding.
        Box(
            modifier = modifier.measuredClickable(
                onClick = OffsetUpdateLambda(this, 3) as () -> Unit,
                onLongClick = OffsetUpdateLambda(this, 4) as () -> Unit
            ),
            content = {
                ImagePreview(
                    previewState,
                    null,
                    OffsetUpdateLambda(this@MessageAttachmentsView, 5),
                    OffsetUpdateLambda(this@MessageAttachmentsView, 6),
                    OffsetUpdateLambda(this@MessageAttachmentsView, 7)
                )

                MessageTimestamp(
                    e_2.M(item),
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(
                            end = dimensionResource(R.dimen.padding_small),
                            bottom = dimensionResource(R.dimen.padding_small)
                        )
                )
            },
        )
    }

    @Composable
    fun renderCaption() {
        // Messages of unknown type show a fixed placeholder instead of their text
        item.message.takeIf { it.extType == MessageType.UNKNOWN || it.ext is UnsupportedContent }?.let {
            // Unknown or unsupported content takes priority over any text: such a message shows
            // the fixed unsupported string even when it has text. renderText adds padding and its
            // own click codes 8 and 9.
            renderText(text = stringResource(R.string.unsupported_message))
        } ?: run {
            // Null, empty or whitespace-only text, such as "  ", draws nothing. Any other text is
            // passed on with position code 12 and link code 7.
            val text = item.message.text.takeUnless { it.isNullOrBlank() }
            if (text != null) {
                e_2.f(
                    text,
                    null,
                    null,
                    0,
                    OffsetUpdateLambda(this, 12),
                    LinkClickHandler(this, 7)
                )
            }
        }
    }

    @Composable
    fun renderReplyQuote(
        origin: OriginMessage,
        modifier: Modifier = Modifier
    ) {

        // Extract message attachment and text
        val att = origin.attachment
        // The quote model is built from the original message, not from the item being rendered.
        val sendModel = origin.toUiModel(context)

        // need to fetch file if missing
        if (sendModel.imageUrl == null && att is ImageAttachment) {
            // When the quoted attachment is an image but its model has no image URL, a preview
            // item asks actions to refresh. A normal item instead invokes the listener built with
            // code 0 for the origin.
            val edited = item.isPreview
            val function = AttributeChangeListener(this, origin, 0)
            if (edited) actions.refresh()
            else function.invoke()
        }

        // The quote itself gets listener code 1 for the same origin and position code 10.
        ReplyQuote(sendModel,
            null,
            AttributeChangeListener(this , origin,1), OffsetUpdateLambda(this, 10))

    }

    @Composable
    fun renderText(
        text: String,
        modifier: Modifier = Modifier
    ) {
        // White text in the label style wraps with no line limit, so a long caption grows the
        // bubble instead of being cut.
        Text(
            text = text,
            modifier = modifier
                    .padding(
                        vertical = dimensionResource(R.dimen.padding_small),
                        horizontal = dimensionResource(R.dimen.padding_medium)
                    ).measuredClickable(
                onClick = OffsetUpdateLambda(this, 8) as () -> Unit,
                onLongClick = OffsetUpdateLambda(this, 9) as () -> Unit
            ),
            color = colorResource(R.color.white),
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            style = createLabelStyle(),
        )
    }

    @Composable
    fun renderVideo(
        attachment: VideoAttachment,
        modifier: Modifier = Modifier
    ) {
        // Video uses the same FileMessage composable as files and differs only by action code 13
        // and position code 0.
        val videoPart = attachment.toUiModel(context)

        FileMessage(
            videoPart,
            ActionHandler(13, this, attachment),
            OffsetUpdateLambda(this, 0),
            null
        )
    }
}

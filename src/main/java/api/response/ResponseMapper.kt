/*
 * Converts one input into one result, where the branch is picked by the id given at construction.
 * Most branches read a JSObject into a receipt, analytics, region or chat-message model. Nested
 * objects are parsed through factories and codecs that call back into this mapper. A few branches
 * do something else: they hide a progress indicator, start a flow, test a view's type or add an
 * element to a serial descriptor. An instance always takes the same branch, so each instance works
 * as one fixed function, and the caller must pass the input type that branch casts to.
 */
package api.response

import app.model.Part
import analytics.model.AnalyticsBadgeItem
import analytics9.TargetAnalyticData
import app.analytics6.WidgetsAnalyticsParams
import app.chat.mapper.MessageMapper
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockViewType
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.IconStyle
import senders.Sender as MessageSender
import app.currency2.Currency
import app.fragment3.ExecuteScope
import app.json.JSObject
import app.model.Block
import app.model.BlockStyle
import app.model.ContextMenu
import app.model.InfoStyle
import app.model.UndefinedReply
import app.platform2.Region
import app.receipt2.Receipt
import app.receipt2.ReceiptDetail
import app.receipt2.ReceiptStatus
import app.receipt2.Recipient
import app.transfer8.SubscriptionItem
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kz.garroro.mobile.feature_public_services.impl.flow.PublicServicesSearchFlow
import app.message3.AttachmentType
import app.message3.Attachment
import app.message3.Attachment2
import app.message3.SenderData
import app.chat.action.TagMessage
import app.message3.AudioMessage
import app.message3.AudioState
import app.message3.ExtType
import app.message3.FileMessage
import app.message3.GeoMessage
import app.message3.ImageAttachment
import app.message3.InfoAction
import app.message3.InfoBlock
import app.message3.InfoImage
import app.message3.DownloadStatus
import app.message3.Message2
import app.message3.MessageBlocks
import app.message3.MessageItemActions
import app.message3.MessageStatus
import app.message3.PlainText
import app.message3.StatusBlock
import app.message3.VideoAttachment
import app.message3.WarningBlock
import android.view.View
import android.widget.TextView

/**
 * mapperId is fixed per instance, so every invoke call runs the same branch. Passing an input of
 * another type, or null where a branch casts to a non-null type, makes the cast throw
 * ClassCastException or NullPointerException.
 */
internal class ResponseMapper(private val mapperId: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        // Ids 0 to 28 have their own branches. Any other id, for example 29 or -1, falls through
        // to the final else branch, which parses MessageItemActions.
        return when (mapperId) {

            // The regions array is read through Region.ITEM_FACTORY, cast to a JSObject-to-Region
            // function type; name may be null.
            0 -> (input as JSObject).run { RegionGroup(
                name = getStringOpt("name"),
                regions = getSafeObjectArrayOpt("regions",
                        Region.ITEM_FACTORY as (JSObject) -> Region)
            )}

            // Ids 1 to 4 are identical: each hides the scope's progress indicator and returns
            // Unit.
            1 -> {
                (input as ExecuteScope).showProgress(false)
                // Unit is returned explicitly so the branch yields a value of the Any? result
                // type.
                Unit
            }

            2 -> {
                (input as ExecuteScope).showProgress(false)
                Unit
            }

            3 -> {
                (input as ExecuteScope).showProgress(false)
                Unit
            }

            4 -> {
                (input as ExecuteScope).showProgress(false)
                Unit
            }

            // Copies a transfer subscription into the subscriptions model under new field names:
            // id becomes subscriptionId, title becomes name, iconUrl becomes avatarUrl and
            // lastTransferDate becomes lastPaymentDate.
            5 -> (input as SubscriptionItem).run {
                subscriptions.SubscriptionItem(
                    subscriptionId = id,
                    category = category,
                    name = title,
                    description = description,
                    avatarUrl = iconUrl,
                    type = type,
                    lastPaymentDate = lastTransferDate
                )
            }

            // The result is a Boolean that tells whether the view is a TextView, so a plain View
            // gives false.
            6 -> (input as View) is TextView

            7 -> (input as JSObject).run {
                // The analytics params are built from this same badge object, not from a nested
                // key, so their fields sit beside image and launch in the JSON.
                AnalyticsBadgeItem(
                    image = getString2("image"),
                    launch = getStringOpt("launch"),
                    badges = getStringArrayOpt("badges") as ArrayList<Any>?,
                    badgesPosition = getStringOpt("badgesPosition"),
                    analytics = WidgetsAnalyticsParams.FACTORY.invoke(this)
                )
            }

            // Adds a single element named "value" to the class descriptor being built, described
            // as a String.
            8 -> (input as ClassSerialDescriptorBuilder).run {
                element("value", String.serializer().descriptor)
            }

            9 -> (input as JSObject).run {
                // A missing "shouldHideInShare" key leaves flag false, so the detail is shown in a
                // share unless the key is explicitly true.
                ReceiptDetail(
                    label = getString2("label"),
                    value = getString2("value"),
                    flag = getBooleanOpt("shouldHideInShare")
                        ?: false
                )
            }

            10 -> (input as JSObject).run {
                // Recipient, status and details are parsed through the factories of their own
                // types and cast to non-null types, so this branch expects all three keys to be
                // present.
                Receipt(
                    title = getString2("title"),
                    receiptNumber = getString2("receiptNumber"),
                    recipient = getObject("recipient", Recipient.FACTORY) as Recipient,
                    status = getObject("status", ReceiptStatus.FACTORY) as ReceiptStatus,
                    details = getObjectArray("details", ReceiptDetail.FACTORY) as ArrayList<ReceiptDetail>
                )
            }

            // The JSON description fills name; account holds the icon URL (ReceiptWidget shows it as the icon).
            11 -> (input as JSObject).run {
                Recipient(
                    title = getString2("title"),
                    name = getStringOpt("description"),
                    account = getStringOpt("iconUrl")
                )
            }

            12 -> (input as JSObject).run {
                // The optional commission fields come from the "foreignAmount" and
                // "foreignCurrency" keys, not from keys named commission. amount and currency use
                // the non-optional getters.
                ReceiptStatus(
                    title = getString2("title"),
                    amount = getBigDecimal("amount"),
                    currency = getObject("currency", Currency.FACTORY),
                    commission = getBigDecimalOpt("foreignAmount"),
                    commissionCurrency = getObjectOpt("foreignCurrency", Currency.FACTORY)
                )
            }

            // Starts the search flow with a new, empty TargetAnalyticData and returns Unit.
            13 -> {
                (input as PublicServicesSearchFlow).start(
                    TargetAnalyticData()
                )
                Unit
            }

            14 -> (input as JSObject).run {
                // Missing optional fields get neutral defaults: 0 for created and updated, false
                // for isDeleted and viewed, "" for text, groupId and groupName, and an empty list
                // for attachments. status, sender and both ext types are parsed from their raw
                // strings by their own helpers. ext is taken from the whole object by
                // MessageMapper.parseExt.
                Message2(
                    id = getString2("id"),
                    created = getLongOpt("created") ?: 0,
                    updated = getLongOpt("updated") ?: 0,
                    isDeleted = getBooleanOpt("isDeleted") ?: false,
                    status = MessageStatus.asProtocol(getStringOpt("status")),
                    sender = MessageSender.parseChannel(getStringOpt("sender")),
                    senderData = getObjectOpt("senderData", MessageMapper.unknownCodec) as SenderData?,
                    text = getStringOpt("text") ?: "",
                    ext = MessageMapper.parseExt(this),
                    extType = ExtType.findStatusByCode(getStringOpt("extType")),
                    groupId = getStringOpt("groupId") ?: "",
                    groupName = getStringOpt("groupName") ?: "",
                    analytics = getStringMapSafe("analytics"),
                    actions = getObjectOpt("actions", MessageMapper.attachmentCodec) as MessageItemActions?,
                    iconUrl = getStringOpt("iconUrl"),
                    style = getStringOpt("style"),
                    originalExtType = ExtType.findStatusByCode(getStringOpt("originalExtType")),
                    viewed = getBooleanOpt("viewed") ?: false,
                    attachments = getStringArrayOpt("attachments") ?: emptyList()
                )
            }

            15 -> (input as JSObject).run {
                // A missing "blocks" array gives an empty list; contextMenu stays null when
                // absent.
                MessageBlocks(
                    blocks = getObjectArrayOpt("blocks", MessageMapper.linkCodec) ?: emptyList(),
                    contextMenu = getObjectOpt("contextMenu", MessageMapper.imageCodec) as ContextMenu?
                )
            }

            16 -> (input as JSObject).run {
                ContextMenu(
                    itemList = getObjectArray("itemList", MessageMapper.stickerCodec)
                )
            }

            17 -> (input as JSObject).run {
                // The reply id is read from the "code" key, not from "id".
                UndefinedReply(
                    id = getString2("code"),
                    url = getStringOpt("url")
                )
            }

            18 -> (input as JSObject).run {
                // view is found by matching the string to each BlockViewType serverValue, and an
                // unmatched value falls back to BUBBLE. For parts, null entries are filtered out
                // and the rest are copied into a new ArrayList.
                Block(
                    view = getString2("view").let { code -> BlockViewType.values().find { code == it.serverValue } }
                        ?: BlockViewType.BUBBLE,
                    iconUrl = getStringOpt("iconUrl"),
                    style = getObject("style", MessageMapper.videoCodec) as BlockStyle,
                    parts = ArrayList(getSafeObjectArrayOpt("parts", MessageMapper.defaultCodec).filterNotNull() as List<Part>)
                )
            }

            19 -> (input as JSObject).run {
                // The four colors use the non-optional getter. An absent or unknown iconStyle
                // falls back to IconStyle.DEFAULT, while align and fullWidth may stay null.
                BlockStyle(
                    bgColor = getString2("bgColor"),
                    fgColor = getString2("fgColor"),
                    dateColor = getString2("dateColor"),
                    linkColor = getString2("linkColor"),
                    iconStyle = getStringOpt("iconStyle").let { code -> IconStyle.values().find { code == it.serverValue } }
                        ?: IconStyle.DEFAULT,
                    align = getStringOpt("align"),
                    fullWidth = getBooleanOpt("fullWidth")
                )
            }

            20 -> (input as JSObject).run {
                // text defaults to "". The tagMessage field is read from the "tag" key.
                PlainText(
                    text = getStringOpt("text") ?: "",
                    attachment = getObjectOpt("attachment", MessageMapper.cardCodec) as Attachment2?,
                    originMessage = getObjectOpt("originMessage", MessageMapper.stepCodec) as Attachment?,
                    tagMessage = getObjectOpt("tag", MessageMapper.emptyCodec) as TagMessage?
                )
            }

            21 -> (input as JSObject).run {
                // The attachment kind comes from the "type" string.
                val type = getStringOpt("type")
                // type is matched against each AttachmentType code; a missing or unknown type
                // reaches the else branch and yields null.
                when (AttachmentType.values().find { type == it.code }) {
                    // status is matched to a DownloadStatus constant by exact, case-sensitive
                    // name, and an unknown or missing value gives null. The same lookup is
                    // repeated in every attachment kind below.
                    AttachmentType.IMAGE -> ImageAttachment(
                        url = getStringOpt("url"),
                        uri = getStringOpt("uri"),
                        status = DownloadStatus.entries.firstOrNull { s -> s.name == getStringOpt("status") }
                    )

                    AttachmentType.FILE -> FileMessage(
                        url = getStringOpt("url"),
                        uri = getStringOpt("uri"),
                        status = DownloadStatus.entries.firstOrNull { s -> s.name == getStringOpt("status") },
                        fileName = getStringOpt("fileName"),
                        fileSize = getLongOpt("fileSize")
                    )

                    AttachmentType.VIDEO -> VideoAttachment(
                        url = getStringOpt("url"),
                        uri = getStringOpt("uri"),
                        status = DownloadStatus.entries.firstOrNull { s -> s.name == getStringOpt("status") },
                        fileName = getStringOpt("fileName"),
                        fileSize = getLongOpt("fileSize"),
                        shouldCompressFile = getBooleanOpt("shouldCompressFile")
                    )

                    // Unlike the optional fields, latitude and longitude are read with the
                    // non-optional getDouble.
                    AttachmentType.GEO -> GeoMessage(
                        url = getStringOpt("url"),
                        uri = getStringOpt("uri"),
                        status = DownloadStatus.entries.firstOrNull { s -> s.name == getStringOpt("status") },
                        latitude = getDouble("latitude"),
                        longitude = getDouble("longitude")
                    )

                    // Audio fields use "audio_" keys. duration and progress (from
                    // "audio_position") default to 0, and an absent or unknown "audio_state" falls
                    // back to AudioState.READY.
                    AttachmentType.AUDIO -> AudioMessage(
                        url = getStringOpt("url"),
                        uri = getStringOpt("uri"),
                        duration = getLongOpt("audio_duration") ?: 0,
                        status = DownloadStatus.entries.firstOrNull { s -> s.name == getStringOpt("status") },
                        state = getStringOpt("audio_state").let { code -> AudioState.values().find { code == it.value } }
                            ?: AudioState.READY,
                        amplitudes = getIntList("audio_amplitudes"),
                        progress = getIntOpt("audio_position") ?: 0
                    )

                    else -> null
                }
            }

            22 -> (input as JSObject).run {
                // Uses the same codecs as the Message2 and PlainText branches for senderData and
                // attachment, and the same sender parsing as Message2.
                Attachment(
                    id = getString2("id"),
                    text = getStringOpt("text"),
                    senderData = getObjectOpt("senderData", MessageMapper.unknownCodec) as SenderData?,
                    sender = MessageSender.parseChannel(getStringOpt("sender")),
                    attachment = getObjectOpt("attachment", MessageMapper.cardCodec) as Attachment2?
                )
            }

            23 -> (input as JSObject).run {
                // A missing "text" gives a status block with an empty string.
                StatusBlock(getStringOpt("text") ?: "")
            }

            24 -> (input as JSObject).run {
                // Both title and description default to "" when absent.
                WarningBlock(
                    title = getStringOpt("title") ?: "",
                    description = getStringOpt("description") ?: ""
                )
            }

            25 -> (input as JSObject).run {
                // title is the only field read with a non-optional getter. Both primaryAction and
                // secondaryAction go through bannerCodec, so they share the InfoAction format.
                InfoBlock(
                    title = getString2("title"),
                    body = getStringOpt("body"),
                    image = getObjectOpt("image", MessageMapper.ratingCodec) as InfoImage?,
                    style = getObjectOpt("style", MessageMapper.menuCodec) as InfoStyle?,
                    primaryAction = getObjectOpt("primaryAction", MessageMapper.bannerCodec) as InfoAction?,
                    secondaryAction = getObjectOpt("secondaryAction", MessageMapper.bannerCodec) as InfoAction?
                )
            }

            26 -> (input as JSObject).run {
                InfoImage(
                    url = getString2("url"),
                    counter = getStringOpt("counter")
                )
            }

            27 -> (input as JSObject).run {
                InfoStyle(
                    bgColor = getStringOpt("bgColor"),
                    fgColor = getStringOpt("fgColor")
                )
            }

            28 -> (input as JSObject).run {
                InfoAction(
                    iconUrl = getString2("iconUrl"),
                    targetUrl = getString2("targetUrl")
                )
            }

            else -> (input as JSObject).run {
                // Reached for any id outside 0 to 28. Both flags stay null when their keys are
                // absent.
                MessageItemActions(
                    isReplyable = getBooleanOpt("isReplyable"),
                    isDeletable = getBooleanOpt("isDeletable")
                )
            }
        }
    }
}

/*
 * Rebuilds parcelable models from a Parcel through one Parcelable.Creator, with an integer kind
 * picking the type. ErrorResult2, SmsRequest and ActionsResult each build their CREATOR as an
 * instance with kind 0, 2 and 3, cast to their own creator type. A Parcel carries no field names,
 * so each branch of createFromParcel must read fields in exactly the order and encoding the
 * model's writeToParcel used. newArray returns a typed array for the same kind. Several nullable
 * lists and nested values are preceded by an int flag, where 0 means null.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.avatar.Account2 as Account
import app.cache.AppUpdateCache
import app.cache.BadgeCache
import app.card.validation.DomesticTransferValidationData
import app.chat.model2.DeepLink2
import app.chat.table.Cell
import app.chat.table.ChatTableViewUiModel
import app.conversation.ActionItem
import api.Conversation
import app.conversation.ConversationType
import app.currency3.ValidationBanner
import app.event.EntranceAnalyticsData
import app.json.JSObject
import app.list.Triple
import app.navigation6.ChatMessage
import app.model.badge.BadgeModel
import app.model.badge.Priority
import app.model4.RouteConfigurations
import app.progress.Progress
import app.savedstate.LinkSize
import app.savedstate.PaymentMethod
import brasafen.BrasaFenUiModel as TicketBadge
import app.ticket.model.CellTicketUiModel
import app.ui.resultdropdown.ResultDropdownUiModel
import app.update.UpdateType as Owner
import app.sms.SmsType
import analytics9.TargetAnalyticData
import parcel.MediaCard
import parcel.MediaCollection
import parcel.MediaItem
import parcel.MediaLink
import parcel.MediaPlaylist
import parcel.MediaTag
import sip.SipData
import sip.SipEnvelope
import sip.SipRegistrationRequest
import sip.SipResult
import sip.ContactKind
import java.math.BigDecimal
import kotlinx.parcelize.parcelableCreator

// One creator shared by several parcelable types; [kind] selects which type is read.
class ParcelableFactory(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Picks a branch by kind and reads fields in the writer's order; a mismatch shifts every later
     * read and yields wrong values or an exception.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (kind) {
            0 -> {
                val title = parcel.readString()
                val description = parcel.readString()
                val code = parcel.readString()
                // Flag 0 means the writer had a null list. Otherwise the count follows, then that
                // many parcelables loaded with ErrorResult2's class loader; for example, 1, 2, a,
                // b gives [a, b].
                val actions = if (parcel.readInt() == 0) {
                    null
                } else {
                    val n = parcel.readInt()
                    val result = ArrayList<Any?>(n)
                    var i = 0
                    while (i != n) {
                        result.add(parcel.readParcelable<Parcelable>(ErrorResult2::class.java.classLoader))
                        i++
                    }
                    result
                }
                // Type is read after the actions, matching writeToParcel, then passed to the
                // constructor ahead of them.
                val type = parcel.readString()
                return ErrorResult2(title, description, code, type, actions)
            }

            1 -> {
                // The int is read and dropped so the parcel position moves past it; the result is
                // always the single AnimatedTransition value.
                parcel.readInt()
                return AnimatedTransition
            }

            2 -> {
                // A null name fails at the !! and an unknown one fails in valueOf.
                val smsType = SmsType.valueOf(parcel.readString()!!)
                val phoneNumber = parcel.readString()
                val message = parcel.readString()
                val callerId = parcel.readString()
                val locale = parcel.readString()
                // Flag 0 restores a null maxLength, while 1 is followed by the value, so 1, 160
                // gives 160.
                val maxLength = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                val senderName = parcel.readString()
                // The map is read as a count then key and value pairs, inserted in order into a
                // LinkedHashMap; a count of 0 gives an empty map, never null.
                val n = parcel.readInt()
                val analyticsData = LinkedHashMap<String?, String?>(n)
                var i = 0
                while (i != n) {
                    analyticsData.put(parcel.readString(), parcel.readString())
                    i++
                }
                val lengthType = LengthType.valueOf(parcel.readString()!!)
                return SmsRequest(smsType, phoneNumber, message, callerId, locale, maxLength, senderName, analyticsData, lengthType)
            }

            3 -> {
                val label = parcel.readString()
                val subtitle = parcel.readString()
                val iconUrl = parcel.readString()
                // Uses the same flagged layout as kind 0, loaded with ActionsResult's class
                // loader.
                val items = if (parcel.readInt() == 0) {
                    null
                } else {
                    val n = parcel.readInt()
                    val result = ArrayList<Any?>(n)
                    var i = 0
                    while (i != n) {
                        result.add(parcel.readParcelable<Parcelable>(ActionsResult::class.java.classLoader))
                        i++
                    }
                    result
                }
                val footer = parcel.readString()
                return ActionsResult(label, subtitle, iconUrl, items, footer)
            }

            4 -> {
                val type = parcel.readString()
                // A null category is rejected with IllegalStateException.
                val category = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                // Payload and deep link are each read with their own class's loader and may come
                // back null.
                val payload = parcel.readParcelable<RouteConfigurations>(RouteConfigurations::class.java.classLoader)
                val deepLink = parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
                return ChatMessage(type, category, payload, deepLink)
            }

            5, 6, 7, 8 -> {
                // The SIP models' reads stand in sip.ParcelableFactory, under the same kinds.
                return sip.ParcelableFactory(kind).createFromParcel(parcel)
            }

            9 -> {
                val source = parcel.readParcelable<TargetAnalyticData>(TargetAnalyticData::class.java.classLoader)
                val action = ArrayList<String>()
                // readStringList fills the fresh list with the strings stored for the action list.
                parcel.readStringList(action)
                return EntranceAnalyticsData(source, action)
            }

            10 -> {
                val id = parcel.readString()
                val body = parcel.readString()
                return MediaItem(id, body)
            }

            11 -> {
                val id = parcel.readString()
                val type = parcel.readString()
                // Items are flagged for null, and each is read inline through MediaItem.CREATOR,
                // so no class name sits in the parcel. The metadata map that follows has a count
                // but no null flag.
                val items = if (parcel.readInt() == 0) {
                    null
                } else {
                    val n = parcel.readInt()
                    val result = ArrayList<MediaItem>(n)
                    var i = 0
                    while (i != n) {
                        result.add(MediaItem.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    result
                }
                val n = parcel.readInt()
                val metadata = LinkedHashMap<String, String>(n)
                var i = 0
                while (i != n) {
                    metadata.put(parcel.readString(), parcel.readString())
                    i++
                }
                return MediaCollection(id, type, items, metadata)
            }

            12 -> {
                // Collections carry a count but no null flag and load with MediaPlaylist's class
                // loader. The tag follows inline with no flag, so it is always read.
                val n = parcel.readInt()
                val collections = ArrayList<Any?>(n)
                var i = 0
                while (i != n) {
                    collections.add(parcel.readParcelable<Parcelable>(MediaPlaylist::class.java.classLoader))
                    i++
                }
                val tag = MediaTag.CREATOR.createFromParcel(parcel)
                return MediaPlaylist(collections, tag)
            }

            13 -> {
                val id = parcel.readString()
                val url = parcel.readString()
                val template = parcel.readString()
                return MediaLink(id, url, template)
            }

            14 -> {
                val id = parcel.readString()
                val meta = parcel.readString()
                val text = parcel.readString()
                val hint = parcel.readString()
                // Flag 0 gives a null action; otherwise a MediaCollection follows inline.
                val action = if (parcel.readInt() == 0) null else MediaCollection.CREATOR.createFromParcel(parcel)
                return MediaCard(id, meta, text, hint, action)
            }

            15 -> {
                val str = parcel.readString()
                return MediaTag(str)
            }

            16 -> {
                val ticketId = parcel.readString()
                val status = parcel.readString()
                val createdAt = parcel.readString()
                // The badge is read inline through kotlinx.parcelize's parcelableCreator for
                // TicketBadge, with no null flag.
                val badge = parcelableCreator<TicketBadge>().createFromParcel(parcel)
                // Any nonzero int reads as true.
                val isArchived = parcel.readInt() != 0
                return CellTicketUiModel(ticketId, status, createdAt, badge, isArchived)
            }

            // Kinds 17 and 18 are enums stored by name, so a null or unknown name throws.
            17 -> return LinkSize.valueOf(parcel.readString()!!)
            18 -> return PaymentMethod.valueOf(parcel.readString()!!)
            19 -> {
                val text = parcel.readString()
                val style = parcel.readString()
                return Cell(text, style)
            }

            20 -> {
                // The layout is the header string list, the row count, then each row's cell count
                // followed by its cells inline. Two rows of three cells read as 2, 3, c, c, c, 3,
                // c, c, c after the header.
                val header = parcel.createStringArrayList()
                val n = parcel.readInt()
                val rows = ArrayList<List<Cell>>(n)
                var i = 0
                while (i != n) {
                    val rowSize = parcel.readInt()
                    val row = ArrayList<Cell>(rowSize)
                    var j = 0
                    while (j != rowSize) {
                        row.add(Cell.CREATOR.createFromParcel(parcel))
                        j++
                    }
                    rows.add(row)
                    i++
                }
                return ChatTableViewUiModel(header, rows)
            }

            21 -> {
                val message = parcel.readString()
                val title = parcel.readString()
                // Flag 0 gives no banner; otherwise a ValidationBanner follows inline.
                val banner = if (parcel.readInt() == 0) null else ValidationBanner.CREATOR.createFromParcel(parcel)
                return DomesticTransferValidationData(message, title, banner)
            }

            22 -> {
                // Owner is loaded with AppUpdateCache's class loader, which must be able to find
                // the Owner class.
                val owner = parcel.readParcelable<Owner>(AppUpdateCache::class.java.classLoader)
                val version = parcel.readString()
                val description = parcel.readString()
                val url = parcel.readString()
                val expiration = parcel.readLong()
                return AppUpdateCache(owner, version, description, url, expiration)
            }

            23 -> {
                val chatId = parcel.readString()
                val status = parcel.readString()
                return BadgeCache(chatId, status)
            }

            24 -> {
                // chatId comes first on the parcel but is the second constructor argument, and a
                // null chatId throws NullPointerException at the !!.
                val chatId = parcel.readString()!!
                val unreadCount = parcel.readInt()
                return Progress(unreadCount, chatId)
            }

            25 -> {
                val type = parcel.readString()
                val group = parcel.readString()
                return ActionItem(type, group)
            }

            26 -> {
                // The enum travels as its ordinal, with -1 meaning null, which is rejected.
                // Ordinal 2 gives ConversationType.values()[2], any index past the last constant
                // throws ArrayIndexOutOfBoundsException, and reordering the constants changes what
                // stored ordinals mean.
                val t = parcel.readInt()
                val version = if (t == -1) {
                    throw IllegalStateException("Expected " + ConversationType::class.java.simpleName + ", got null")
                } else {
                    ConversationType.values()[t]
                }
                val appId = parcel.readString()
                val userId = parcel.readString()
                val segmentId = parcel.readString()
                val payload = parcel.readString()
                // A null payload string gives null data; otherwise the string is passed to
                // JSObject.
                val data = if (payload == null) null else JSObject(payload)
                val cMs = parcel.createTypedArrayList(ActionItem.CREATOR)
                // A null typed list becomes an empty list, and the last two constructor arguments
                // are always null here.
                return Conversation(version, appId, userId, segmentId, data, cMs ?: ArrayList<ActionItem>(), null, null)
            }

            27 -> {
                // The account is read inline through its CREATOR, so it has no null flag.
                val account = Account.CREATOR.createFromParcel(parcel)
                val searchedText = parcel.readString()
                val servicesUrl = parcel.readString()
                return ResultDropdownUiModel(account, searchedText, servicesUrl)
            }

            28 -> {
                // Priority is stored by name and restored with valueOf.
                val type = Priority.valueOf(parcel.readString()!!)
                val url = parcel.readString()
                return BadgeModel(type, url)
            }

            else -> {
                // Every kind outside 0 to 28 reads three ints into a Triple, so an unexpected kind
                // produces a Triple rather than an error.
                val chatId = parcel.readInt()
                val inboundThreads = parcel.readInt()
                val totalUnread = parcel.readInt()
                return Triple(chatId, inboundThreads, totalUnread)
            }
        }
    }

    /**
     * Returns a null-filled array whose element type matches the model that createFromParcel
     * builds for the same kind, including the SIP types for kinds 5 to 8.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<ErrorResult2>(size)
            1 -> arrayOfNulls<AnimatedTransition>(size)
            2 -> arrayOfNulls<SmsRequest>(size)
            3 -> arrayOfNulls<ActionsResult>(size)
            4 -> arrayOfNulls<ChatMessage>(size)
            5 -> arrayOfNulls<SipData>(size)
            6 -> arrayOfNulls<SipEnvelope>(size)
            7 -> arrayOfNulls<SipRegistrationRequest>(size)
            8 -> arrayOfNulls<SipResult>(size)
            9 -> arrayOfNulls<EntranceAnalyticsData>(size)
            10 -> arrayOfNulls<MediaItem>(size)
            11 -> arrayOfNulls<MediaCollection>(size)
            12 -> arrayOfNulls<MediaPlaylist>(size)
            13 -> arrayOfNulls<MediaLink>(size)
            14 -> arrayOfNulls<MediaCard>(size)
            15 -> arrayOfNulls<MediaTag>(size)
            16 -> arrayOfNulls<CellTicketUiModel>(size)
            17 -> arrayOfNulls<LinkSize>(size)
            18 -> arrayOfNulls<PaymentMethod>(size)
            19 -> arrayOfNulls<Cell>(size)
            20 -> arrayOfNulls<ChatTableViewUiModel>(size)
            21 -> arrayOfNulls<DomesticTransferValidationData>(size)
            22 -> arrayOfNulls<AppUpdateCache>(size)
            23 -> arrayOfNulls<BadgeCache>(size)
            24 -> arrayOfNulls<Progress>(size)
            25 -> arrayOfNulls<ActionItem>(size)
            26 -> arrayOfNulls<Conversation>(size)
            27 -> arrayOfNulls<ResultDropdownUiModel>(size)
            28 -> arrayOfNulls<BadgeModel>(size)
            else -> arrayOfNulls<Triple>(size)
        }
    }
}

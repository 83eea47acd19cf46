/*
 * Turns JSObject payloads into chat, mini-app, transfer and message-part models, and runs a few
 * small side effects, all from one function object whose kind picks the branch. Each invoke casts
 * its argument to the type its branch expects, so passing an input of another type to a kind fails
 * with ClassCastException. Branches nest by building fresh JsObjectMapper instances (kind 9 inside
 * 11; kinds 12, 14 and 15 inside 13) and by handing the typed ReplyKeys readers at the bottom of
 * the file to getObject-style calls. Kind 2 is the widest path: it resolves a PartType from the
 * type key and builds the matching part from the data object. Kinds 17 to 28 and the else branch
 * each read a single part or style model on its own.
 */
package app.chat.mapper

import timeouts.Cancellable
import miniapp.MiniAppConfig
import app.models.remote.ActionData
import app.facecheck.model.ErrorData
import app.facecheck.model.ExchangeRateData
import app.facecheck.model.CustomButtonData
import app.facecheck.model.InternationalTransferData
import app.facecheck.model.ValidateActionData
import app.facecheck.model.VectorData
import app.fee.FeeData
import app.fragment3.ExecuteScope
import app.headers.ConfigHeaders
import app.json.JSObject
import app.mapping6.JsBridgeMapper
import app.mapping6.ProductReader
import app.mapping6.ReplyKeys
import app.model19.TicketData
import app.model.PartCommentReplyStyle
import app.parcel.PartVideoCacheData
import app.model.ContentStyle
import app.model.PaddingStyle
import app.model.PartTextStyle
import app.model.IconData
import app.mapping6.Address
import app.model.MessengerDestinationData
import app.model.PartAmount
import app.model.PartAmountStyle
import app.model.PartBanner
import app.model.PartBannerStyle
import app.model.PartButton
import app.model.PartButtonInfo
import app.model.PartButtonInfoButton
import app.model.PartButtonInfoButtonStyle
import app.model.PartButtonInfoStyle
import app.model.PartButtonStyle
import app.model.PartComment
import app.model.PartCommentReply
import app.model.PartCommentStyle
import app.model.Part as PartData
import app.model.PartDate
import app.model.PartGeo
import app.model.PartGroup
import app.model.PartItems
import app.model.PartLinkDefault
import app.model.PartOriginMessage
import app.model.PartProducts
import app.model.PartReply
import app.model.PartSteps
import app.model.PartStars
import app.model.PartStatusHeader
import app.model.PartTicket
import app.model.PartVideo
import app.model.PartVoiceCall
import app.model.Separator2
import app.model.StatusType
import app.model.TextPart
import app.model18.InternationalCategoryInfoData
import app.transfer.bottomsheet.BottomSheetData
import actions.model.ActionType
import app.chat.action.TagMessage
import app.chat.action.TypedText
import payment.models.Category
import payment.models.CodeConfig
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ButtonViewType as MediaType
import parts.PartType
import app.message3.SenderData
import transfers.MileVelData
import account4.AccountData
import currency.Currency
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

// Shared function object; kind selects which model is read or which action runs.
public final class JsObjectMapper(public val kind: Int) : (Any) -> Any{
    /**
     * The result type is Any because branches return models, a Boolean (kind 8) or Unit (kinds 3,
     * 5, 6 and 7); any kind outside 0 to 28, negative or larger, falls to the else branch and is
     * read as a PartCommentReply.
     */
    override fun invoke(p1: Any) = when(kind) {
        0 -> {
            // Kind 0 reads every TagMessage field with an Opt getter and none with a required
            // getter.
            val p1 = p1 as JSObject
            TagMessage(
                isFullRow = p1.getBooleanOpt("isFullRow"),
                suggestCode = p1.getStringOpt("suggestCode"),
                text = p1.getStringOpt("text"),
                mainClassification = p1.getStringOpt("mainClassification"),
                productClassification = p1.getStringOpt("productClassification"),
            )
        }
        1 -> {
            // Kind 1 reads only id with getString2; name and iconUrl use Opt getters.
            val p1 = p1 as JSObject
            SenderData(
                id = p1.getString2("id"),
                name = p1.getStringOpt("name"),
                iconUrl = p1.getStringOpt("iconUrl")
            )
        }
        2 -> {
            val p1 = p1 as JSObject
            // PartData keeps the raw type string alongside the parsed data; data is built only
            // when a data object is read, so a part without data never reaches the PartType lookup
            // and cannot throw for an unknown type.
            PartData(
                type = p1.getStringOpt("type"),
                data = p1.getJSObjectOpt("data")?.let { data ->
                    val type = p1.getStringOpt("type")
                    // The type key is read a second time here and matched against each entry's
                    // value; a type string that matches no entry throws IllegalArgumentException
                    // and aborts the read of the whole part.
                    val partType = PartType.entries.firstOrNull { it.value == type }
                        ?: throw IllegalArgumentException("Unknown PartType: " + type)
                    // This when is the lambda's result, so it has to cover every PartType entry; a
                    // new entry will not compile until a branch is added here.
                    when (partType) {
                        // TEXT requires text; icon, style and destination are nested reads through
                        // the private typed readers at the bottom of the file.
                        PartType.TEXT -> TextPart(
                            text = data.getString2("text"),
                            url = data.getStringOpt("url"),
                            icon = data.getObjectOpt("icon", iconDataReader),
                            style = data.getObjectOpt("style", textStyleReader),
                            destination = data.getObjectOpt(
                                "destination",
                                destinationReader
                            ),
                        )

                        // BUTTON reads style with getObject rather than getObjectOpt, unlike most
                        // style fields in this when; kind 25 reads the same fields.
                        PartType.BUTTON -> PartButton(
                            text = data.getString2("text"),
                            url = data.getStringOpt("url"),
                            iconUrl = data.getStringOpt("iconUrl"),
                            style = data.getObject("style", buttonStyleReader),
                            destination = data.getObjectOpt(
                                "destination",
                                destinationReader
                            ),
                        )

                        // BUTTON_INFO requires the nested button object, which buttonReader turns
                        // into a PartButtonInfoButton; kind 21 builds the same model.
                        PartType.BUTTON_INFO -> PartButtonInfo(
                            text = data.getString2("text"),
                            button = data.getObject("button", buttonReader),
                            style = data.getObjectOpt("style", buttonInfoStyleReader)
                        )

                        // DATE and SEPARATOR carry only a style, read with Address mappers: DATE's
                        // with getObjectOpt, SEPARATOR's with getObject.
                        PartType.DATE -> PartDate(
                            style = data.getObjectOpt("style", Address.dateStyleMapper)
                        )

                        PartType.SEPARATOR -> Separator2(
                            style = data.getObject("style", Address.separatorStyleMapper)
                        )

                        // Every REPLY field is read with an Opt getter, and the icon goes through
                        // Address.imagePositionMapper.
                        PartType.REPLY -> PartReply(
                            icon = data.getObjectOpt("icon", Address.imagePositionMapper),
                            text = data.getStringOpt("text"),
                            style = data.getObjectOpt("style", Address.partReplyStyleMapper),
                        )

                        // AMOUNT keeps amount and currency as plain strings with no numeric
                        // parsing; kind 17 reads the same keys.
                        PartType.AMOUNT -> PartAmount(
                            text = data.getStringOpt("text"),
                            amount = data.getStringOpt("amount"),
                            currency = data.getStringOpt("currency"),
                            style = data.getObjectOpt("style", amountStyleReader)
                        )

                        // ORIGIN_MESSAGE requires text and reads its style with getObject; id and
                        // imageUrl use Opt getters.
                        PartType.ORIGIN_MESSAGE -> PartOriginMessage(
                            id = data.getStringOpt("id"),
                            text = data.getString2("text"),
                            imageUrl = data.getStringOpt("imageUrl"),
                            style = data.getObject("style", Address.originMessageStyleMapper),
                        )

                        // BANNER requires imageUrl; kind 19 reads the identical fields.
                        PartType.BANNER -> PartBanner(
                            imageUrl = data.getString2("imageUrl"),
                            targetUrl = data.getStringOpt("targetUrl"),
                            style = data.getObjectOpt("style", bannerStyleReader),
                            destination = data.getObjectOpt(
                                "destination",
                                destinationReader
                            ),
                        )

                        // Each products entry is read through Address.productsMapper, and footer
                        // is taken from the style key with Address.positionMapper.
                        PartType.PRODUCTS -> PartProducts(
                            products = data.getObjectArray("products", Address.productsMapper),
                            footer = data.getObjectOpt("style", Address.positionMapper),
                        )

                        // Each steps entry becomes TypedText through a fresh JsBridgeMapper of
                        // kind 2, cast to the JSObject-to-TypedText function type the array read
                        // needs.
                        PartType.STEPS -> PartSteps(
                            steps = data.getObjectArray("steps", JsBridgeMapper(2) as (JSObject) -> TypedText)
                        )

                        // CUSTOM hands the whole data object to ReplyKeys.partRecordReader and
                        // uses whatever it returns as the part data.
                        PartType.CUSTOM -> ReplyKeys.partRecordReader(data)
                        // GROUP takes its title from the url key and its header from the style
                        // key; a missing items array becomes an empty list, never null.
                        PartType.GROUP -> PartGroup(
                            title = data.getStringOpt("url"),
                            header = data.getObjectOpt("style", Address.scrollerStyleMapper),
                            items = data.getObjectArrayOpt("items", Address.scrollerItemMapper)
                                ?: emptyList(),
                        )

                        // ITEMS also reads its title from the url key and falls back to an empty
                        // items list.
                        PartType.ITEMS -> PartItems(
                            title = data.getStringOpt("url"),
                            items = data.getObjectArrayOpt("items", Address.itemMapper)
                                ?: emptyList(),
                            style = data.getObjectOpt("style", Address.imageStyleMapper),
                        )

                        // CUSTOM2 likewise hands the whole data object to
                        // ReplyKeys.parcelableRecordReader.
                        PartType.CUSTOM2 -> ReplyKeys.parcelableRecordReader(data)
                        // VIDEO requires videoId; the fourth constructor argument is passed
                        // positionally as null, so it is never filled from the payload.
                        PartType.VIDEO -> PartVideo(
                            videoId = data.getString2("videoId"),
                            videoData = data.getObjectOpt("videoData", ReplyKeys.videoDataReader),
                            videoCacheData = data.getObjectOpt(
                                "videoCacheData",
                                videoCacheReader
                            ),
                            null,
                        )

                        // COMMENT_REPLY requires title, buttonText and url; the else branch reads
                        // the same fields.
                        PartType.COMMENT_REPLY -> PartCommentReply(
                            title = data.getString2("title"),
                            buttonText = data.getString2("buttonText"),
                            url = data.getString2("url"),
                            style = data.getObjectOpt("style", commentReplyStyleReader),
                        )

                        // COMMENT requires title and text, and only its style is optional; kind 27
                        // builds the same model.
                        PartType.COMMENT -> PartComment(
                            title = data.getString2("title"),
                            text = data.getString2("text"),
                            style = data.getObjectOpt("style", commentStyleReader),
                        )

                        // CALL reads its product with ProductReader::readProduct and stores the
                        // required targetUrl key as actionUri.
                        PartType.CALL -> PartVoiceCall(
                            title = data.getString2("title"),
                            description = data.getStringOpt("description"),
                            product = data.getObjectOpt("product", ProductReader::readProduct),
                            iconUrl = data.getStringOpt("iconUrl"),
                            actionUri = data.getString2("targetUrl"),
                        )

                        // TICKET items go through ticketItemReader into TicketData and default to
                        // an empty list when the array is absent.
                        PartType.TICKET -> PartTicket(
                            url = data.getStringOpt("url"),
                            items = data.getObjectArrayOpt("items", ticketItemReader)
                                ?: emptyList(),
                            style = data.getObjectOpt("style", contentStyleReader),
                        )

                        // STARS reads an optional url and a padding style, both through Opt
                        // getters.
                        PartType.STARS -> PartStars(
                            url = data.getStringOpt("url"),
                            style = data.getObjectOpt("style", paddingStyleReader),
                        )

                        // GEO requires targetUrl, while imageUrl and imagePath are read with Opt
                        // getters.
                        PartType.GEO -> PartGeo(
                            imageUrl = data.getStringOpt("imageUrl"),
                            targetUrl = data.getString2("targetUrl"),
                            imagePath = data.getStringOpt("imagePath"),
                        )

                        // LINK_DEFAULT requires title, while targetUrl and iconUrl are read with
                        // Opt getters.
                        PartType.LINK_DEFAULT -> PartLinkDefault(
                            title = data.getString2("title"),
                            targetUrl = data.getStringOpt("targetUrl"),
                            iconUrl = data.getStringOpt("iconUrl")
                        )

                        // STATUS_HEADER handles unknown values differently from the PartType
                        // lookup: a type string that matches no StatusType value falls back to
                        // StatusType.INFO instead of throwing.
                        PartType.STATUS_HEADER -> PartStatusHeader(
                            text = data.getString2("text"),
                            type = data.getString2("type").let { statusType ->
                                StatusType.entries.firstOrNull { it.value == statusType }
                                    ?: StatusType.INFO
                            }
                        )
                    }
                }
            )
        }
        3 -> {
            // Kinds 3, 6 and 7 each turn animation off on the ExecuteScope and return Unit; only
            // their kind numbers differ.
            val p1 = p1 as ExecuteScope
            p1.setAnimated(false)
            Unit
        }
        4 -> {
            val p1 = p1 as JSObject
            // Kind 4 builds a MiniAppConfig; headers and timeouts are nested reads through
            // ConfigHeaders.headersFactory and Cancellable.reader, and miniAppMaxStackCount is
            // read with getIntOpt.
            MiniAppConfig(
                url = p1.getStringOpt("url"),
                headers = p1.getObjectOpt("headers", ConfigHeaders.headersFactory),
                timeouts = p1.getObjectOpt("timeouts", Cancellable.reader),
                miniAppMaxStackCount = p1.getIntOpt("miniAppMaxStackCount")
            )
        }
        // Marks the semantics receiver as a heading and returns Unit.
        5 -> {
            val p1 = p1 as SemanticsPropertyReceiver
            p1.heading()
            Unit
        }
        6 -> {
            val p1 = p1 as ExecuteScope
            p1.setAnimated(false)
            Unit
        }
        7 -> {
            val p1 = p1 as ExecuteScope
            p1.setAnimated(false)
            Unit
        }
        8 -> {
            // Kind 8 is a predicate, not a reader: it returns true only when the CodeConfig's code
            // equals Category.POSITION.
            val p1 = p1 as CodeConfig
            p1.code == Category.POSITION
        }
        9 -> {
            val p1 = p1 as JSObject
            // Kind 9 requires label and passes the action string, which may be absent, to
            // ActionType.fromFieldType to choose the action type; kind 11 uses this kind for each
            // entry of its actions array.
            ActionData(
                label = p1.getString2("label"),
                url = p1.getStringOpt("url"),
                actionType = ActionType.fromFieldType(p1.getStringOpt("action"))
            )
        }
        10 -> {
            val p1 = p1 as JSObject
            // Kind 10 reads a styled button: only label is required, colours are optional strings,
            // and border width, corner radius and the three margins are optional ints.
            CustomButtonData(
                label = p1.getString2("label"),
                url = p1.getStringOpt("url"),
                bgColor = p1.getStringOpt("bgColor"),
                borderWidth = p1.getIntOpt("borderWidth"),
                borderColor = p1.getStringOpt("borderColor"),
                textColor = p1.getStringOpt("textColor"),
                cornerRadius = p1.getIntOpt("cornerRadius"),
                marginTop = p1.getIntOpt("marginTop"),
                marginBottom = p1.getIntOpt("marginBottom"),
                marginHorizontal = p1.getIntOpt("marginHorizontal")
            )
        }
        11 -> {
            val p1 = p1 as JSObject
            // Kind 11 builds ErrorData; a missing actions array becomes an empty list, and each
            // entry that is present is read by a new JsObjectMapper of kind 9.
            ErrorData(
                title = p1.getStringOpt("title"),
                description = p1.getStringOpt("description"),
                actions = p1.getObjectArrayOpt("actions", JsObjectMapper(9) as (JSObject) -> ActionData)
                    ?: emptyList(),
            )
        }
        12 -> {
            val p1 = p1 as JSObject
            // Kind 12 requires both currencies and the rate, and only alert is optional;
            // Currency.factory's results are cast to Currency, so a result of another type throws
            // ClassCastException.
            ExchangeRateData(
                fromCurrency = p1.getObject("fromCurrency", Currency.factory) as Currency,
                toCurrency = p1.getObject("toCurrency", Currency.factory) as Currency,
                rate = p1.getBigDecimal("rate"),
                alert = p1.getObjectOpt("alert", MileVelData.typeCache)
            )
        }
        13 -> {
            val p1 = p1 as JSObject
            // Kind 13 assembles InternationalTransferData from three nested kinds: 15 for each
            // vectors entry, 12 for each exchangeRates entry and 14 for the required validate
            // object. When the flags are absent the amount field defaults to editable and the
            // message field to hidden, and absent analyticsData and exchangeRates become empty
            // collections.
            InternationalTransferData(
                category = p1.getObject(
                    "category",
                    InternationalCategoryInfoData.lazySerializer
                ) as InternationalCategoryInfoData,
                vectors = p1.getSafeObjectArray("vectors", JsObjectMapper(15) as (JSObject) -> VectorData),
                sourceAccountData = p1.getObjectOpt("sourceAccount", AccountData.cache) as AccountData?,
                targetAccountData = p1.getObjectOpt("targetAccount", AccountData.cache) as AccountData?,
                amount = p1.getBigDecimalOpt("amount"),
                currency = p1.getObjectOpt("currency", Currency.factory) as Currency?,
                fee = p1.getObjectOpt("fee", FeeData.serializer) as FeeData?,
                isAmountFieldEditable = p1.getBooleanOpt("isAmountFieldEditable") ?: true,
                showMessageField = p1.getBooleanOpt("showMessageField") ?: false,
                bottomSheetData = p1.getObjectOpt("bottomSheetData", BottomSheetData.cache) as BottomSheetData?,
                analyticsData = p1.getStringMapSafe("analyticsData") ?: emptyMap(),
                exchangeRates = p1.getObjectArrayOpt("exchangeRates", JsObjectMapper(12) as (JSObject) -> ExchangeRateData)
                    ?: emptyList(),
                validateActionData = p1.getObject(
                    "validate",
                    JsObjectMapper(14) as (JSObject) -> ValidateActionData
                ),
            )
        }
        14 -> {
            val p1 = p1 as JSObject
            // Kind 14 requires endpoint; requestParams keeps the nullable result of
            // getStringMapSafe with no empty-map default, unlike analyticsData in kind 13.
            ValidateActionData(
                label = p1.getStringOpt("label"),
                endpoint = p1.getString2("endpoint"),
                requestParams = p1.getStringMapSafe("requestParams")
            )
        }
        15 -> {
            val p1 = p1 as JSObject
            // Kind 15 requires source and target; fee and error are optional nested reads, with
            // error going through ErrorData.descriptorFactory rather than through kind 11.
            VectorData(
                source = p1.getString2("source"),
                target = p1.getString2("target"),
                fee = p1.getObjectOpt("fee", FeeData.serializer) as FeeData?,
                error = p1.getObjectOpt("error", ErrorData.descriptorFactory) as ErrorData?,
            )
        }
        16 -> {
            val p1 = p1 as JSObject
            // Kind 16 reads all three MessengerDestinationData fields with Opt getters.
            MessengerDestinationData(
                destination = p1.getStringOpt("destination"),
                objectId = p1.getStringOpt("objectId"),
                webUrl = p1.getStringOpt("webUrl"),
            )
        }
        17 -> {
            val p1 = p1 as JSObject
            // Kinds 17 to 28 and the else branch read part and style models one at a time, using
            // the same keys as the matching PartType branches in kind 2.
            PartAmount(
                text = p1.getStringOpt("text"),
                amount = p1.getStringOpt("amount"),
                currency = p1.getStringOpt("currency"),
                style = p1.getObjectOpt("style", amountStyleReader)
            )
        }
        18 -> {
            val p1 = p1 as JSObject
            // Kind 18 reads the style's top and bottom as optional ints.
            PartAmountStyle(
                fgColor = p1.getStringOpt("fgColor"),
                bottom = p1.getIntOpt("bottom"),
                top = p1.getIntOpt("top")
            )
        }
        19 -> {
            val p1 = p1 as JSObject
            PartBanner(
                imageUrl = p1.getString2("imageUrl"),
                targetUrl = p1.getStringOpt("targetUrl"),
                style = p1.getObjectOpt("style", bannerStyleReader),
                destination = p1.getObjectOpt("destination", destinationReader)
            )
        }
        20 -> {
            val p1 = p1 as JSObject
            // Kind 20 requires both width and height through getInt, unlike the optional ints read
            // elsewhere.
            PartBannerStyle(
                width = p1.getInt("width"),
                height = p1.getInt("height")
            )
        }
        21 -> {
            val p1 = p1 as JSObject
            PartButtonInfo(
                text = p1.getString2("text"),
                button = p1.getObject("button", buttonReader),
                style = p1.getObjectOpt("style", buttonInfoStyleReader)
            )
        }
        22 -> {
            val p1 = p1 as JSObject
            // Kind 22 builds the nested button of BUTTON_INFO: text and actionUrl are required,
            // while style and destination are optional.
            PartButtonInfoButton(
                text = p1.getString2("text"),
                actionUrl = p1.getString2("actionUrl"),
                iconUrl = p1.getStringOpt("iconUrl"),
                style = p1.getObjectOpt("style", buttonInfoButtonStyleReader),
                destination = p1.getObjectOpt("destination", destinationReader)
            )
        }
        23 -> {
            val p1 = p1 as JSObject
            PartButtonInfoButtonStyle(
                bgColor = p1.getStringOpt("bgColor"),
                fgColor = p1.getStringOpt("fgColor")
            )
        }
        24 -> {
            val p1 = p1 as JSObject
            PartButtonInfoStyle(
                fgColor = p1.getStringOpt("fgColor"),
                top = p1.getStringOpt("top")?.toDouble(),
                bottom = p1.getStringOpt("bottom")?.toDouble()
            )
        }
        25 -> {
            val p1 = p1 as JSObject
            PartButton(
                text = p1.getString2("text"),
                url = p1.getStringOpt("url"),
                iconUrl = p1.getStringOpt("iconUrl"),
                style = p1.getObject("style", buttonStyleReader),
                destination = p1.getObjectOpt("destination", destinationReader)
            )
        }
        26 -> {
            val p1 = p1 as JSObject
            // Kind 26 maps view to the first MediaType whose serverValue matches and falls back to
            // ACTION. isContextMenuButton comes from the buttonContextMenu key and is true only
            // for an explicit true, so a missing flag means false.
            PartButtonStyle(
                view = p1.getString2("view").let { view ->
                    MediaType.values().firstOrNull { it.serverValue == view } ?: MediaType.ACTION
                },
                fgColor = p1.getStringOpt("fgColor"),
                isContextMenuButton = p1.getBooleanOpt("buttonContextMenu") == true,
                bottom = p1.getIntOpt("bottom"),
                bgColor = p1.getStringOpt("bgColor"),
                top = p1.getIntOpt("top"),
                rippleColor = p1.getStringOpt("rippleColor")
            )
        }
        27 -> {
            val p1 = p1 as JSObject
            PartComment(
                title = p1.getString2("title"),
                text = p1.getString2("text"),
                style = p1.getObjectOpt("style", commentStyleReader)
            )
        }
        28 -> {
            val p1 = p1 as JSObject
            // Kind 28 keeps the foreground and background colours as unparsed strings.
            PartCommentStyle(
                fgColor = p1.getStringOpt("fgColor"),
                bgColor = p1.getStringOpt("bgColor")
            )
        }
        else -> {
            val p1 = p1 as JSObject
            // Every kind not matched above reaches this branch, including 29 and negative kinds,
            // so a wrong kind number given a JSObject still yields a PartCommentReply.
            PartCommentReply(
                title = p1.getString2("title"),
                buttonText = p1.getString2("buttonText"),
                url = p1.getString2("url"),
                style = p1.getObjectOpt("style", commentReplyStyleReader)
            )
        }
    }
}

// The shared readers of ReplyKeys this mapper hands to its nested reads, typed for the read they serve
// (as app.mapping6.Address types the ModelMapper ones).
@Suppress("UNCHECKED_CAST")
private val iconDataReader = ReplyKeys.CODEC_8 as (JSObject) -> IconData
/**
 * Each reader here is a ReplyKeys value cast once to the function type its call sites need; only
 * the generic argument and result types go unchecked, so a mismatch surfaces as ClassCastException
 * where the result is used.
 */
@Suppress("UNCHECKED_CAST")
private val textStyleReader = ReplyKeys.CODEC_9 as (JSObject) -> PartTextStyle
@Suppress("UNCHECKED_CAST")
private val paddingStyleReader = ReplyKeys.CODEC_1 as (JSObject) -> PaddingStyle
@Suppress("UNCHECKED_CAST")
private val ticketItemReader = ReplyKeys.CODEC_11 as (JSObject) -> TicketData
@Suppress("UNCHECKED_CAST")
private val contentStyleReader = ReplyKeys.CODEC_13 as (JSObject) -> ContentStyle
@Suppress("UNCHECKED_CAST")
private val videoCacheReader = ReplyKeys.CODEC_16 as (JSObject) -> PartVideoCacheData
/**
 * destinationReader is shared by the TEXT, BUTTON and BANNER branches and by kinds 19, 22 and 25.
 */
@Suppress("UNCHECKED_CAST")
private val destinationReader = ReplyKeys.ADAPTER_16 as (JSObject) -> MessengerDestinationData
/**
 * amountStyleReader serves both the AMOUNT branch and kind 17.
 */
@Suppress("UNCHECKED_CAST")
private val amountStyleReader = ReplyKeys.ADAPTER_18 as (JSObject) -> PartAmountStyle
@Suppress("UNCHECKED_CAST")
private val bannerStyleReader = ReplyKeys.ADAPTER_20 as (JSObject) -> PartBannerStyle
/**
 * buttonReader is passed to getObject, so BUTTON_INFO parts and kind 21 need a button object.
 */
@Suppress("UNCHECKED_CAST")
private val buttonReader = ReplyKeys.ADAPTER_22 as (JSObject) -> PartButtonInfoButton
@Suppress("UNCHECKED_CAST")
private val buttonInfoButtonStyleReader = ReplyKeys.ADAPTER_23 as (JSObject) -> PartButtonInfoButtonStyle
@Suppress("UNCHECKED_CAST")
private val buttonInfoStyleReader = ReplyKeys.ADAPTER_24 as (JSObject) -> PartButtonInfoStyle
/**
 * buttonStyleReader is also passed to getObject, so BUTTON parts and kind 25 need a style object.
 */
@Suppress("UNCHECKED_CAST")
private val buttonStyleReader = ReplyKeys.ADAPTER_26 as (JSObject) -> PartButtonStyle
/**
 * commentStyleReader serves the COMMENT branch and kind 27.
 */
@Suppress("UNCHECKED_CAST")
private val commentStyleReader = ReplyKeys.ADAPTER_28 as (JSObject) -> PartCommentStyle
/**
 * commentReplyStyleReader serves the COMMENT_REPLY branch and the else branch.
 */
@Suppress("UNCHECKED_CAST")
private val commentReplyStyleReader = ReplyKeys.TYPE_0 as (JSObject) -> PartCommentReplyStyle

/*
 * Turns one untyped payload into a model object, with the constructor's kind choosing the branch
 * of a single invoke. Kinds 0 to 17, 20, 21 and 22 read fields from a JSObject, often handing
 * nested objects to other readers held in ReplyKeys or on model companions. Kinds 18, 19, 25 and
 * 26 ignore the input and build loaders, and kinds 23 and 24 step a SQLite statement. Kind 27
 * turns a string into a DayList, and any other kind clears a back-stack flag on an ExecuteScope.
 * Instances hold no state besides kind, so one mapper can be reused for any number of calls.
 */
package app.mapping6

import account4.AccountData
import account5.AccountViewType as ViewType
import actions.model.AsyncError
import actions.model.ErrorType
import app.analytics6.WidgetsAnalyticsParams
import app.banner5.BannerData
import state.DayList
import androidx.sqlite.SQLiteStatement as DatabaseStatement
import app.di12.CachedLoader
import app.dispatch7.AppTile
import app.shortcut2.AppShortcut
import app.fragment3.ExecuteScope
import app.geo.SytaRelUrl
import app.geo.LorsaRiaUrl
import app.headers.ConfigHeaders
import app.json.JSObject
import app.messenger.query.MessageQuery
import app.model4.WebConfigurationMiniApp
import app.model.ContentStyle
import app.model.IconData
import app.model.MessengerDestinationData
import app.model.PaddingStyle
import app.model.PartStars
import app.model.PartTextStyle
import app.model.PartTicket
import app.model.PartVideo
import app.model.PartVoiceCall
import app.model.Product
import app.model.TableBlock
import app.model.TextPart
import app.parcel.EmptyLinkInfo
import app.parcel.ParcelableWrapper
import app.parcel.PartVideoCacheData
import app.parcel.ResultStatus
import app.parcel.VideoSuccess
import app.model19.Direction
import app.model19.PartTableStyle
import app.model19.TableHeader
import app.model19.TableMapValue
import app.model19.TableValue
import app.model19.TicketData
import app.promo3.PromoBanner
import app.transfer.bottomsheet.BottomSheetData
import app.webconfig.DateFormatStyle
import app.webconfig.WebScreenParams
import currency.Currency
import entrance2.EntranceComponentHolder
import app.chat.action.TypedText
import transfers.MileVelData

import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.core_utils.json.JSException

/**
 * Reads one kind of payload (mostly a [JSObject]) into its model; [kind] selects the reader.
 */
public class JsBridgeMapper(@JvmField val kind: Int) : Function1<Any?, Any?> {
   /**
    * Dispatches on kind, and the branch's cast decides what input must be: a JSObject,
    * SQLiteStatement, String or ExecuteScope. A mismatch fails with a ClassCastException before
    * any field is read. Getters without Opt are used for required fields, and their failures
    * propagate to the caller.
    */
   override operator fun invoke(input: Any?): Any? {
      when (this.kind) {
         0 -> {
            // Reads a stars part: an optional url and an optional padding style read by the kind-1
            // style reader.
            val json = input as JSObject
            val url: String? = json.getStringOpt("url")
            val style = json.getObjectOpt("style", ReplyKeys.PADDING_STYLE_READER) as PaddingStyle?
            return PartStars(url, style)
         }
         1 -> {
            val json = input as JSObject
            // All four padding sides are nullable, so an empty object yields a style with every
            // side null.
            val top: Double? = json.getDoubleOpt("top")
            val bottom: Double? = json.getDoubleOpt("bottom")
            val left: Double? = json.getDoubleOpt("left")
            val right: Double? = json.getDoubleOpt("right")
            return PaddingStyle(top, bottom, left, right)
         }
         2 -> {
            val json = input as JSObject
            // Only the "text" type is accepted. A missing type (null) or any other value ends in a
            // SYSTEM AsyncException, so new message types need a new branch here.
            val type: String? = json.getStringOpt("type")
            if (type == "text") {
               // The reader for data is built fresh from the type string and 12, and its result
               // must be a TypedText.
               return json.getObject("data", MessageQuery(type, 12)) as TypedText
            } else {
               throw AsyncException(AsyncError(ErrorType.SYSTEM))
            }
         }
         3 -> {
            val json = input as JSObject
            // A missing headers array becomes an empty list, so TableBlock never receives null
            // headers.
            var headers = json.getObjectArrayOpt("headers", ReplyKeys.CODEC)
            if (headers == null) {
               headers = ArrayList()
            }

            // Rows are kept as raw JSObjects here because each row is a keyed map, not a fixed
            // shape with one reader.
            val values: List<JSObject>? = json.getObjectArrayOpt("values") { it }
            val tableValues: List<TableValue> = if (values != null) {
               values.map { value ->
                  val reader = ReplyKeys.TABLE_MAP_VALUE_READER
                  // LinkedHashMap keeps the row's keys in the order the JSON iterator gives them,
                  // which the column order then follows.
                  val map = LinkedHashMap<String, TableMapValue>()
                  val keys: Iterator<String> = value.json.keys()

                  while (keys.hasNext()) {
                     val key = keys.next()

                     try {
                        // Each cell goes through the kind-5 table value reader. A failing cell is
                        // logged and rethrown wrapped with its key, so the error names the column.
                        map.put(key, reader.invoke(value.getJSObject(key)) as TableMapValue)
                     } catch (e: JSException) {
                        JSObject.logMessage("Caught exception on getObjectMap: " + e.message)
                        throw JSException(e, key)
                     }
                  }

                  TableValue(map)
               }
            } else {
               // A missing values array gives a table with no rows rather than null.
               emptyList()
            }

            val style = json.getObjectOpt("style", ReplyKeys.TABLE_STYLE_READER) as PartTableStyle?
            return TableBlock(headers, tableValues, style)
         }
         4 -> {
            val json = input as JSObject
            val title: String? = json.getStringOpt("title")
            val value: String? = json.getStringOpt("value")
            return TableHeader(title, value)
         }
         5 -> {
            val json = input as JSObject
            // The cell text is required while its icon is optional.
            val value: String = json.getString("value")
            val iconUrl: String? = json.getStringOpt("iconUrl")
            return TableMapValue(value, iconUrl)
         }
         6 -> {
            val json = input as JSObject
            // All three style fields are required, so a partial style object fails instead of
            // falling back to defaults.
            val bgColor: String = json.getString("bgColor")
            val borderColor: String = json.getString("borderColor")
            val borderWidth: Double = json.getDouble("borderWidth")
            return PartTableStyle(bgColor, borderColor, borderWidth)
         }
         7 -> {
            val json = input as JSObject
            // Only the text is required. The url, icon, style and destination are each optional
            // and read by their own readers.
            val text: String = json.getString("text")
            val url: String? = json.getStringOpt("url")
            val icon = json.getObjectOpt("icon", ReplyKeys.ICON_READER) as IconData?
            val style = json.getObjectOpt("style", ReplyKeys.TEXT_STYLE_READER) as PartTextStyle?
            val destination = json.getObjectOpt("destination", ReplyKeys.ADAPTER_16) as MessengerDestinationData?
            return TextPart(text, url, icon, style, destination)
         }
         8 -> {
            val json = input as JSObject
            // Every icon field is required, including both positions and both dimensions.
            val url: String = json.getString("url")
            val hpos: String = json.getString("hpos")
            val vpos: String = json.getString("vpos")
            val width: Double = json.getDouble("width")
            val height: Double = json.getDouble("height")
            return IconData(url, hpos, vpos, width, height)
         }
         9 -> {
            val json = input as JSObject
            val bgColor: String? = json.getStringOpt("bgColor")
            val fgColor: String? = json.getStringOpt("fgColor")
            val align: String? = json.getStringOpt("align")
            val underlineLinksOpt: Boolean? = json.getBooleanOpt("underlineLinks")
            // A missing underlineLinks flag means links are not underlined; the other style fields
            // stay null when absent.
            val underlineLinks: Boolean = if (underlineLinksOpt != null) underlineLinksOpt else false
            val size: Int? = json.getIntOpt("size")
            val top: Double? = json.getDoubleOpt("top")
            val bottom: Double? = json.getDoubleOpt("bottom")
            val left: Double? = json.getDoubleOpt("left")
            val right: Double? = json.getDoubleOpt("right")
            val bgImageUrl: String? = json.getStringOpt("bgImageUrl")
            return PartTextStyle(bgColor, fgColor, align, underlineLinks, size, top, bottom, left, right, bgImageUrl)
         }
         10 -> {
            val json = input as JSObject
            val url: String? = json.getStringOpt("url")
            // A missing items array becomes an empty list, and each item goes through the kind-11
            // ticket reader.
            var items = json.getObjectArrayOpt("items", ReplyKeys.TICKET_READER)
            if (items == null) {
               items = ArrayList()
            }

            val style = json.getObjectOpt("style", ReplyKeys.CONTENT_STYLE_READER) as ContentStyle?
            return PartTicket(url, items, style)
         }
         11 -> {
            val json = input as JSObject
            val code: String = json.getString("code")
            // Departure and arrival are both required and read by the kind-12 direction reader. A
            // missing one fails the whole ticket.
            val departure = json.getObject("departure", ReplyKeys.DIRECTION_READER) as Direction
            val arrival = json.getObject("arrival", ReplyKeys.DIRECTION_READER) as Direction
            val iconUrls = json.getStringList("iconUrls")
            val transfer: String? = json.getStringOpt("transfer")
            val flyTime: String? = json.getStringOpt("flyTime")
            val textValue: String? = json.getStringOpt("textValue")
            return TicketData(code, departure, arrival, iconUrls, transfer, flyTime, textValue)
         }
         12 -> {
            val json = input as JSObject
            // City, date and time are all required strings and are kept as given, without parsing.
            val city: String = json.getString("city")
            val date: String = json.getString("date")
            val time: String = json.getString("time")
            return Direction(city, date, time)
         }
         13 -> {
            val json = input as JSObject
            val bgColor: String? = json.getStringOpt("bgColor")
            // Only the border colour is required; the background colour may be absent.
            val borderColor: String = json.getString("borderColor")
            return ContentStyle(bgColor, borderColor)
         }
         14 -> {
            val json = input as JSObject
            val videoId: String = json.getString("videoId")
            // The video id is required, both data objects are optional, and the fourth argument is
            // always passed as null here.
            return PartVideo(
               videoId,
               json.getObjectOpt("videoData", ReplyKeys.VIDEO_DATA_READER) as ParcelableWrapper?,
               json.getObjectOpt("videoCacheData", ReplyKeys.VIDEO_CACHE_CODEC) as PartVideoCacheData?,
               null
            )
         }
         15 -> {
            val json = input as JSObject
            val type: String? = json.getStringOpt("type")
            // The type string is matched against each ResultStatus value. A missing or unknown
            // type matches nothing, so status is null.
            val status: ResultStatus? = ResultStatus.values().firstOrNull { type == it.value }
            return when (status) {
               // A success needs both urls. Duration and orientation may be absent, and missing
               // analytics become an empty map.
               ResultStatus.SUCCESS -> VideoSuccess(
                  json.getString("videoUrl"),
                  json.getString("previewUrl"),
                  json.getLongOpt("duration"),
                  json.getStringOpt("orientation"),
                  json.getMapOpt("analytics") ?: emptyMap()
               )
               // An empty result maps to the shared EmptyLinkInfo object; any other status falls
               // through to null.
               ResultStatus.EMPTY -> EmptyLinkInfo
               else -> null
            }
         }
         16 -> {
            val json = input as JSObject
            // Only the optional ETag is read, so an empty object gives cache data with a null
            // ETag.
            return PartVideoCacheData(json.getStringOpt("videoDataETag"))
         }
         17 -> {
            val json = input as JSObject
            val title: String = json.getString("title")
            val description: String? = json.getStringOpt("description")
            // Product is parsed by ProductReader::readProduct, not by one of the ReplyKeys
            // readers.
            val product = json.getObjectOpt("product", ProductReader::readProduct) as Product?
            val iconUrl: String? = json.getStringOpt("iconUrl")
            // Title and targetUrl are required; description, product and icon may be missing.
            val targetUrl: String = json.getString("targetUrl")
            return PartVoiceCall(title, description, product, iconUrl, targetUrl)
         }
         18 -> {
            // The input is ignored. Each call builds a new CachedLoader over SytaRelUrl.
            return CachedLoader(SytaRelUrl.INSTANCE)
         }
         19 -> {
            // Same as kind 18: the input is ignored and a fresh CachedLoader over SytaRelUrl is
            // returned.
            return CachedLoader(SytaRelUrl.INSTANCE)
         }
         20 -> {
            val json = input as JSObject
            val id: String = json.getString("id")
            val title: String = json.getString("title")
            val titleColor: String? = json.getStringOpt("titleColor")
            val description: String? = json.getStringOpt("description")
            val descriptionColor: String? = json.getStringOpt("descriptionColor")
            val rightMargin: Double? = json.getDoubleOpt("descriptionRightMargin")
            // A missing margin becomes 0. A present double is narrowed to Float, for example 12.5
            // becomes 12.5f.
            val descriptionRightMargin: Float = if (rightMargin != null) rightMargin.toFloat() else 0.0F
            // Both iconButton and actionButton objects are required, even though the icon button
            // may end up hidden.
            val iconButtonJson: JSObject = json.getJSObject("iconButton")
            val iconUrl: String? = iconButtonJson.getStringOpt("iconUrl")
            val iconType: String? = iconButtonJson.getStringOpt("type")
            val iconLaunchUrl: String? = iconButtonJson.getStringOpt("launchUrl")
            // Each button and the banner itself get their analytics params from the same factory,
            // applied to their own JSON object.
            val iconAnalytics: WidgetsAnalyticsParams = WidgetsAnalyticsParams.FACTORY.invoke(iconButtonJson) as WidgetsAnalyticsParams
            val iconButton = AppShortcut(iconUrl, iconType, iconLaunchUrl, iconAnalytics)
            // The icon button is shown only when it has an icon.
            val shownIconButton: AppShortcut?
            if (iconUrl != null && iconUrl.length != 0) {
               shownIconButton = iconButton
            } else {
               shownIconButton = null
            }

            val actionButtonJson: JSObject = json.getJSObject("actionButton")
            // The action button's title is required; its type, link and colours are optional.
            val actionTitle: String = actionButtonJson.getString("title")
            val actionType: String? = actionButtonJson.getStringOpt("type")
            val actionLaunchUrl: String? = actionButtonJson.getStringOpt("launchUrl")
            val actionBgColor: String? = actionButtonJson.getStringOpt("bgColor")
            val actionTextColor: String? = actionButtonJson.getStringOpt("textColor")
            val actionAnalytics: WidgetsAnalyticsParams = WidgetsAnalyticsParams.FACTORY.invoke(actionButtonJson) as WidgetsAnalyticsParams
            val actionButton = AppTile(actionTitle, actionType, actionLaunchUrl, actionBgColor, actionTextColor, actionAnalytics)
            val bgImageUrl: String? = json.getStringOpt("bgImageUrl")
            val bgColor: String? = json.getStringOpt("bgColor")
            val launchUrl: String? = json.getStringOpt("launchUrl")
            // The expiry interval is kept as given, and stays null when absent.
            val expireInterval: Long? = json.getLongOpt("expireInterval")
            val analytics: WidgetsAnalyticsParams = WidgetsAnalyticsParams.FACTORY.invoke(json) as WidgetsAnalyticsParams
            return PromoBanner(
               id,
               title,
               titleColor,
               description,
               descriptionColor,
               descriptionRightMargin,
               shownIconButton,
               actionButton,
               bgImageUrl,
               bgColor,
               launchUrl,
               expireInterval,
               analytics
            )
         }
         21 -> {
            val json = input as JSObject
            @Suppress("UNCHECKED_CAST")
            val webPageConf = json
               .getObject("webPageConf", EntranceComponentHolder.getComponent().regionsCache as Function1<JSObject, Any?>) as WebConfigurationMiniApp
            val headers = json
               .getObjectOpt("headers", ConfigHeaders.headersFactory) as ConfigHeaders?
            val elevateWebOpt: Boolean? = json.getBooleanOpt("elevateWeb")
            // elevateWeb defaults to false when absent.
            val elevateWeb: Boolean = if (elevateWebOpt != null) elevateWebOpt else false
            val noPass: Int? = json.getIntOpt("noPass")
            val isPinCodeLong: Boolean? = json.getBooleanOpt("isPinCodeLong")
            // true gives LONG and false gives SHORT. An absent flag leaves the style null rather
            // than picking a default.
            val pinCodeStyle: DateFormatStyle? =
               if (isPinCodeLong != null) (if (isPinCodeLong) DateFormatStyle.LONG else DateFormatStyle.SHORT) else null
            return WebScreenParams(webPageConf, headers, elevateWeb, noPass, pinCodeStyle)
         }
         22 -> {
            val json = input as JSObject
            val id: String? = json.getStringOpt("id")
            val iconUrl: String = json.getString("iconUrl")
            val type: String = json.getString("type")
            val viewTypeKey: String = json.getString("viewType")
            // viewType must equal the value of one AccountViewType entry. An unknown key throws a
            // JSException naming viewType instead of returning null.
            val viewType: ViewType = ViewType.entries.firstOrNull { it.value == viewTypeKey }
               ?: throw JSException("viewType", "Cannot find value for key : 'viewType' in AccountViewType")
            // The currency is required and is read by the Currency factory.
            val currency = json.getObject("currency", Currency.factory) as Currency
            val title: String = json.getString("title")
            val isEnabledOpt: Boolean? = json.getBooleanOpt("isEnabled")
            // isEnabled, isChangeable and isAvailable all default to true when absent, unlike the
            // false defaults used in other branches.
            val isEnabled: Boolean = if (isEnabledOpt != null) isEnabledOpt else true
            val isChangeableOpt: Boolean? = json.getBooleanOpt("isChangeable")
            val isChangeable: Boolean = if (isChangeableOpt != null) isChangeableOpt else true
            val isAvailableOpt: Boolean? = json.getBooleanOpt("isAvailable")
            val isAvailable: Boolean = if (isAvailableOpt != null) isAvailableOpt else true
            val requisiteValue: String? = json.getStringOpt("requisiteValue")
            val totalAmount: java.math.BigDecimal? = json.getBigDecimalOpt("totalAmount")
            // Both amount arguments are read from the same totalAmount key, so they always carry
            // the same value.
            val totalAmountCopy: java.math.BigDecimal? = json.getBigDecimalOpt("totalAmount")
            val description: String? = json.getStringOpt("description")
            val requisiteType: String? = json.getStringOpt("requisiteType")
            val requisiteInputMethod: String? = json.getStringOpt("requisiteInputMethod")
            val bankName: String? = json.getStringOpt("bankName")
            // Alert, banner and bottom sheet are optional. The bottom sheet is read from the key
            // booSheetData as written.
            val alert = json
               .getObjectOpt("alert", MileVelData.typeCache) as MileVelData?
            val banner = json
               .getObjectOpt("banner", BannerData.keyFactory) as BannerData?
            val bottomSheet = json
               .getObjectOpt("booSheetData", BottomSheetData.cache) as BottomSheetData?
            return AccountData(
               id,
               iconUrl,
               type,
               viewType,
               currency,
               totalAmount,
               totalAmountCopy,
               title,
               description,
               isEnabled,
               isAvailable,
               isChangeable,
               requisiteType,
               requisiteValue,
               requisiteInputMethod,
               bankName,
               alert,
               banner,
               bottomSheet
            )
         }
         23 -> {
            // Steps the statement once and returns its Boolean result, which tells whether a row
            // was produced.
            val statement = input as DatabaseStatement
            return statement.step()
         }
         24 -> {
            val statement = input as DatabaseStatement
            return buildSet {
               // Walks every remaining row and keeps column 0 narrowed from Long to Int. Repeated
               // values collapse in the set, so rows 3, 3, 5 give {3, 5}.
               while (statement.step()) {
                  add(statement.getLong(0).toInt())
               }
            }
         }
         25 -> {
            // The input is ignored. Each call builds a new CachedLoader over LorsaRiaUrl.
            return CachedLoader(LorsaRiaUrl.INSTANCE)
         }
         26 -> {
            // Same as kind 25: the input is ignored and a fresh CachedLoader over LorsaRiaUrl is
            // returned.
            return CachedLoader(LorsaRiaUrl.INSTANCE)
         }
         27 -> {
            val str = input as String
            // The string is split into single characters, so "135" adds '1', '3' and '5' to the
            // DayList in that order, and "" gives an empty list.
            val values = str.toList()
            val days = DayList()
            days.addAll(values)
            return days
         }
         else -> {
            (input as ExecuteScope).setBackStackPopped(false)
            // Any kind from 28 upward, and any negative kind, takes this branch. It resets the
            // back-stack-popped flag on the scope and returns Unit, not a model.
            return Unit
         }
      }
   }
}

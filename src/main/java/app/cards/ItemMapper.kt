/*
 * Turns JSObject payloads into model objects, with one function type serving many parsers: the
 * constructor's index picks which private parse method invoke runs. Companion objects hold preset
 * instances, such as ItemMapper(1) in LaunchUrlExt and ItemMapper(0) in TransferAccountsExt.
 * parseTransferItem passes those instances to getObject, so parsing re-enters this class for the
 * nested ext payload. Most widget parsers share one shape: a required "data" object built into a
 * body model, a "div" number defaulting to 8.0 and an optional "cache" object, all wrapped in the
 * widget type. Indexes 6, 10 and 11 parse nothing and only cast their argument.
 */
package app.cards

import analytics.model.AnalyticsBadgeItem
import android.content.Context
import app.analytics6.WidgetsAnalyticsParams
import app.auth6.UserType
import app.banners.ApplicationUpdateItem
import app.banners.CarouselItem
import app.banners.CounterItem
import app.banners.CustomInfoBannerItem
import app.banners.GridItem
import app.banners.IconInfoBannerItem
import app.banners.ImageBannerItem
import app.banners.ImageInfoBanner
import app.banners.InfoBanner
import app.banners.InfoTextCell
import app.banners.LaunchBanner
import app.banners.LaunchList
import app.banners.MenuCell
import app.banners.NewFeaturesCell
import app.banners.ProductListCell
import app.banners.SellerInfoCell
import app.banners.SellerInfoListCell
import app.banners.StoryOffer
import analytics5.SessionStorage
import app.carousel2.CarouselData
import app.categories.TransferType
import cards.StoryCard
import app.di.Injector
import griddata.GridData
import app.promo3.PromoBanner as ImageInfoBannerData
import app.infobanner.InfoData
import app.json.JSObject
import app.label.payload.LabelColorPayload
import app.analytics17.AnalyticsItem
import app.util.CrashReporter as ErrorReporter
import app.payload2.MiniAppConfig as MediaPickerConfig
import widget.items.ItemListWidget
import app.promo2.PromoCard
import app.banner4.PromoBanner
import app.receipt.ReceiptAction
import app.receipt2.Recipient
import transfer.action.TransferTitle
import app.receipt.list.ReceiptListModel
import app.search.ServiceContainer
import app.seller.SellerParameter
import app.seller.SellerParameters
import app.stories.model.StoriesData
import app.story.StoryItem
import app.ui.banner.LabeledImageItem
import app.auth6.AuthType
import app.layout4.Dimensions as LengthLimits
import app.widget.BannerItem
import app.widget.BannerList
import app.widgets.ItemListModel
import app.widgets.BannerItem as WidgetListItem
import auth.credential.AccountInfo
import auth.credential.AuthSettings
import kz.garroro.mobile.core_utils.json.JSException

// Shared parser/callback implementation; the index selects which object is built.
class ItemMapper(val index: Int) : Function1<Any, Any?> {
  /**
   * Each branch casts p1 to the type it expects, so a value of another type throws
   * ClassCastException. An index outside 0 to 28, negative ones included, falls to the else branch
   * and parses a ProductListCell.
   */
  override fun invoke(p1: Any): Any {
    when (index) {
      0 -> {
        val args: JSObject = p1 as JSObject
        return parseTransferAccountsExt(args)
      }
      1 -> {
        val args: JSObject = p1 as JSObject
        return parseLaunchUrlExt(args)
      }
      2 -> {
        val args: JSObject = p1 as JSObject
        return parseTransferItem(args)
      }
      3 -> {
        val args: JSObject = p1 as JSObject
        return parseLabelValue(args)
      }
      4 -> {
        val args: JSObject = p1 as JSObject
        return parseTransferReceipt(args)
      }
      5 -> {
        val args: JSObject = p1 as JSObject
        return parseLengthLimits(args)
      }
      6 -> {
        // The cast only requires a Boolean; the branch then returns Unit without reading the
        // value.
        p1 as Boolean
        return Unit
      }
      7 -> {
        val args: JSObject = p1 as JSObject
        return parseMediaPickerConfig(args)
      }
      8 -> {
        val args: JSObject = p1 as JSObject
        return parseAccountInfo(args)
      }
      9 -> {
        val args: JSObject = p1 as JSObject
        return parseAuthSettings(args)
      }
      10 -> {
        // Requires p1 to be a Context and then builds a new ServiceContainer on every call.
        p1 as Context
        return ServiceContainer()
      }
      11 -> {
        // The argument only has to pass the String cast; the branch invalidates the injector's
        // shared store and returns Unit.
        p1 as String
        Injector.getInstance().store.invalidate()
        return Unit
      }
      12 -> {
        val args: JSObject = p1 as JSObject
        return parseApplicationUpdateItem(args)
      }
      13 -> {
        val args: JSObject = p1 as JSObject
        return parseCarouselItem(args)
      }
      14 -> {
        val args: JSObject = p1 as JSObject
        return parseCounterItem(args)
      }
      15 -> {
        val args: JSObject = p1 as JSObject
        return parseCustomInfoBannerItem(args)
      }
      16 -> {
        val args: JSObject = p1 as JSObject
        return parseGridItem(args)
      }
      17 -> {
        val args: JSObject = p1 as JSObject
        return parseIconInfoBannerItem(args)
      }
      18 -> {
        val args: JSObject = p1 as JSObject
        return parseImageBannerItem(args)
      }
      19 -> {
        val args: JSObject = p1 as JSObject
        return parseImageInfoBanner(args)
      }
      20 -> {
        val args: JSObject = p1 as JSObject
        return parseInfoBanner(args)
      }
      21 -> {
        val args: JSObject = p1 as JSObject
        return parseInfoTextCell(args)
      }
      22 -> {
        val args: JSObject = p1 as JSObject
        return parseLaunchBanner(args)
      }
      23 -> {
        val args: JSObject = p1 as JSObject
        return parseLaunchList(args)
      }
      24 -> {
        val args: JSObject = p1 as JSObject
        return parseStoryOffer(args)
      }
      25 -> {
        val args: JSObject = p1 as JSObject
        return parseMenuCell(args)
      }
      26 -> {
        val args: JSObject = p1 as JSObject
        return parseNewFeaturesCell(args)
      }
      27 -> {
        val args: JSObject = p1 as JSObject
        return parseSellerInfoCell(args)
      }
      28 -> {
        val args: JSObject = p1 as JSObject
        return parseSellerInfoListCell(args)
      }
      else -> {
        val args: JSObject = p1 as JSObject
        return parseProductListCell(args)
      }
    }
  }

  /**
   * The four icon and launch URLs are required through getString2, while the two account labels
   * are read with getStringOpt and may be null.
   */
  private fun parseTransferAccountsExt(args: JSObject): TransferAccountsExt {
    val sourceIconUrl: String = args.getString2("sourceIconUrl")
    val targetIconUrl: String = args.getString2("targetIconUrl")
    val sourceToTargetLaunchUrl: String = args.getString2("sourceToTargetLaunchUrl")
    val targetToSourceLaunchUrl: String = args.getString2("targetToSourceLaunchUrl")
    return TransferAccountsExt(sourceIconUrl, targetIconUrl, sourceToTargetLaunchUrl,
        targetToSourceLaunchUrl, args.getStringOpt("sourceAccountLabel"),
        args.getStringOpt("targetAccountLabel"))
  }

  private fun parseLaunchUrlExt(args: JSObject): LaunchUrlExt {
    val launchUrl: String = args.getString2("launchUrl")
    return LaunchUrlExt(launchUrl)
  }

  /**
   * The ext payload's shape follows the item's "type" field. Resolving the type first means an
   * unknown type throws JSException before ext is read, so the else branch below only sees known
   * types other than LAUNCH. Example: a LAUNCH item must carry ext {"launchUrl": ...}, read
   * through ItemMapper(1), while any other known type needs the four URL keys, read through
   * ItemMapper(0).
   */
  private fun parseTransferItem(args: JSObject): TransferItem {
    val id: String = args.getString2("id")
    val category: String = args.getString2("category")
    val title: String = args.getString2("title")
    val description: String? = args.getStringOpt("description")
    val iconUrl: String = args.getString2("iconUrl")
    val typeKey: String = args.getString2("type")
    // Matches the key against each entry's value field; when none matches, the JSException is
    // keyed "type".
    val type: TransferType = TransferType.values().firstOrNull { it.value == typeKey }
        ?: throw JSException("type", "Cannot find 'type' in TransferType enum")
    // The same "type" key is read again here, so the ext choice always agrees with the resolved
    // type.
    val extTypeKey: String = args.getString2("type")
    // The shape of the "ext" payload depends on the transfer type
    val ext: ParcelableBase = when (TransferType.values().firstOrNull { it.value == extTypeKey }) {
      TransferType.LAUNCH -> args.getObject("ext", LaunchUrlExt.parser)
      else -> args.getObject("ext", TransferAccountsExt.parser)
    } as ParcelableBase
    // The pattern requires milliseconds and has no time zone field.
    val lastTransferDate = args.getDate("lastTransferDate", "yyyy-MM-dd'T'HH:mm:ss.SSS")
    return TransferItem(id, category, title, description, iconUrl, type, ext, lastTransferDate)
  }

  /**
   * label and value are required; shouldHideInShare is false when absent.
   */
  private fun parseLabelValue(args: JSObject): LabelValue {
    val label: String = args.getString2("label")
    val value: String = args.getString2("value")
    val shouldHideInShare: Boolean = args.getBooleanOpt("shouldHideInShare") ?: false
    return LabelValue(label, value, shouldHideInShare)
  }

  /**
   * transferId, statusLabel, category and receiptDetails are required, while launchUrl, title and
   * recipient may be null.
   */
  private fun parseTransferReceipt(args: JSObject): TransferReceiptRedesignData {
    val transferId: String = args.getString2("transferId")
    val launchUrl: String? = args.getStringOpt("launchUrl")
    val title: String? = args.getStringOpt("title")
    val statusLabel = args.getObject("statusLabel", Amount.mapper as (JSObject) -> Amount)
    val category: String = args.getString2("category")
    val receiptDetails = args.getObjectArray("receiptDetails", LabelValue.FACTORY)
    val recipient = args.getObjectOpt("recipient", TransferTitle.parser)
    // A missing analyticsData becomes an empty map, so the receipt always receives a non-null map.
    val analyticsData = args.getMapOpt("analyticsData") ?: emptyMap()
    val actions = args.getSafeObjectArray("actions", ReceiptAction.parser)
    return TransferReceiptRedesignData(transferId, launchUrl, title, statusLabel, category,
        receiptDetails, recipient, analyticsData, actions)
  }

  /**
   * Absent limits fall back to 2 and 50. Present values are used as given, so {"minLength": 60}
   * yields limits of 60 and 50.
   */
  private fun parseLengthLimits(args: JSObject): LengthLimits {
    val minLength: Int = args.getIntOpt("minLength") ?: 2
    val maxLength: Int = args.getIntOpt("maxLength") ?: 50
    return LengthLimits(minLength, maxLength)
  }

  /**
   * Both durations come from the nested cameraVideoConfig object, and if it is missing both are
   * null. changePinVisible defaults to true, unlike the other boolean flags in this class.
   */
  private fun parseMediaPickerConfig(args: JSObject): MediaPickerConfig {
    val pickerMediaTypes = args.getStringArrayOpt("pickerMediaTypes")
    val maxDurationSec: Int? = args.getJSObjectOpt("cameraVideoConfig")?.getIntOpt("maxDurationSec")
    val trimMinDurationSec: Int? =
        args.getJSObjectOpt("cameraVideoConfig")?.getIntOpt("trimMinDurationSec")
    val changePinVisible: Boolean = args.getBooleanOpt("changePinVisible") ?: true
    return MediaPickerConfig(pickerMediaTypes, maxDurationSec, trimMinDurationSec, changePinVisible)
  }

  /**
   * Only userId is required; every other string field may be null.
   */
  private fun parseAccountInfo(args: JSObject): AccountInfo {
    val personName: String? = args.getStringOpt("personName")
    val shortName: String? = args.getStringOpt("shortName")
    val ticket: String? = args.getStringOpt("ticket")
    val userId: String = args.getString2("userId")
    val userTypeKey: String? = args.getStringOpt("userType")
    // An unmatched userType does not stop parsing: the miss is reported through ErrorReporter, not
    // thrown, and the account falls back to PRIVILEGED_USER. A missing key reaches this fallback
    // too unless some UserType code is null.
    val userType: UserType = UserType.values().firstOrNull { it.code == userTypeKey }
        ?: run {
          ErrorReporter.getInstance().report(
              Exception("userAccessType Cannot find value for key :'userAccessType' in UserType"))
          UserType.PRIVILEGED_USER
        }
    val orgId: String? = args.getStringOpt("orgId")
    val profileId: String? = args.getStringOpt("profileId")
    return AccountInfo(personName, shortName, ticket, userId, userType, orgId, profileId)
  }

  /**
   * Unlike the user type above, an unknown authType is fatal: when fromValue returns null, a
   * JSException naming the bad value is thrown. clearValue and offer default to false.
   */
  private fun parseAuthSettings(args: JSObject): AuthSettings {
    val authTypeKey: String = args.getString2("authType")
    val authType = AuthType.fromValue(authTypeKey)
        ?: throw JSException("authType", "Illegal value '$authTypeKey'")
    val clearValue: Boolean = args.getBooleanOpt("clearValue") ?: false
    val offer: Boolean = args.getBooleanOpt("offer") ?: false
    return AuthSettings(authType, clearValue, offer)
  }

  /**
   * All four promo card fields are required inside "data". div is 8.0 when absent, and cache is
   * read from the optional "cache" key with SessionStorage.DEFAULT_TIMEOUT as its parser, the same
   * as in every widget parser below.
   */
  private fun parseApplicationUpdateItem(args: JSObject): ApplicationUpdateItem {
    val data: JSObject = args.getJSObject("data")
    val promoCard = PromoCard(data.getString2("title"), data.getString2("description"),
        data.getString2("imageUrl"), data.getString2("launchUrl"))
    val div: Double = args.getDoubleOpt("div") ?: 8.0
    val cache = args.getObjectOpt("cache", SessionStorage.DEFAULT_TIMEOUT)
    return ApplicationUpdateItem(promoCard, cache, div)
  }

  /**
   * The carousel body is whatever CarouselData.FACTORY builds from "data", cast to CarouselData.
   */
  private fun parseCarouselItem(args: JSObject): CarouselItem {
    val carouselData = CarouselData.FACTORY.invoke(args.getJSObject("data")) as CarouselData
    val div: Double = args.getDoubleOpt("div") ?: 8.0
    val cache = args.getObjectOpt("cache", SessionStorage.DEFAULT_TIMEOUT)
    return CarouselItem(carouselData, cache, div)
  }

  /**
   * The counter's body is a StoryCard built from "data" by StoryCard.DEFAULT.
   */
  private fun parseCounterItem(args: JSObject): CounterItem {
    val storyCard = StoryCard.DEFAULT.invoke(args.getJSObject("data")) as StoryCard
    val div: Double = args.getDoubleOpt("div") ?: 8.0
    val cache = args.getObjectOpt("cache", SessionStorage.DEFAULT_TIMEOUT)
    return CounterItem(storyCard, cache, div)
  }

  private fun parseCustomInfoBannerItem(args: JSObject): CustomInfoBannerItem {
    // Parses "data" with PromoBanner.DEFAULT_TIMEOUT and casts the result to PromoBanner.
    val promoBanner = PromoBanner.DEFAULT_TIMEOUT.invoke(args.getJSObject("data")) as PromoBanner
    val div: Double = args.getDoubleOpt("div") ?: 8.0
    val cache = args.getObjectOpt("cache", SessionStorage.DEFAULT_TIMEOUT)
    return CustomInfoBannerItem(promoBanner, cache, div)
  }

  private fun parseGridItem(args: JSObject): GridItem {
    // The grid body is built from "data" by GridData.ITEM_FACTORY.
    val gridData = GridData.ITEM_FACTORY.invoke(args.getJSObject("data")) as GridData
    val div: Double = args.getDoubleOpt("div") ?: 8.0
    val cache = args.getObjectOpt("cache", SessionStorage.DEFAULT_TIMEOUT)
    return GridItem(gridData, cache, div)
  }

  /**
   * label and image are required in "data", while iconAlign and bgColor may be null. Analytics are
   * parsed from that same data object, not from the outer args.
   */
  private fun parseIconInfoBannerItem(args: JSObject): IconInfoBannerItem {
    val data: JSObject = args.getJSObject("data")
    val label: String = data.getString2("label")
    val image: String = data.getString2("image")
    val iconAlign: String? = data.getStringOpt("iconAlign")
    val bgColor: String? = data.getStringOpt("bgColor")
    val analytics = WidgetsAnalyticsParams.parser.invoke(data)
    val item = LabeledImageItem(label, image, iconAlign, bgColor, analytics)
    val div: Double = args.getDoubleOpt("div") ?: 8.0
    val cache = args.getObjectOpt("cache", SessionStorage.DEFAULT_TIMEOUT)
    return IconInfoBannerItem(item, cache, div)
  }

  /**
   * Only image is required. badges are read as a string list and cast to ArrayList<Any>? for
   * AnalyticsBadgeItem.
   */
  private fun parseImageBannerItem(args: JSObject): ImageBannerItem {
    val data: JSObject = args.getJSObject("data")
    val image: String = data.getString2("image")
    val launch: String? = data.getStringOpt("launch")
    val badges = data.getStringArrayOpt("badges") as ArrayList<Any>?
    val badgesPosition: String? = data.getStringOpt("badgesPosition")
    val analytics = WidgetsAnalyticsParams.parser.invoke(data)
    val item = AnalyticsBadgeItem(image, launch, badges, badgesPosition, analytics)
    val div: Double = args.getDoubleOpt("div") ?: 8.0
    val cache = args.getObjectOpt("cache", SessionStorage.DEFAULT_TIMEOUT)
    return ImageBannerItem(item, cache, div)
  }

  private fun parseImageInfoBanner(args: JSObject): ImageInfoBanner {
    // ImageInfoBannerData is the promo3 PromoBanner under an import alias, and its DEFAULT_SPACING
    // member parses "data".
    val bannerData = ImageInfoBannerData.DEFAULT_SPACING.invoke(args.getJSObject("data")) as ImageInfoBannerData
    val div: Double = args.getDoubleOpt("div") ?: 8.0
    val cache = args.getObjectOpt("cache", SessionStorage.DEFAULT_TIMEOUT)
    return ImageInfoBanner(bannerData, cache, div)
  }

  /**
   * title, desc and bgColor are all optional, so "data" needs no key of its own here beyond what
   * the analytics parser reads.
   */
  private fun parseInfoBanner(args: JSObject): InfoBanner {
    val data: JSObject = args.getJSObject("data")
    val title: String? = data.getStringOpt("title")
    val desc: String? = data.getStringOpt("desc")
    val bgColor: String? = data.getStringOpt("bgColor")
    val analytics = WidgetsAnalyticsParams.parser.invoke(data)
    val infoData = InfoData(title, desc, bgColor, analytics)
    val div: Double = args.getDoubleOpt("div") ?: 8.0
    val cache = args.getObjectOpt("cache", SessionStorage.DEFAULT_TIMEOUT)
    return InfoBanner(infoData, cache, div)
  }

  /**
   * label and bgColor, both optional, go into a LabelColorPayload; this cell reads no analytics.
   */
  private fun parseInfoTextCell(args: JSObject): InfoTextCell {
    val data: JSObject = args.getJSObject("data")
    val label: String? = data.getStringOpt("label")
    val bgColor: String? = data.getStringOpt("bgColor")
    val payload = LabelColorPayload(label, bgColor)
    val div: Double = args.getDoubleOpt("div") ?: 8.0
    val cache = args.getObjectOpt("cache", SessionStorage.DEFAULT_TIMEOUT)
    return InfoTextCell(payload, cache, div)
  }

  /**
   * Every field is optional, and the counter id is read from the lowercase key "counterid".
   */
  private fun parseLaunchBanner(args: JSObject): LaunchBanner {
    val data: JSObject = args.getJSObject("data")
    val id: String? = data.getStringOpt("id")
    val title: String? = data.getStringOpt("title")
    val desc: String? = data.getStringOpt("desc")
    val image: String? = data.getStringOpt("image")
    val launch: String? = data.getStringOpt("launch")
    val counterId: String? = data.getStringOpt("counterid")
    val analytics = WidgetsAnalyticsParams.parser.invoke(data)
    val item = AnalyticsItem(id, title, desc, image, launch, counterId, analytics)
    val div: Double = args.getDoubleOpt("div") ?: 8.0
    val cache = args.getObjectOpt("cache", SessionStorage.DEFAULT_TIMEOUT)
    return LaunchBanner(item, cache, div)
  }

  private fun parseLaunchList(args: JSObject): LaunchList {
    // The list body is a ReceiptListModel built from "data" by its FACTORY.
    val listModel = ReceiptListModel.FACTORY.invoke(args.getJSObject("data")) as ReceiptListModel
    val div: Double = args.getDoubleOpt("div") ?: 8.0
    val cache = args.getObjectOpt("cache", SessionStorage.DEFAULT_TIMEOUT)
    return LaunchList(listModel, cache, div)
  }

  /**
   * Unlike the widget cells, a story offer is read from the top level of args, with no "data"
   * wrapper, div or cache. Analytics also come from args itself, and fixed defaults to false.
   */
  private fun parseStoryOffer(args: JSObject): StoryOffer {
    val id: String? = args.getStringOpt("id")
    val title: String? = args.getStringOpt("title")
    val desc: String? = args.getStringOpt("desc")
    val launch: String? = args.getStringOpt("launch")
    val image: String? = args.getStringOpt("image")
    val badges = args.getStringArrayOpt("badges")
    val months: String? = args.getStringOpt("months")
    val payment: String? = args.getStringOpt("payment")
    val price: String? = args.getStringOpt("price")
    val stories = args.getObjectOpt("stories", StoriesData.ITEM_FACTORY)
    val fixed: Boolean = args.getBooleanOpt("fixed") ?: false
    val analytics = WidgetsAnalyticsParams.parser.invoke(args)
    return StoryOffer(id, title, desc, launch, image, badges, months, payment, price, stories,
        fixed, analytics)
  }

  private fun parseMenuCell(args: JSObject): MenuCell {
    // The menu body is whatever ItemListWidget.creator builds from "data", passed on without a
    // cast.
    val menuData = ItemListWidget.creator.invoke(args.getJSObject("data"))
    val div: Double = args.getDoubleOpt("div") ?: 8.0
    val cache = args.getObjectOpt("cache", SessionStorage.DEFAULT_TIMEOUT)
    return MenuCell(menuData, cache, div)
  }

  /**
   * width and height are optional integers, and stories, when present, are parsed by
   * StoriesData.ITEM_FACTORY.
   */
  private fun parseNewFeaturesCell(args: JSObject): NewFeaturesCell {
    val data: JSObject = args.getJSObject("data")
    val id: String? = data.getStringOpt("id")
    val title: String? = data.getStringOpt("title")
    val image: String? = data.getStringOpt("image")
    val launch: String? = data.getStringOpt("launch")
    val width: Int? = data.getIntOpt("width")
    val height: Int? = data.getIntOpt("height")
    val stories = data.getObjectOpt("stories", StoriesData.ITEM_FACTORY)
    val analytics = WidgetsAnalyticsParams.parser.invoke(data)
    val storyItem = StoryItem(id, title, image, launch, width, height, stories, analytics)
    val div: Double = args.getDoubleOpt("div") ?: 8.0
    val cache = args.getObjectOpt("cache", SessionStorage.DEFAULT_TIMEOUT)
    return NewFeaturesCell(storyItem, cache, div)
  }

  private fun parseSellerInfoCell(args: JSObject): SellerInfoCell {
    // Seller parameters come from the "params" array inside "data". Unlike the two list cells
    // below, an empty array is accepted here.
    val params = args.getJSObject("data").getSafeObjectArray("params", SellerParameter.FACTORY as (JSObject) -> SellerParameter)
    val sellerParameters = SellerParameters(params)
    val div: Double = args.getDoubleOpt("div") ?: 8.0
    val cache = args.getObjectOpt("cache", SessionStorage.DEFAULT_TIMEOUT)
    return SellerInfoCell(sellerParameters, cache, div)
  }

  private fun parseSellerInfoListCell(args: JSObject): SellerInfoListCell {
    val data: JSObject = args.getJSObject("data")
    val itemType: String? = data.getStringOpt("itemType")
    // takeIf turns an empty list into null, and the elvis then throws JSException keyed "items",
    // so the model always holds at least one item.
    val items = data.getSafeObjectArray("items", WidgetListItem.PARSER as (JSObject) -> WidgetListItem).takeIf { it.isNotEmpty() }
        ?: throw JSException("items", "Failed to parse 'JSObject', key: items")
    val analytics = WidgetsAnalyticsParams.parser.invoke(data)
    val listModel = ItemListModel(analytics, itemType, items)
    val div: Double = args.getDoubleOpt("div") ?: 8.0
    val cache = args.getObjectOpt("cache", SessionStorage.DEFAULT_TIMEOUT)
    return SellerInfoListCell(listModel, cache, div)
  }

  /**
   * This is the fallback branch of invoke. Like the seller list cell, it throws when items comes
   * back empty, so a BannerList is never built with zero items.
   */
  private fun parseProductListCell(args: JSObject): ProductListCell {
    val data: JSObject = args.getJSObject("data")
    val items = data.getSafeObjectArray("items", BannerItem.FACTORY as (JSObject) -> BannerItem).takeIf { it.isNotEmpty() }
        ?: throw JSException("items", "Failed to parse 'JSObject', key: items")
    val analytics = WidgetsAnalyticsParams.parser.invoke(data)
    val bannerList = BannerList(items, analytics)
    val div: Double = args.getDoubleOpt("div") ?: 8.0
    val cache = args.getObjectOpt("cache", SessionStorage.DEFAULT_TIMEOUT)
    return ProductListCell(bannerList, cache, div)
  }
}

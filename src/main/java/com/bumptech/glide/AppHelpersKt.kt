/*
 * Gathers top-level helpers used across the app into one Java-visible class: locale-aware date
 * labels and day-level calendar comparisons, mappers that copy one model type into another, a
 * parser that turns a push-payload JSON string into NotificationData, small Compose pieces for
 * dialogs, cards, captions and skeleton placeholders, and builders for the receipt, parking and
 * transfer-confirmation requests. Apart from the cachedFlag field, the functions keep no state of
 * their own. Instead they reach singletons such as LocaleSettings, the payments and transfers SDK
 * components and coil's image loader. Each network helper follows the same order: fill a JSObject
 * body, resolve the URL and headers, build the request, execute it through HttpClient2, and wrap
 * the outcome with a mapper via Results.map.
 */
@file:JvmName("d_2")

package com.bumptech.glide

import analytics9.TargetAnalyticData
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import api.config.EndpointList
import banner.AdBannerContent
import app.cellselector.CellSelectorUiModel
import account5.Account2 as CardAccount
import app.ui.compose4.AvatarType
import app.ui.compose4.ButtonBarType
import app.ui.compose4.DsCellStyle
import app.ui.compose4.GridCellSet
import app.ui.compose4.RepeatedTitlePlaceholder
import app.ui.compose4.TableCell
import clicks.LinkClickAction
import core.captionStyle
import core.containerContentStyle
import core.createButtonStyle
import core.labelStyle
import core.linkStyle
import core.primaryContentStyle
import app.call.status.UiHelpers
import app.util.date.DateUtils
import app.deferred2.MappedResult
import androidx.compose.ui.layout.ScaleFactor as ScaleValues
import designsystem.ContentMode
import app.ui.bridge2.CornersType
import buttonbar.ButtonBarSkeleton as ButtonBarPlaceholder
import dialogs.resolveTextStyle
import util.showMessage
import endpoints.EndpointRegistry as EndpointsProvider
import androidx.compose.foundation.LocalIndication
import app.auth.session.SwitchLambda
import app.model4.OuterMode
import flows.UrlResponseMapper
import fontfamily.fontFamilyOf
import fonts.FontVariationSetting
import app.base5.BaseFragment
import app.net.headers.HttpClient2
import coil3.SingletonImageLoader as SharedImageLoader
import coil3.compose.AsyncImagePainter as ImagePainter
import coil3.request.ImageRequest as ImageLoadRequest
import ui.island.IslandUiModel
import app.json.JSObject
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import app.label.payload.LabelColorPayload
import localization.LocaleSettings
import mappers.ResponseMapper
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.platform.LocalDensity
import app.timer.boundedRipple
import app.timer.rememberMaxFontScale
import app.currency2.Currency
import app.currency2.formatCurrency
import app.model2.BadgeAndText
import app.model2.Divider
import app.model2.Icon2
import app.model2.IconTinted
import app.model2.NavBar2UiModel
import app.model2.ParcelableEvent as NavBarTrailing
import app.model2.TextOnly
import app.flow.async.BaseActivity
import app.model9.BaseModel
import app.model9.DestinationData
import app.model9.NotificationButton
import app.model9.NotificationChannel2
import app.model9.NotificationData
import app.model9.SerializedPairModel
import app.model9.SingleValueModelA
import app.model9.SingleValueModelB
import app.model9.SingleValueModelC
import app.model9.SingleValueModelD
import app.banners.AbstractOffer
import app.banners.InfoTextCell
import app.banners.ReceiptInfoItem
import app.banners.SubscriptionItem
import app.banners.TypStatusItem
import coil3.compose.rememberAsyncImagePainter
import app.payment.model.JsObjectMapper
import payments.PaymentsSdk
import requestconfig.DefaultRequestConfig
import requests.Requests
import results.Results
import app.callbacks.SwitchedSupplier as SelectionStateInit
import semanticsblocks.TextSemanticsBlock
import app.transfer.bottomsheet.BottomSheetData
import bottomsheet.BottomSheetModel
import app.viewcode.toDetailsModel
import app.shortcut.ShortcutInfo
import app.error.SmsInputType
import app.request2.PaymentRequest
import app.subscription.SubscriptionNotificationData
import app.subscription.SubscriptionState
import accounts2.ServerTargetAccount
import titlecard.TitleCardContent
import titlecard.TitleStateInit
import ui.model.Caption
import ui.model.Link
import ui.model.ParcelableEmptyMarker as NoCaption
import ui.model.Modification
import ui.model.TitleUiModel
import app.transfer7.TransferInfoModel
import app.transfer7.TransferItem
import app.transfer7.TransferReceiptModel
import app.transfer7.TransferStatusInfoModel
import app.transfer7.TransferSubscriptionModel
import app.transfers.TransferHttpRequest
import app.di4.ComponentHolder as TransfersSdk
import uisupport.Island
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

@JvmField
var cachedFlag: Boolean? = null

/**
 * Builds a month label from a standalone month name. The year is added only when the date is
 * outside the current year, as judged by DateUtils.isSameYear. A date in the current year yields
 * the month alone, and a date in another year yields the month followed by a two-digit year.
 */
fun formatMonthTitle(date: Date): String {
    val isCurrentYear = DateUtils.isSameYear(date)
    var res = if (isCurrentYear) {
        // The locale comes from the app's language code at call time. When there is no code, null
        // is passed through to formatDateWithLocale.
        DateUtils.formatDateWithLocale(
            date,
            "LLLL",
            LocaleSettings.getInstance().languageCode().let { if (it != null) Locale(it) else null }
        )
    } else {
        DateUtils.formatDateWithLocale(
            date,
            "LLLL \u2019yy",
            LocaleSettings.getInstance().languageCode().let { if (it != null) Locale(it) else null }
        )
    }
    return res
}

/**
 * The painter is remembered across recompositions and always loads through the process-wide
 * singleton loader, looked up from the current composition's context.
 */
@Composable
fun buildImagePainter(request: ImageLoadRequest): ImagePainter {
    return rememberAsyncImagePainter(request, SharedImageLoader.get(LocalContext.current))
}

@Composable
fun buildImagePainterWithFallback(
    url: Any?,
    placeholder: Painter?,
    error: Painter?
): ImagePainter {
    val contentScale = ContentScale.Fit
    // The error painter doubles as the fallback painter. This is coil-compose's singleton
    // rememberAsyncImagePainter (its state and placeholder/error transform are coil internals;
    // no callbacks, the default filter quality Low).
    return rememberAsyncImagePainter(url, placeholder, error, error, contentScale = contentScale)
}

/**
 * Moves the time to the last whole second of the same date and leaves year, month and day
 * untouched. Milliseconds are set to 0, not 999, so the result is exactly 23:59:59.000.
 */
fun GregorianCalendar.setEndOfDay() {
    this.set(Calendar.HOUR_OF_DAY, 23)
    this.set(Calendar.MINUTE, 59)
    this.set(Calendar.SECOND, 59)
    this.set(Calendar.MILLISECOND, 0)
}

/**
 * Copies a card account into the server-side target shape field by field. The id becomes
 * productId, and the currency object is reduced to its code string.
 */
fun CardAccount.toTransactionModel() = ServerTargetAccount(
    productId = id,
    currency = currency.code,
    scannedExpDate = scannedExpDate,
    scannedEmbossedName = scannedEmbossedName,
    type = type,
    cardNumber = cardNumber,
    cardHolderName = cardHolderName,
    bankName = bankName
)

/**
 * Each button is converted with toDetailsModel. A null button list stays null rather than becoming
 * empty.
 */
fun BottomSheetData.toPaymentDetails() = BottomSheetModel(
    id = this.id,
    title = title,
    description = description,
    imageUrl = imageUrl,
    imageAlign = imageAlign,
    buttons = buttons?.map { it.toDetailsModel() },
    analyticsData = analyticsData,
    type = type
)

/**
 * Turns a push payload JSON string into NotificationData. Required keys (messageId, threadId,
 * targetUrl, channel, and the code and name inside it) are read with get* calls. Everything else
 * is read with opt* calls, whose nullable results get the defaults seen below.
 */
fun parsePushNotification(from: String, category: String): NotificationData {
    val data = JSObject(from)
    val extData = data.optObject("ext")
    // The id depends only on the category string, so two pushes of the same category get the same
    // id. Different categories can still collide if their hashes match.
    val notificationId = category.hashCode()

    val msgId = data.getString("messageId")
    val threadId = data.getString("threadId")
    val topicIdValue = data.optInt("topicId")
    // A "chatGuide" thread always gets the fixed topic 101011, whatever topicId says. Otherwise a
    // positive topicId is kept, and a missing, zero or negative one becomes -1. For example,
    // topicId 7 stays 7, while 0 becomes -1.
    val topicId = if (data.getString("threadId") == "chatGuide") {
        101011
    } else if (topicIdValue != null && topicIdValue > 0) {
        topicIdValue
    } else {
        -1
    }

    val title = data.optString("title")
    val text = data.optString("body")
    val type = data.optString("type")
    // Picks the payload model from "type". Only "otpCode" reads ext.code, and it uses getString.
    // "image" reads both iconUrl and imageUrl, and the other types read iconUrl alone. "default"
    // and any unknown type produce the same SingleValueModelC. When "ext" is absent, every ext
    // value is null.
    val model: BaseModel = when (type) {
        "otpCode" -> SingleValueModelA(extData?.getString("code"))
        "icon" -> SingleValueModelD(extData?.optString("iconUrl"))
        "image" -> SerializedPairModel(
            extData?.optString("iconUrl"),
            extData?.optString("imageUrl")
        )
        "transfer" -> SingleValueModelB(extData?.optString("iconUrl"))
        "default" -> SingleValueModelC(extData?.optString("iconUrl"))
        else -> SingleValueModelC(extData?.optString("iconUrl"))
    }

    // Every "/messenger" in the URL is replaced by "/messages", case-sensitively. For example,
    // "/messenger/42" becomes "/messages/42".
    val path = data.getString("targetUrl").replace("/messenger", "/messages", false)
    // The channel object is required, and its code and name are read with getString. Only the
    // sound is optional.
    val channel = data.getJSObject("channel").run {
        NotificationChannel2(
            getString("code"),
            getString("name"),
            optString("sound")
        )
    }
    // An absent notifyPolicy becomes 0.
    val notifyPolicy = data.optInt("notifyPolicy") ?: 0

    // "orgId" is read, but the organisation id always ends up as -1
    data.optInt("orgId")
    val orgId: Int? = if (data.getString("threadId") == "chatGuide") -1 else -1
    val orgName = data.optString("orgName")
    // The button is optional as a whole. Once present, its action and title are read with
    // getString and only the url is optional.
    val button = data.optObject("button")?.run {
        NotificationButton(
            getString("action"),
            getString("title"),
            optString("url")
        )
    }

    // Destination is optional, and all three of its fields are read with optString, so each may be
    // null independently.
    val destination = data.optObject("destination")?.run {
        DestinationData(
            optString("destination"),
            optString("webUrl"),
            optString("objectId")
        )
    }

    // "show" defaults to true when absent. The badge policy list loses duplicate entries, and
    // distinct keeps the first occurrence of each in its original order.
    return NotificationData(
        notificationId,
        msgId,
        path,
        title,
        text,
        threadId,
        topicId,
        notifyPolicy,
        orgId,
        orgName,
        model,
        channel,
        button,
        destination,
        data.optBoolean("show") ?: true,
        data.getStringList("badgesPolicy").distinct(),
        data.optString("callUrl"),
        data.optString("tag")
    )
}

/**
 * Maps transfer items to offer items in input order. Any item that is not one of the four handled
 * subtypes yields null and is dropped, so the result can be shorter than the input. Every built
 * item gets null and 0.0 as its last two arguments.
 */
fun List<TransferItem>.mapNotificationsToItems(): ArrayList<AbstractOffer> {
    val items = ArrayList<AbstractOffer>()

    forEach {
        val item = when (it) {
            is TransferStatusInfoModel -> it.data.let { extData ->
                val fullAmountLabel = extData.run {
                    // compareTo ignores scale, so an amount of 0.00 counts as zero here and gets
                    // no foreign label, just like 0.
                    if (foreignAmountCurrency != null && foreignAmount?.compareTo(BigDecimal.ZERO) != 0) {
                        foreignAmount.formatCurrency(foreignAmountCurrency, true)
                    } else null
                }
                val amountLabel = extData.run {
                    if (transferAmount != BigDecimal.ZERO && transferAmount != null) {
                        // A transfer amount with no currency is formatted as KZT.
                        transferAmount.formatCurrency(transferCurrency ?: Currency.KZT, true)
                    } else null
                }
                // The foreign-amount label is passed after the transfer-amount label. Either one
                // is null when its condition above fails.
                val paymentRequest = PaymentRequest(16, extData.description, extData.message, amountLabel, fullAmountLabel, null)
                TypStatusItem(paymentRequest, null, 0.0)
            }
            is TransferReceiptModel -> it.data.run {
                // The receipt's title, description and launch URL go into a ShortcutInfo tagged
                // "receiptInfo".
                ReceiptInfoItem(ShortcutInfo(title, description, launchUrl, "receiptInfo"), null, 0.0)
            }
            is TransferSubscriptionModel -> mapCardStatusItem(it)
            is TransferInfoModel -> it.data.description.let { text ->
                InfoTextCell(LabelColorPayload(text, null), null, 0.0)
            }
            else -> null
        }
        item?.let { items.add(it) }
    }
    return items
}

/**
 * Whether subscriptionId is present decides both the state and the text. With an id, the item is
 * ACTIVE with savedDescription. Without one, it is DISABLED with unsavedDescription.
 */
fun mapCardStatusItem(model: TransferSubscriptionModel): SubscriptionItem {
    val data = model.data.let { payload ->
        val subscriptionId = payload.subscriptionId
        SubscriptionNotificationData(
            payload.fullName,
            state = if (subscriptionId != null) SubscriptionState.ACTIVE else SubscriptionState.DISABLED,
            description = (if (subscriptionId != null) payload.savedDescription else payload.unsavedDescription)
        )
    }
    return SubscriptionItem(data, null, 0.0)
}

/**
 * Shows a message with a warning icon on the left and the title and optional description in the
 * centre. buttonText is only tested for null: a non-null value puts a close icon on the right, and
 * null puts a Divider there. Taps on the left go to onClick, and taps on the right go to onClose.
 */
@Composable
fun ShowInfoDialog(
    title: String,
    description: String? = null,
    buttonText: String? = null,
    onClick: () -> Unit,
    onClose: () -> Unit = {},
) {
    val button: NavBarTrailing =
        if (buttonText != null) IconTinted(2131231554, iconContentDescription = stringResource(id = R.string.close)) else Divider
    showMessage(
        data = NavBar2UiModel(
            leftContent = Icon2(R.drawable.icon_warning_24, R.color.material_error),
            centerContent = BadgeAndText(title, description, null, null),
            rightContent = button,
        ),
        leftContentListener = onClick,
        rightContentFirstListener = onClose, rightContentSecondListener = null, languageListener = null
    )
}

// Chosen: ScaleValues is Compose's ScaleFactor(scaleX, scaleY) by its name (two scale values, 1f each); the `density` package would read it as Density(density, fontScale), and nothing calls this to decide.
fun defaultScale(): ScaleValues = ScaleValues(1f, 1f)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RenderAdBanner(
    modifier: Modifier,
    model: CellSelectorUiModel,
    onClick: () -> Unit
) {
    // The saved selection state is keyed on model.isSelected, so a new selected value from the
    // model discards the saved state and runs the initializer again. The initializer is remembered
    // per model instance.
    val current = rememberSaveable(model.isSelected, init = remember(model) { SelectionStateInit(model, 2) } as () -> androidx.compose.runtime.MutableState<Boolean>)
    // Ripple and indication are switched off for the banner content.
    // Chosen: feedback.NoFeedback's indication/configuration stand nowhere; this is the triple the first commit's
    // CardComponents gives in the same form (NoIndication, fixedDensity), as the project mended it (d05a629ad).
    CompositionLocalProvider(
        LocalRippleConfiguration provides null,
        LocalIndication provides boundedRipple,
        LocalDensity provides rememberMaxFontScale()
    ) {
        // The banner content receives the saved state holder, not a plain Boolean, so it can read
        // and change the selection itself.
        AdBannerContent(modifier, onClick, current, model)
    }
}

/**
 * Draws an empty box filled with a color resource. Without an explicit shape, it uses rounded
 * corners sized by a dimension resource.
 */
@Composable
fun RoundedContainer(
    modifier: Modifier,
    shape: RoundedCornerShape? = null,
) {
    val color = colorResource(2131099705)
    val resolvedShape = shape ?: RoundedCornerShape(dimensionResource(2131165185))
    Box(
        modifier.then(
            android.support.v4.media.session.b_2.F(Modifier.background(color, resolvedShape))
        )
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StatusIconCard(
    modifier: Modifier,
    item: TitleUiModel
) {
    // Both values come from the same item with different selectors (0 and 1) and are cast to their
    // expected types. Each is saved and re-created only when the item changes.
    val colors = rememberSaveable(init = remember(item) { TitleStateInit(item, 0) }) as ContentMode
    val caption = rememberSaveable(init = remember(item) { TitleStateInit(item, 1) }) as Modification

    // The gap is chosen by whether the description has visible text. A null, empty or
    // whitespace-only description takes the second dimension.
    val spacing = if (!item.description.isNullOrBlank()) 2131165277 else 2131165279

    // The same chosen triple as RenderAdBanner's.
    CompositionLocalProvider(
        LocalRippleConfiguration provides null,
        LocalIndication provides boundedRipple,
        LocalDensity provides rememberMaxFontScale()
    ) {
        TitleCardContent(modifier, spacing, colors, item, caption)
    }
}

@Composable
fun TitledIconRow(
    modifier: Modifier,
    colors: ContentMode,
    text: String,
    label: String?
) {
    // Only PRIMARY_FORCE_CONTAINER changes the label's color and style, to the button style. Every
    // other mode uses the label style and the default label color.
    val textColor = when (colors) {
        ContentMode.PRIMARY_FORCE_CONTAINER -> 2131099751
        else -> 2131099749
    }

    val style = when (colors) {
        ContentMode.PRIMARY_FORCE_CONTAINER -> createButtonStyle()
        else -> labelStyle()
    }

    // This when has no else branch, so as an expression it compiles only because these three cases
    // cover every ContentMode.
    val contentStyle = when (colors) {
        // A 24 sp, weight 700 style with 28 sp line height, built here instead of taken from the
        // shared style helpers.
        ContentMode.TRANSPARENT_FORCE_LABEL_AND_CONTENT -> TextStyle(
            fontSize = 24.sp,
            fontFamily = fontFamilyOf(fontListOf(FontVariationSetting(FontWeight(700)))),
            letterSpacing = 0.sp,
            lineHeight = 28.sp
        )
        ContentMode.TRANSPARENT_FORCE_CONTAINER -> containerContentStyle()
        ContentMode.PRIMARY_FORCE_CONTAINER -> primaryContentStyle()
    }

    Column(modifier) {
        // The main text keeps one color in every mode, and only its style varies. The semantics
        // block is remembered per text value.
        Text(
            text,
            Modifier.semantics(false, remember(text) { TextSemanticsBlock(text, 11) }),
            colorResource(2131099749),
            style = resolveTextStyle(contentStyle)
        )

        // The spacer and the label appear only together, so a null label leaves no trailing gap.
        if (label != null) {
            Spacer(Modifier.height(dimensionResource(2131165277)))
            Text(
                label,
                Modifier,
                colorResource(textColor),
                style = resolveTextStyle(style)
            )
        }
    }
}

@Composable
fun ListItemOrNull(
    item: Modification
) {
    // Renders nothing for NoCaption, plain caption text for Caption, and clickable link text for
    // Link.
    when (item) {
        NoCaption -> {}
        is Caption -> Text(
            item.caption,
            Modifier,
            colorResource(2131099751),
            style = captionStyle()
        )
        is Link -> {
            // remember has no keys, so one handler instance survives recompositions even when the
            // item changes.
            val onActionClick = remember { LinkClickAction(15) }
            Text(
                item.linkText,
                Modifier.clickable(onClick = onActionClick),
                colorResource(2131099653),
                style = linkStyle()
            )
        }
    }
}

/**
 * Lays out a static skeleton: an island with bottom corners holding a compact table cell and two
 * avatar rows, a gap, an island with top corners holding a title placeholder and a badge avatar
 * row, and then a single button bar placeholder. Nothing in it depends on data.
 */
@Composable
fun ContentWrapper(
    modifier: Modifier
) {
    Column(modifier) {
        val colors = listOf(
            TableCell(2, DsCellStyle.COMPACT),
            GridCellSet(AvatarType.DEFAULT, 1),
            GridCellSet(AvatarType.DEFAULT, 1)
        )

        Island(
            null,
            IslandUiModel(
                uiList = colors,
                cornersType = CornersType.BOTTOM
            )
        )

        Spacer(Modifier.height(dimensionResource(2131165277)))

        Island(
            null,
            IslandUiModel(
                uiList = listOf(
                    RepeatedTitlePlaceholder(1),
                    GridCellSet(AvatarType.BADGE, 1)
                ),
                cornersType = CornersType.TOP
            )
        )

        ButtonBarPlaceholder(ButtonBarType.SINGLE)
    }
}

/**
 * The allowed number of tries is formatted into the message text. Taps on the info icon go to
 * onClick, and taps on the phone icon go to onSecondary.
 */
@Composable
fun ShowCountError(
    maxTries: Int,
    onClick: () -> Unit,
    onSecondary: () -> Unit
) {
    showMessage(
        data = NavBar2UiModel(
            leftContent = Icon2(R.drawable.icon_info_24, R.color.material_error),
            centerContent = TextOnly(stringResource(2131952452, maxTries), null),
            rightContent = IconTinted(R.drawable.icon_phone_24),
        ),
        leftContentListener = onClick,
        rightContentFirstListener = onSecondary, rightContentSecondListener = null, languageListener = null
    )
}

/**
 * Posts the receipt URL to the endpoint registered as "Get Receipt URL" and maps the response with
 * ResponseMapper.
 */
fun requestReceiptUrl(receiptUrl: String): MappedResult<*, *> {
    val body = JSObject(null as String?)
    body.putString("receiptUrl", receiptUrl)

    val endpointList: EndpointList = (PaymentsSdk.getComponent().endpoints as EndpointsProvider).endpoints()
    val endpoint = endpointList["Get Receipt URL"]
    val headerNames = endpoint.headerNames
    // Headers listed by name on the endpoint are resolved through the HTTP client. Without a name
    // list, only the endpoint's fixed headers are sent, and those may be null.
    val resolvedHeaders = if (headerNames != null) {
        (PaymentsSdk.getComponent().httpClient as HttpClient2).buildHeadersByName(headerNames.toTypedArray())
    } else {
        null
    }
    var headers = endpoint.headers
    if (resolvedHeaders != null) {
        // With Map plus, the right-hand map wins on duplicate keys, so a fixed endpoint header
        // overrides a resolved one with the same name.
        headers = resolvedHeaders + (headers ?: emptyMap())
    }
    val request = Requests.create(DefaultRequestConfig(), endpoint.url, body, headers)
    return Results.map(
        (PaymentsSdk.getComponent().httpClient as HttpClient2).execute(request),
        ResponseMapper(1)
    )
}

/**
 * Sends the service ids and coordinates to the "Pay Parking Number URL" endpoint. Header
 * resolution and merging work exactly as in requestReceiptUrl, and the response is mapped with
 * UrlResponseMapper.
 */
fun requestParkingPaymentUrl(
    serviceId: String?,
    serviceParameterId: String?,
    coordX: Double,
    coordY: Double
): MappedResult<*, *> {
    val body = JSObject(null as String?)
    body.putString("serviceId", serviceId)
    body.putString("serviceParameterId", serviceParameterId)
    body.putDouble("coordX", coordX)
    body.putDouble("coordY", coordY)

    val endpointList: EndpointList = (PaymentsSdk.getComponent().endpoints as EndpointsProvider).endpoints()
    val endpoint = endpointList["Pay Parking Number URL"]
    val headerNames = endpoint.headerNames
    val resolvedHeaders = if (headerNames != null) {
        (PaymentsSdk.getComponent().httpClient as HttpClient2).buildHeadersByName(headerNames.toTypedArray())
    } else {
        null
    }
    var headers = endpoint.headers
    if (resolvedHeaders != null) {
        headers = resolvedHeaders + (headers ?: emptyMap())
    }
    val request = Requests.create(DefaultRequestConfig(), endpoint.url, body, headers)
    return Results.map(
        (PaymentsSdk.getComponent().httpClient as HttpClient2).execute(request),
        UrlResponseMapper(10)
    )
}

/**
 * Posts a transfer confirmation to the given URL. The body holds the transfer id, the SMS code and
 * its input type, and the CVV.
 */
fun confirmTransfer(
    transferId: String,
    smsCode: String?,
    smsInputType: SmsInputType,
    cardCVV: String?,
    requestUrl: String,
    requestParams: Map<String, String>?,
    useSpecialTimeout: Boolean
): MappedResult<*, transfer.model.TransferTransactionResponse> {
    val builder = TransferHttpRequest()
    val json = JSObject(null as String?)
    json.putString("transferId", transferId)
    json.putString("smsCode", smsCode)
    json.putString("smsInputType", smsInputType.value)
    json.putString("cardCVV", cardCVV)

    // requestParams is added only when non-null, so a null map leaves the key out of the body
    // entirely.
    if (requestParams != null) {
        json.putStringMap("requestParams", requestParams)
    }

    builder.jsBody(json)
    builder.url(requestUrl)
    // The flag only sets the request version. Both timeout arguments below stay 60000 either way.
    if (useSpecialTimeout) {
        builder.version("4.6")
    }
    val request = builder.build()
    return Results.map(
        (TransfersSdk.getInstance().httpClient as HttpClient2).executeWithTimeouts<Any?>(request, 60000, 60000),
        JsObjectMapper(9)
    )
}

/**
 * m goes straight into Calendar.MONTH, which counts from 0, so m = 2 means the third month.
 * Minutes, seconds and milliseconds keep the current time's values because only the hour is reset.
 * The default calendar is lenient, so an out-of-range day rolls into the next month.
 */
fun createDate(d: Int, m: Int, y: Int): GregorianCalendar {
    return GregorianCalendar().apply {
        set(Calendar.YEAR, y)
        set(Calendar.MONTH, m)
        set(Calendar.DATE, d)
        set(Calendar.HOUR_OF_DAY, 0)
    }
}

/**
 * Uses the application context when available, so the returned preferences do not hold on to an
 * Activity.
 */
fun Context.getMessagingPreferences(): SharedPreferences {
    val context = applicationContext ?: this
    return context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
}

/**
 * Only "ru-RU" and "kk-KZ" are recognised, and every other tag falls back to Russian. The
 * configuration is copied first, so the context's own resources are not changed.
 */
fun getLocalizedStringByTag(resId: Int, context: Context, locale: String): String {
    val appLocale = if (locale == "ru-RU") Locale("ru") else
        if (locale == "kk-KZ") Locale("kk") else Locale("ru")

    val config = Configuration(context.resources.configuration).apply {
        setLocale(appLocale)
    }

    return context.createConfigurationContext(config).resources.getString(resId)
}

/**
 * Reads one string in the given locale through a copied configuration, leaving the application's
 * own resources unchanged.
 */
fun getLocalizedString(application: GarroroKzApp, resId: Int, locale: Locale): String {
    val config = Configuration(application.resources.configuration).apply {
        setLocale(locale)
    }

    return application.createConfigurationContext(config).resources.getString(resId)
}

/**
 * Compares year, then month, then day, and ignores the time of day. Because && binds tighter than
 * ||, this is three alternatives: an earlier year, the same year with an earlier month, or the
 * same year and month with a day that is not later. Two moments on the same day therefore return
 * true.
 */
fun GregorianCalendar.isBeforeOrSameDay(date: Calendar): Boolean {
    return get(Calendar.YEAR) < date.get(Calendar.YEAR) ||
            get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
            get(Calendar.MONTH) < date.get(Calendar.MONTH) ||
            get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
            get(Calendar.MONTH) == date.get(Calendar.MONTH) &&
            get(Calendar.DATE) <= date.get(Calendar.DATE)
}

/**
 * Mirrors isBeforeOrSameDay with the comparisons reversed, so two moments on the same day also
 * return true here.
 */
fun GregorianCalendar.isAfterOrSameDay(date: Calendar): Boolean {
    return get(Calendar.YEAR) > date.get(Calendar.YEAR) ||
            get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
            get(Calendar.MONTH) > date.get(Calendar.MONTH) ||
            get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
            get(Calendar.MONTH) == date.get(Calendar.MONTH) &&
            get(Calendar.DATE) >= date.get(Calendar.DATE)
}

/**
 * Starts the payment flow on the given activity. The outer mode wraps a callback taken from the
 * activity, and the analytics data and fragment travel in the lambda passed last.
 */
fun openPaymentFlow(
    activity: BaseActivity,
    fragment: BaseFragment,
    analyticData: TargetAnalyticData,
    maskDao: String?
) {
    val flowClass = PaymentMainFlow::class.java
    val outerSource = UiHelpers.callbackOf(activity)
    activity.startFlow(
        flowClass,
        OuterMode(outerSource),
        false,
        maskDao,
        SwitchLambda(24, analyticData, fragment)
    )
}

/**
 * Day and month label that adds a two-digit year only outside the current year. Because the day
 * comes first, it uses the "MMMM" month form rather than the standalone "LLLL" form used by
 * formatMonthTitle.
 */
fun formatDayMonth(date: Date): String {
    val isCurrentYear = DateUtils.isSameYear(date)
    var res = if (isCurrentYear) {
        DateUtils.formatDateWithLocale(
            date,
            "d MMMM",
            LocaleSettings.getInstance().languageCode().let { if (it != null) Locale(it) else null }
        )
    } else {
        DateUtils.formatDateWithLocale(
            date,
            "d MMMM \u2019yy",
            LocaleSettings.getInstance().languageCode().let { if (it != null) Locale(it) else null }
        )
    }
    return res
}

/*
 * Packs many unrelated single-argument actions into one function object, chosen by a fixed integer
 * id. The actions fall into a few groups: parsers that build models from a JSObject, Koin setup
 * for the payment and QR components, SQLite statements that clear or count tables, feature-name
 * checks, ExecuteScope flag setters, and type-only checks. Each branch first casts the untyped
 * argument to the type it expects, so the caller must pair each id with the matching argument
 * type. Otherwise a ClassCastException is thrown. The result is returned as Any?, and callers must
 * cast it back themselves.
 */
package app.transfer.flow

import app.analytics6.WidgetsAnalyticsParams
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.fragment.app.Fragment
import androidx.sqlite.SQLiteConnection
import app.appsettings.updater.AppConfigManager
import app.model.notice.PeriodSelectionUi
import app.carousel2.CarouselData
import app.carousel2.HeaderData
import app.api.requests.LoadMessageResponse
import app.startup2.ComponentHolder
import app.alert.AlertDialogFragment
import app.fragment3.ExecuteScope
import app.model4.Feature
import app.history2.HistoryItem
import app.json.JSObject
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core_utils.json.JSException
import kz.garroro.mobile.transfers.flow.TransferSearchFlow
import app.blocks2.LabelData
import app.chat.mapper.MessageMapper
import app.loader.WebStorageHolder as MiniAppConfigSource
import opay.OPayComponent
import opay.oPayModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import app.parcel8.AnalyticsParcel
import app.barcode.PaymentStatus
import app.providers2.AppProvider
import bill.BillLine
import qrbill.CameraFlag
import bill.QrBillInfo
import qrbill.QrBillResult
import qrdi.QrComponent
import qrdi.qrModule
import app.state6.SavedStateBase
import app.widget.state.NumberedStepData
import app.banners.StoryOffer
import kz.garroro.mobile.modules.payments.main.model.ItemType as CarouselItemType

/**
 * Each instance performs exactly one action for its lifetime, since id is set only at construction
 * and is read on every call.
 */
class TransferActionDispatcher(
    val id: Int,
) : (Any?) -> Any? {

    /**
     * Ids not listed below, including negative ones, fall to the else branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            // Hands the saved state to TransferSearchFlow.subscribeTopic and returns whatever that
            // call returns.
            0 -> {
                val v = p1 as SavedStateBase
                TransferSearchFlow.subscribeTopic(v)
            }
            1 -> {
                // Delegates the check to TransferSearchFlow, whereas id 13 compares the feature
                // name directly.
                val feature = p1 as Feature
                TransferSearchFlow.isReceiptRedesignFeature(feature)
            }
            2 -> {
                // Ids 2 and 3 both mark the scope as unsuccessful and return the setter's result.
                val scope = p1 as ExecuteScope
                scope.setSuccessful(false)
            }
            3 -> {
                val scope = p1 as ExecuteScope
                scope.setSuccessful(false)
            }
            4 -> {
                val scope = p1 as SQLiteConnection
                // step executes the DELETE, and use closes the statement even if step throws; the
                // branch returns Unit, not the step result.
                scope.prepare(
                    "DELETE FROM events",
                ).use {
                    it.step()
                }
                Unit
            }
            5 -> {
                val scope2 = p1 as SQLiteConnection
                scope2
                    .prepare(
                        "SELECT COUNT(*) FROM events",
                    ).use {
                        // This return leaves invoke itself, because use is inline, and use still
                        // closes the statement first. No row or a NULL count gives null; otherwise
                        // the Long is narrowed with toInt, so 5 rows yields 5.
                        return if (!it.step()) {
                            null
                        } else {
                            if (it.isNull(0)) {
                                null
                            } else {
                                it.getLong(0).toInt()
                            }
                        }
                    }
            }
            6 -> {
                // Clears user_properties the same way id 4 clears events.
                val scope3 = p1 as SQLiteConnection
                scope3
                    .prepare(
                        "DELETE FROM user_properties",
                    ).use {
                        it.step()
                    }
                Unit
            }
            7 -> {
                val target4 = p1 as JSObject
                val rawId3 = target4.getStringOpt("id")
                val bottom3 = target4.getStringOpt("bottom")
                val bottomUrl3 = target4.getStringOpt("bottomUrl")
                // itemType is required, and the !! throws when fromStringValue returns null for
                // it, for example on an unrecognised item type.
                val itemType3 = target4.getString2("itemType")
                val itemType12 = CarouselItemType.fromStringValue(itemType3)!!
                val headerObj3 = target4.getJSObjectOpt("header")
                // The optional header is parsed field by field exactly as id 8 does it; a missing
                // header object gives null.
                val header2: HeaderData? =
                    if (headerObj3 != null) {
                        HeaderData(
                            size = headerObj3.getIntOpt("size"),
                            color = headerObj3.getStringOpt("color"),
                            title = headerObj3.getStringOpt("title"),
                            desc = headerObj3.getStringOpt("desc"),
                        )
                    } else {
                        null
                    }
                // row is read with getInt and visibleCount with getDoubleOpt, so only visibleCount
                // may be absent.
                val rows2 = target4.getInt("row")
                val visibleItems2 = target4.getDoubleOpt("visibleCount")
                val items3 =
                    target4
                        .getSafeObjectArray("items", StoryOffer.DEFAULT_SIZE)
                        .takeIf { it.isNotEmpty() }
                        ?: throw JSException("items", "Failed to parse 'JSObject', key: items")
                val rotation2 = target4.getBooleanOpt("rotation") ?: false
                // The analytics parameters are parsed from the same top-level object, not from a
                // nested key.
                val analyticsParams3 = WidgetsAnalyticsParams.PARSER.invoke(target4) as WidgetsAnalyticsParams
                CarouselData(
                    id = rawId3,
                    bottom = bottom3,
                    bottomUrl = bottomUrl3,
                    itemType = itemType12,
                    header = header2,
                    row = rows2,
                    visibleCount = visibleItems2,
                    items = items3,
                    rotation = rotation2,
                    analyticsParams = analyticsParams3,
                )
            }
            8 -> {
                val target3 = p1 as JSObject
                // Every header field is optional, so an empty object yields a HeaderData of all
                // nulls.
                HeaderData(
                    size = target3.getIntOpt("size"),
                    color = target3.getStringOpt("color"),
                    title = target3.getStringOpt("title"),
                    desc = target3.getStringOpt("desc"),
                )
            }
            9 -> {
                val target2 = p1 as JSObject
                // title and style are required strings; button is optional and built with
                // LabelData.DEFAULT_FACTORY.
                val type = target2.getString2("title")
                val text = target2.getString2("style")
                val buttonLabelData =
                    target2.getObjectOpt("button", LabelData.DEFAULT_FACTORY)
                        as LabelData?
                val analyticsParameters =
                    target2.getStringMapSafe(
                        "analyticsData",
                    )
                        ?: emptyMap()
                AnalyticsParcel(
                    title = type,
                    style = text,
                    payload = buttonLabelData,
                    analyticsParameters = analyticsParameters,
                )
            }
            10 -> {
                val char = p1 as Char
                "$char=0"
            }
            11 -> {
                val app = p1 as KoinApplication
                // Binds the Android context taken from OPayComponent's app provider, then
                // registers oPayModule built from the same dependencies.
                app.androidContext(
                    (OPayComponent.dependencies.appProvider as AppProvider).context,
                )
                app.modules(
                    oPayModule(OPayComponent.dependencies),
                )
                Unit
            }
            12 -> {
                val target =
                    p1 as
                    JSObject
                val iconUrl = target.getStringOpt("iconUrl")
                val id = target.getString2("paymentId")
                val status = target.getStringOpt("paymentStatus")
                // The status string is matched against each PaymentStatus's serverValue, and a
                // missing or unmatched status such as "x" becomes UNKNOWN rather than failing.
                val paymentStatus =
                    PaymentStatus.values().firstOrNull { it.serverValue == status }
                        ?: PaymentStatus.UNKNOWN
                val date = JSObject.getDate(target, "paymentDate")
                // amount, bonus, paymentId, displayAmount, title, description and receiptUrl are
                // required; iconUrl and paymentStatus may be absent, and isPromo defaults to
                // false.
                val amount = target.getBigDecimal("amount")
                val displayAmount =
                    target.getString2(
                        "displayAmount",
                    )
                val bonus = target.getBigDecimal("bonus")
                val isPromo = target.getBooleanOpt("isPromo") ?: false
                val title = target.getString2("title")
                val description = target.getString2("description")
                val analyticsData = target.getStringMapSafe("analyticsData") ?: emptyMap()
                val receiptUrl = target.getString2("receiptUrl")
                HistoryItem(
                    iconUrl = iconUrl,
                    paymentId = id,
                    paymentStatus = paymentStatus,
                    paymentDate = date,
                    amount = amount,
                    displayAmount = displayAmount,
                    bonus = bonus,
                    isPromo = isPromo,
                    title = title,
                    description = description,
                    analyticsData = analyticsData,
                    receiptUrl = receiptUrl,
                )
            }
            13 -> {
                val feature = p1 as Feature
                // True only for a feature whose name is exactly "ReceiptRedesignFeature".
                feature.name == "ReceiptRedesignFeature"
            }
            14 -> {
                val b =
                    p1 as
                    JSObject
                // The required "data" object is parsed with QrBillInfo.PARSER and wrapped in a
                // QrBillResult.
                val data =
                    b.getObject(
                        "data",
                        QrBillInfo.PARSER,
                    ) as QrBillInfo
                QrBillResult(data)
            }
            15 -> {
                val target42 = p1 as JSObject
                // JSON keys differ from field names here: extTranId fills extTransId, header fills
                // headerDescription and payParameters fills lines.
                val extTransId = target42.getString2("extTranId")
                val iconUrl42 = target42.getStringOpt("iconUrl")
                val title42 = target42.getString2("title")
                val amount42 = target42.getBigDecimal("amount")
                val amountTitle42 = target42.getStringOpt("amountTitle")
                val header42 = target42.getStringOpt("header")
                // Each payParameters entry is parsed with BillLine.PARSER; id 16 shows how a
                // single name and value pair becomes a BillLine.
                val lines2 = target42.getObjectArray("payParameters", BillLine.PARSER)
                val shareText2 = target42.getStringOpt("shareText")
                val receiptLink2 = target42.getStringOpt("receiptLink")
                val amountDescr2 = target42.getStringOpt("amountDescription")
                QrBillInfo(
                    extTransId = extTransId,
                    iconUrl = iconUrl42,
                    title = title42,
                    amount = amount42,
                    amountTitle = amountTitle42,
                    headerDescription = header42,
                    lines = lines2,
                    shareText = shareText2,
                    receiptLink = receiptLink2,
                    amountDescription = amountDescr2,
                )
            }
            16 -> {
                val b3 = p1 as JSObject
                // Both name and value are required strings.
                val name = b3.getString2("name")
                val value = b3.getString2("value")
                BillLine(
                    name = name,
                    value = value,
                )
            }
            17 -> {
                val target5 = p1 as JSObject
                // CameraX use is off unless the flag is present and true.
                val shouldUseCameraX = target5.getBooleanOpt("shouldUseCameraX") ?: false
                CameraFlag(
                    shouldUseCameraX = shouldUseCameraX,
                )
            }
            18 -> {
                // Ids 18 to 21 only check that the argument is a SemanticsPropertyReceiver and
                // return Unit, without setting any semantics.
                p1 as SemanticsPropertyReceiver
                Unit
            }
            19 -> {
                p1 as SemanticsPropertyReceiver
                Unit
            }
            20 -> {
                p1 as SemanticsPropertyReceiver
                Unit
            }
            21 -> {
                p1 as SemanticsPropertyReceiver
                Unit
            }
            22 -> {
                val target6 = p1 as JSObject
                // A missing selectMode defaults to "range".
                val selectMode = target6.getStringOpt("selectMode") ?: "range"
                // Missing values fall back to the mini app's history config
                val monthDifference: Int? =
                    target6.getIntOpt("monthDifference")
                        ?: run {
                            // Each missing value repeats this lookup. It goes through the mini app
                            // config for the current mini app uid, and the null-safe chain yields
                            // null when that config or its historyConfig object is absent.
                            val configSource = ComponentHolder.get().miniAppConfigSource as MiniAppConfigSource
                            (configSource.configManager as AppConfigManager)
                                .getMiniAppConfig(
                                    configSource.miniappUid as String,
                                )?.optJSONObject(
                                    "historyConfig",
                                )?.optInt("transfersCalendarStartDate")
                        }
                val selectedRangeLimit: String? =
                    target6.getStringOpt("selectedRangeLimit")
                        ?: run {
                            val configSource = ComponentHolder.get().miniAppConfigSource as MiniAppConfigSource
                            (configSource.configManager as AppConfigManager)
                                .getMiniAppConfig(
                                    configSource.miniappUid as String,
                                )?.optJSONObject(
                                    "historyConfig",
                                )?.optString("transfersCalendarFilterPeriod")
                        }
                // Both flags default to false when absent.
                val isFutureDateAvailable = target6.getBooleanOpt("isFutureDateAvailable") ?: false
                val isNavigateToCurrentDate = target6.getBooleanOpt("isNavigateToCurrentDate") ?: false
                // Parsed values map to differently named fields: monthDifference becomes
                // timestamp, selectedRangeLimit becomes note, isFutureDateAvailable becomes
                // isEnabled and isNavigateToCurrentDate becomes isRequired.
                PeriodSelectionUi(
                    selectMode = selectMode,
                    timestamp = monthDifference,
                    note = selectedRangeLimit,
                    isEnabled = isFutureDateAvailable,
                    isRequired = isNavigateToCurrentDate,
                )
            }
            23 -> {
                // Only checks that the argument is NumberedStepData and returns Unit.
                p1 as NumberedStepData
                Unit
            }
            24 -> {
                val scope4 = p1 as Fragment
                // True for AlertDialogFragment and any subclass of it, false for any other
                // fragment.
                scope4 is AlertDialogFragment
            }
            25 -> {
                val messageMapper = p1 as JSObject
                // Messages are parsed with MessageMapper.nullCodec, and requestTimestamp stays
                // null when absent.
                LoadMessageResponse(
                    items = messageMapper.getObjectArray("messages", MessageMapper.nullCodec),
                    requestTimestamp = messageMapper.getLongOpt("requestTimestamp"),
                )
            }
            26 -> {
                val app2 = p1 as KoinApplication
                // Mirrors id 11 for the QR component: it binds the application from QrComponent's
                // dependencies as the Android context, then registers qrModule.
                app2.androidContext(
                    QrComponent.dependencies.application as GarroroKzApp,
                )
                app2.modules(
                    qrModule(QrComponent.dependencies),
                )
                Unit
            }
            27 -> {
                val scope5 = p1 as ExecuteScope
                // Clears the scope's WebView requirement and returns the setter's result.
                scope5.setRequiresWebView(false)
            }
            28 -> {
                // Like ids 18 to 21, only checks the argument's type and returns Unit.
                p1 as SemanticsPropertyReceiver
                Unit
            }
            else -> {
                // Every other id is handled as a type-only SemanticsPropertyReceiver check that
                // returns Unit.
                p1 as SemanticsPropertyReceiver
                Unit
            }
        }
    }
}

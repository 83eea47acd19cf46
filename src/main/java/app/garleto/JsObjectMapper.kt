/*
 * Implements a single function object whose constructor index picks one of many unrelated
 * conversions, so one class can stand in for many small lambdas. Most branches cast the argument
 * to a JSObject and build a model from named keys, where the plain getters are used for required
 * keys and the Opt variants for keys that may be absent. Other branches test a Feature's name, act
 * on an ExecuteScope, configure a KoinApplication or reshape strings. Each branch casts its
 * argument to the type it expects, so passing the wrong type for an index throws a
 * ClassCastException. Instances also feed each other: index 28 passes a new instance with index 29
 * as the factory for a nested object.
 */
package app.garleto

import actions.model.Loading
import android.app.Activity
import kz.garroro.mobile.modules.payments.main.model.ItemType
import app.banners.StoryOffer
import app.carousel2.HeaderData
import app.context.ContextUtils
import app.bootstrap3.AppDependencies
import app.currency2.Currency
import app.events.DataEvent
import app.events.Event
import app.events.StateEvent
import app.model4.Feature
import app.fragment3.ExecuteScope
import org.koin.android.ext.koin.androidContext as declareAndroidContext
import app.international.InternationalDependenciesHolder
import app.json.JSObject
import app.location4.Repository
import org.koin.dsl.module as createModule
import app.navigation3.DispatchFunction
import net.jalvovia.HttpResponse2 as HttpResponse
import app.model15.CalendarRequest as RangeCalendarRequest
import app.receipt2.Receipt
import app.receipt2.ReceiptDetail as ReceiptDetailLine
import app.receipt2.ReceiptStatus
import app.receipt2.Recipient
import app.screens.Screen
import helpers.Strings
import app.table.TableCell
import app.transfers.ActionType
import app.transfers.TransferRecipient
import app.analytics6.WidgetsAnalyticsParams
import calendar.CalendarRequest
import griddata.GridData
import java.util.regex.Pattern
import kz.ChatInfoResponse
import kz.ChatInfoStyle
import kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow
import kz.garroro.mobile.core_utils.json.JSException
import org.koin.core.KoinApplication
import serialization.ClassDescriptorConfig
import transfer.receipt.LaunchLink
import transfer.receipt.ReceiptDetail
import transfer.receipt.StatusRedesignLabel
import app.cards.StatusStyle
import transfer.receipt.SubscriptionItem
import transfer.receipt.SubscriptionType
import transfer.receipt.TargetAppLinks
import transfer.receipt.TransferReceiptData

/**
 * Shared function object; [index] selects which conversion [invoke] performs.
 */
class JsObjectMapper(val index: Int): Function1<Any?, Any?> {
    /**
     * A branch either returns its result directly or performs a side effect and returns Unit, so
     * callers using an action index should ignore the value.
     */
    override fun invoke(it: Any?): Any? {
        when (index) {
            // Indexes 0, 1, 2 and 4 are predicates that match a Feature against one exact,
            // case-sensitive name and return true or false, which suits a search or filter over a
            // feature list.
            0 ->
                return (it as Feature).name == "TransfersGoldToCardScanEnabled"
            1 ->
                return (it as Feature).name == "newFileManagerDocumentEnabled"
            2 ->
                return (it as Feature).name == "EncryptedSharedPrefs"
            3 -> {
                // ContextUtils.ensureInitialized() is called before the Repository is built around
                // the activity.
                val activity = it as Activity
                ContextUtils.ensureInitialized()
                return Repository(activity)
            }
            4 ->
                return (it as Feature).name == "SmsRedesign"
            5 -> {
                // The receipt is read from a nested object reached through the key path "it",
                // "data", "it" inside the response body, not from the top level of the body.
                val JSObject = Strings.nestedObject((it as HttpResponse).body, "it", "data", "it")
                return Receipt(
                    JSObject.getString("title"),
                    JSObject.getString("receiptNumber"),
                    JSObject.getObject(
                        "recipient",
                        Recipient.FACTORY as (JSObject) -> Recipient
                    ),
                    JSObject.getObject(
                        "status",
                        ReceiptStatus.FACTORY as (JSObject) -> ReceiptStatus
                    ),
                    JSObject.getObjectArray("details", ReceiptDetailLine.FACTORY as (JSObject) -> ReceiptDetailLine)
                )
            }
            // Marks the descriptor as optional; the lambda ends in an assignment, so this branch
            // returns Unit rather than the descriptor.
            6 ->
                return (it as ClassDescriptorConfig).let {
                it.isOptional = true
            }
            7 -> {
                val JSObject = (it as JSObject)
                // A missing statusStyle or one that matches no StatusStyle value falls back to
                // POSITIVE instead of failing, while transferAmount, transferCurrency and label
                // are required.
                return StatusRedesignLabel(
                    JSObject.getBigDecimal("transferAmount"),
                    JSObject.getObject("transferCurrency", Currency.FACTORY),
                    JSObject.getBigDecimalOpt("foreignAmount"),
                    JSObject.getObjectOpt("foreignCurrency", Currency.FACTORY),
                    JSObject.getStringOpt("statusStyle").let { style ->
                        StatusStyle.all.firstOrNull {
                            it.value == style
                        }
                    } ?: StatusStyle.POSITIVE,
                    JSObject.getString("label")
                )
            }
            8 -> {
                val JSObject = (it as JSObject)
                val sourceIconUrl = JSObject.getString("sourceIconUrl")
                val targetIconUrl = JSObject.getString("targetIconUrl")
                val sourceToTargetLaunchUrl = JSObject.getString("sourceToTargetLaunchUrl")
                val targetToSourceLaunchUrl = JSObject.getString("targetToSourceLaunchUrl")
                // The account labels are read but not passed on.
                JSObject.getStringOpt("sourceAccountLabel")
                JSObject.getStringOpt("targetAccountLabel")
                return TargetAppLinks(
                    sourceIconUrl,
                    targetIconUrl,
                    sourceToTargetLaunchUrl,
                    targetToSourceLaunchUrl
                )
            }
            9 -> {
                val JSObject = (it as JSObject)
                return LaunchLink(JSObject.getString("launchUrl"))
            }
            10 -> {
                val JSObject = (it as JSObject)
                // The "type" string is looked up in SubscriptionType twice: first to fill the type
                // field, throwing a JSException if no value matches, then again to choose how
                // "ext" is parsed.
                return SubscriptionItem(
                    JSObject.getString("id"),
                    JSObject.getString("category"),
                    JSObject.getString("title"),
                    JSObject.getStringOpt("description"),
                    JSObject.getString("iconUrl"),
                    JSObject.getString("type").let { type ->
                        SubscriptionType.values().firstOrNull {
                            it.value == type
                        }
                    } ?: throw JSException("type", "Cannot find 'type' in TransferType enum"),
                    when (JSObject.getString("type").let { type ->
                        SubscriptionType.values().firstOrNull {
                            it.value == type
                        }
                    }) {
                        // A BUTTON subscription reads "ext" as a LaunchLink holding one launchUrl;
                        // every other type reads it as TargetAppLinks, which needs all four URL
                        // keys.
                        SubscriptionType.BUTTON -> JSObject.getObject(
                            "ext",
                            LaunchLink.FACTORY
                        )
                        else -> JSObject.getObject(
                            "ext",
                            TargetAppLinks.FACTORY
                        )
                    },
                    JSObject.getDateOpt("lastTransferDate", "yyyy-MM-dd'T'HH:mm:ss.SSS")
                )
            }
            11 -> {
                val JSObject = (it as JSObject)
                // shouldHideInShare defaults to false when absent, so a detail line is shown in
                // shared receipts unless the payload says otherwise.
                return ReceiptDetail(
                    JSObject.getString("label"),
                    JSObject.getString("value"),
                    JSObject.getBooleanOpt("shouldHideInShare") ?: false
                )
            }
            12 -> {
                val JSObject = (it as JSObject)
                // Missing analyticsData becomes an empty map, and the receipt details and actions
                // are read with the safe array readers, while transferId, statusLabel and category
                // are required.
                return TransferReceiptData(
                    JSObject.getString("transferId"),
                    JSObject.getStringOpt("launchUrl"),
                    JSObject.getStringOpt("title"),
                    JSObject.getObject("statusLabel", StatusRedesignLabel.FACTORY),
                    JSObject.getString("category"),
                    JSObject.getSafeObjectArrayOpt("receiptDetails", ReceiptDetail.FACTORY),
                    JSObject.getObjectOpt("recipient", TransferRecipient.Companion),
                    JSObject.getStringMapSafe("analyticsData") ?: emptyMap(),
                    JSObject.getSafeObjectArray("actions", ActionType.Companion)
                )
            }
            // Indexes 13, 15 and 24 perform the same action of closing the flow's screens.
            13 -> {
                (it as ExecuteScope).setBackStackPopped(false)
                // Each ExecuteScope branch returns Unit explicitly because invoke must return
                // Any?.
                return Unit
            }
            14 -> {
                (it as ExecuteScope).showError("ProcessError")
                // Reports the error through the scope under the fixed key "ProcessError", while
                // index 19 hands the scope to DsDomesticFlow.onProcessError instead.
                return Unit
            }
            15 -> {
                (it as ExecuteScope).setBackStackPopped(false)
                return Unit
            }
            16 ->
                return Pattern.quote((it as Char).toString())
            17 -> {
                val TableCell = (it as TableCell)
                // A null title or subtitle becomes an empty string, but the space is kept, so a
                // cell with title "A" and no subtitle gives "A ".
                return (TableCell.title ?: "") + " " + (TableCell.subtitle ?: "")
            }
            18 -> {
                val JSObject = (it as JSObject)
                return GridData(
                    JSObject.getStringOpt("bottom"),
                    JSObject.getStringOpt("bottomUrl"),
                    ItemType.fromStringValue(JSObject.getString("itemType"))!!,
                    (JSObject.getJSObjectOpt("header")?.let {
                        val JSObject = (it as JSObject)
                        HeaderData(
                            JSObject.getIntOpt("size"),
                            JSObject.getStringOpt("color"),
                            JSObject.getStringOpt("title"),
                            JSObject.getStringOpt("desc")
                        )
                    } ?: JSObject.getStringOpt("header")?.let {
                        HeaderData(
                            null,
                            null,
                            it,
                            null
                        )
                    }),
                    JSObject.getSafeObjectArray("items", StoryOffer.DEFAULT_SIZE as (JSObject) -> StoryOffer).takeIf {
                        it.isNotEmpty()
                    } ?: throw JSException("items", "Failed to parse 'JSObject', key: items"),
                    // A missing or zero column count falls back to two columns.
                    JSObject.getIntOpt("column")?.takeIf { it != 0 } ?: 2,
                    WidgetsAnalyticsParams.Companion(JSObject) as WidgetsAnalyticsParams
                )
            }
            19 ->
                return DsDomesticFlow.onProcessError(it as ExecuteScope)
            20 -> {
                val JSObject = (it as JSObject)
                // In this CalendarRequest both boolean flags default to false, and a missing
                // selectMode stays null.
                return CalendarRequest(
                    JSObject.getStringOpt("selectMode"),
                    JSObject.getStringOpt("calendarBeginDate"),
                    JSObject.getStringOpt("calendarEndDate"),
                    JSObject.getStringOpt("selectedStartDate"),
                    JSObject.getStringOpt("selectedEndDate"),
                    JSObject.getStringOpt("selectedRangeLimit"),
                    JSObject.getBooleanOpt("isFutureDateAvailable") ?: false,
                    JSObject.getBooleanOpt("isNavigateToCurrentDate") ?: false
                )
            }
            // Indents a line by four spaces; short blank lines become exactly four spaces.
            21 ->
                return if ((it as String).isBlank()) {
                    // For example "ab" becomes "    ab", a two-space blank line becomes "    ",
                    // and a six-space blank line is returned unchanged.
                    if (it.length < 4) "    " else it
                } else "    " + it
            22 ->
                return (it as CharSequence).toString()
            23 -> {
                val JSObject = (it as JSObject)
                // Differs from index 20 in its defaults: selectMode falls back to "range" and
                // isFutureDateAvailable to true, so a bare payload gives a range picker that
                // allows future dates.
                return RangeCalendarRequest(
                    JSObject.getStringOpt("selectMode") ?: "range",
                    JSObject.getStringOpt("calendarBeginDate"),
                    JSObject.getStringOpt("calendarEndDate"),
                    JSObject.getStringOpt("selectedStartDate"),
                    JSObject.getStringOpt("selectedEndDate"),
                    JSObject.getStringOpt("selectedRangeLimit"),
                    JSObject.getBooleanOpt("isFutureDateAvailable") ?: true,
                    JSObject.getBooleanOpt("isNavigateToCurrentDate") ?: false
                )
            }
            24 -> {
                (it as ExecuteScope).setBackStackPopped(false)
                return Unit
            }
            25 -> {
                (it as ExecuteScope).setBackStackPopped(true)
                // Index 25 is the only branch that passes true to setBackStackPopped; indexes 13,
                // 15 and 24 pass false.
                return Unit
            }
            26 -> {
                (it as KoinApplication).let {
                    // Registers the Android context from the core component of the international
                    // app dependencies first, then loads a module whose declarations come from a
                    // DispatchFunction built with those dependencies and index 14.
                    it.declareAndroidContext(
                        (InternationalDependenciesHolder.internationalDependencies.appDependencies as AppDependencies)
                            .coreComponent.context
                    )
                    it.modules(
                        createModule(moduleDeclaration = DispatchFunction(InternationalDependenciesHolder.internationalDependencies, 14) as org.koin.core.module.Module.() -> Unit)
                    )
                }
                return Unit
            }
            27 -> {
                val Event = (it as Event)
                Loading(Screen(emptyList()))
                when (Event) {
                    is DataEvent -> {}
                    is StateEvent -> {}
                    else -> {}
                }
                return Unit
            }
            28 -> {
                val JSObject = (it as JSObject)
                // id and title are required, while the timestamps are read as optional longs and
                // the other fields as optional strings.
                return ChatInfoResponse(
                    JSObject.getString("id"),
                    JSObject.getString("title"),
                    JSObject.getLongOpt("updated"),
                    JSObject.getLongOpt("created"),
                    JSObject.getStringOpt("previewText"),
                    JSObject.getStringOpt("welcomeMessage"),
                    JSObject.getObjectOpt("style", JsObjectMapper(29) as (JSObject) -> ChatInfoStyle),
                    JSObject.getStringOpt("callUrl"),
                    JSObject.getStringOpt("viewType")
                )
            }
            else -> {
                // The else branch handles index 29 and any other index not listed above, and for
                // all of them it reads a chat style that requires both iconUrl and bgColor.
                val JSObject = (it as JSObject)
                return ChatInfoStyle(
                    JSObject.getString("iconUrl"),
                    JSObject.getString("bgColor")
                )
            }
        }
    }

}

/*
 * Maps one input to one output according to the integer kind the object is built with. invoke
 * casts its argument to the type that branch expects and returns a parsed model, a rewritten match
 * string, a database result, or Unit after a side effect. JSON branches read a JSObject through
 * optional getters and fill in defaults. HTTP branches hand the response body's "data" object to a
 * model factory, and SQLite branches run one statement and close it in a finally block. The Koin
 * branches chain, since kind 26 loads a module whose body is a ResponseMapper(27), and a wrongly
 * typed argument makes the cast throw.
 */
package app.analytics19

import android.content.Context
import app.analytics17.AnalyticsEntry
import app.analytics20.UserProperty as AnalyticsContext
import app.analytics6.WidgetsAnalyticsParams
import org.koin.dsl.module
import app.bridge2.UrlConfig
import app.cache7.CacheEntry
import app.carousel2.HeaderData
import app.currency3.Currency
import androidx.sqlite.SQLiteConnection as ComposeScope
import app.di13.DependencyFactory
import app.fee.FeeData
import app.json.JSObject
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.instance.SingleInstanceFactory as DefinitionFactory
import org.koin.core.module.Module as KoinModule
import app.localization.LocalizedString
import app.chat.messages.SendMessagesResponse
import app.model16.MileVelActions
import navigation2.NavModelReader
import app.navigation5.CallbackDispatcher
import net.jalvovia.HttpResponse2
import app.receipt.list.ReceiptListModel
import app.scenario3.IconBinder
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope
import app.sendmessage.SendMessageResponse
import app.sheet.ErrorLabelFactory
import app.di15.RootComponent as ActivityResultCallers
import serverTime.Analytics
import app.transfer.model3.Account as Account2
import app.transfer.model3.Banner
import app.transfer.model3.ConfirmActionData
import app.transfer.model3.LaunchTransferData
import app.transfer.model3.TransactionActionData
import app.transfer.model3.TransferHistoryDetails
import app.transfer.model3.TransferReceiptData
import app.transfer.model3.TransferTransactionResponse
import app.ui.levels.AnalyticsEvent
import java.util.Locale
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind as BeanKind
import org.koin.core.registry.ScopeRegistry
import app.navigation3.register
import app.navigation3.rootScopeQualifier
import kotlin.text.MatchResult
import kz.garroro.mobile.core_utils.json.JSException
import transfer.TransferCardData
import transfer.TransferDetailsData

/**
 * kind is the only state and never changes, so one instance can be shared and reused as a plain
 * (Any?) -> Any? callback.
 */
class ResponseMapper(@JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Any kind without its own branch, such as 29 or -1, reaches else. That branch treats obj as a
     * CharSequence and returns true only when it is non-empty.
     */
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            0 -> {
                val json = obj as JSObject
                // When kibana or truncateParameter is absent, every field read from that object
                // stays null.
                val kibana = json.getJSObjectOpt("kibana")
                val eventParameter = json.getJSObjectOpt("eventParameter")
                val truncateParameter = json.getJSObjectOpt("truncateParameter")
                // If eventParameter or the key is missing, collection stays on and the expiration
                // falls back to the fixed millisecond constant below.
                val collectAmplitudeEvents = eventParameter?.getBooleanOpt("collectAmplitudeEvents") ?: true
                val userPropertyExpiration =
                    eventParameter?.getLongOpt("userPropertyExpirationDateInMillis") ?: 2629800000L
                val threshold = kibana?.getIntOpt("threshold")
                val maxBatchSize = kibana?.getIntOpt("maxBatchSize")
                val maxCount = kibana?.getIntOpt("maxCount")
                val removeBatchSize = kibana?.getIntOpt("removeBatchSize")
                val periodSeconds = kibana?.getIntOpt("periodSeconds")
                val url = kibana?.getStringOpt("url")
                val maxPropertyKeys = truncateParameter?.getIntOpt("maxPropertyKeys")
                val maxStringLength = truncateParameter?.getIntOpt("maxStringLength")
                // Arguments are positional, and url comes before threshold here, unlike the read
                // order. Most values are Int?, so a swapped pair would still compile.
                CacheDirProvider(
                    collectAmplitudeEvents, userPropertyExpiration, url, threshold, maxBatchSize, maxCount,
                    removeBatchSize, periodSeconds, maxPropertyKeys, maxStringLength
                )
            }
            // Returns the matched text itself, an identity transform over a MatchResult.
            1 -> (obj as MatchResult).value
            2 -> {
                val matchResult = obj as MatchResult
                // Expands two abbreviations by exact, case-sensitive comparison. Any other match,
                // including one with different case, is returned as is.
                if (matchResult.value.equals("кВт.ч")) {
                    "киловат в час"
                } else if (matchResult.value.equals("Кф.трансформ.")) {
                    "Коэффициент трансформации"
                } else {
                    matchResult.value
                }
            }
            3 -> {
                val matchResult = obj as MatchResult
                // Prefixes are tested in order while ignoring case, and the first hit chooses the
                // replacement. A match that fits none leaves invoke early with its text unchanged.
                val replacement = when {
                    matchResult.value.startsWith("қазақ", true) -> "казах"
                    matchResult.value.startsWith("Қазақстан", true) -> "Казахстан"
                    matchResult.value.startsWith("рақмет", true) -> "рахмет"
                    else -> return matchResult.value
                }
                // Keeps an upper-case first letter of the matched word in the replacement
                val replaced = if (Character.isUpperCase(matchResult.value.first())) {
                    replacement.replaceFirstChar { it.uppercase(Locale.ROOT) } +
                        matchResult.value.drop(replacement.length)
                } else {
                    replacement + matchResult.value.drop(replacement.length)
                }
                // A match is never shorter than its replacement, so dropping the tail cancels the
                // appended text and only the cased replacement remains. For example, "Рақмет"
                // gives "Рахмет", and "қазақша" becomes "казах" + "ша" (7 chars), minus the last 7
                // − 5 = 2 chars, which leaves "казах".
                replaced.dropLast(matchResult.value.length - replacement.length)
            }
            4 -> {
                val json = obj as JSObject
                // url uses the non-optional getter, while closeAfterNavigate defaults to true when
                // it is absent.
                val url = json.getString2("url")
                val closeAfterNavigate = json.getBooleanOpt("closeAfterNavigate") ?: true
                UrlConfig(url, closeAfterNavigate)
            }
            5 -> {
                val json = obj as JSObject
                val ru = json.getStringOpt("ru-RU")
                val kk = json.getStringOpt("kk-KZ")
                LocalizedString(ru, kk)
            }
            6 -> {
                val json = obj as JSObject
                // A missing updateDate becomes 0, and this path always passes null as the third
                // CacheEntry argument.
                val updateDate = json.getLongOpt("updateDate") ?: 0L
                val jsObject = json.getStringOpt("jsObject")
                CacheEntry(updateDate, jsObject, null)
            }
            7 -> {
                val json = obj as JSObject
                // Title, minimum and percent are all optional, so an absent amount arrives as null
                // rather than zero.
                FeeData(json.getStringOpt("title"), json.getBigDecimalOpt("min"), json.getBigDecimalOpt("percent"))
            }
            8 -> SendMessagesResponse((obj as JSObject).getObjectArray("messages", SendMessageResponse.FACTORY as (JSObject) -> SendMessageResponse))
            // Branches 9 to 13 and 15 share one shape. Each takes the HttpResponse2 body, reads
            // its "data" object with the non-optional getter, passes it to that model's companion
            // factory and casts the result back to the model type.
            9 -> LaunchTransferData.ARRAY_CREATOR.invoke(
                (obj as HttpResponse2).body.getJSObject("data")
            ) as LaunchTransferData
            10 -> TransferTransactionResponse.FACTORY.invoke(
                (obj as HttpResponse2).body.getJSObject("data")
            ) as TransferTransactionResponse
            11 -> TransferHistoryDetails.FACTORY.invoke(
                (obj as HttpResponse2).body.getJSObject("data")
            ) as TransferHistoryDetails
            12 -> TransferReceiptData.DEFAULT.invoke(
                (obj as HttpResponse2).body.getJSObject("data")
            ) as TransferReceiptData
            13 -> TransferCardData.FACTORY.invoke(
                (obj as HttpResponse2).body.getJSObject("data")
            ) as TransferCardData
            14 -> {
                val json = obj as JSObject
                val fio = json.getStringOpt("fio")
                val cardName = json.getStringOpt("cardName")
                val iconUrl = json.getStringOpt("iconUrl")
                // The icon URL is normalized only when present. showMessageField below defaults to
                // true, and nested objects stay null when missing.
                val resolvedIconUrl = if (iconUrl != null) IconBinder.normalizeUrl(iconUrl) else null
                val bottomSheetData = json.getObjectOpt("bottomSheetData", AnalyticsEvent.FACTORY) as AnalyticsEvent?
                val info = json.getObjectOpt("info", MileVelActions.FACTORY) as MileVelActions?
                val showMessageField = json.getBooleanOpt("showMessageField") ?: true
                val banner = json.getObjectOpt("banner", Banner.factory) as Banner?
                TransferCardData(fio, cardName, resolvedIconUrl, bottomSheetData, info, showMessageField, banner)
            }
            15 -> TransferDetailsData.FACTORY.invoke(
                (obj as HttpResponse2).body.getJSObject("data")
            ) as TransferDetailsData
            16 -> {
                val json = obj as JSObject
                val accountParser = Account2.ACCOUNT_PARSER
                // The two accounts, transferId and transfer use non-optional getters. confirm,
                // info, bottomSheetData and the two strings may be absent.
                val sourceAccount = json.getObject("sourceAccount", accountParser) as Account2
                val targetAccount = json.getObject("targetAccount", accountParser) as Account2
                val transferId = json.getString2("transferId")
                val confirm = json.getObjectOpt("confirm", ConfirmActionData.defaultInstance) as ConfirmActionData?
                val info = json.getObjectOpt("info", MileVelActions.FACTORY) as MileVelActions?
                val bottomSheetData = json.getObjectOpt("bottomSheetData", AnalyticsEvent.FACTORY) as AnalyticsEvent?
                val transfer = json.getObject("transfer", TransactionActionData.PARSER) as TransactionActionData
                val transferPurposeLabel = json.getStringOpt("transferPurposeLabel")
                val message = json.getStringOpt("message")
                // A missing analyticsData becomes an empty map, so the model never holds null
                // here.
                val analyticsData = json.getMapOpt("analyticsData") ?: emptyMap()
                // The constructor order differs from the read order, with transfer placed before
                // info and bottomSheetData.
                TransferDetailsData(
                    sourceAccount, targetAccount, transferId, confirm, transfer, info, bottomSheetData,
                    transferPurposeLabel, message, analyticsData
                )
            }
            // Every call builds a new NavModelReader with the same kind, and that reader does the
            // work for these three values.
            17, 18, 19 -> NavModelReader(kind)(obj)
            // Works as a semantics block: it sets traversal index 0 on the receiver and returns
            // Unit.
            20 -> {
                (obj as SemanticsScope).traversalIndex = 0.0f
                Unit
            }
            21 -> {
                // items must yield at least one entry. An empty list from getSafeObjectArray
                // becomes a JSException keyed "items", so the model never has zero items.
                val json = obj as JSObject
                val items = json.getSafeObjectArray("items", AnalyticsEntry.FACTORY).takeIf { it.isNotEmpty() }
                    ?: throw JSException("items", "Failed to parse 'JSObject', key: items")
                val headerJson = json.getJSObjectOpt("header")
                // header stays null when absent. Its size and color are separate from the
                // top-level size and color read below.
                val header = if (headerJson != null) {
                    val title = headerJson.getStringOpt("title")
                    val desc = headerJson.getStringOpt("desc")
                    val color = headerJson.getStringOpt("color")
                    val size = headerJson.getIntOpt("size")
                    HeaderData(size, color, title, desc)
                } else {
                    null
                }
                val size = json.getIntOpt("size")
                val color = json.getStringOpt("color")
                // Analytics parameters are parsed from the whole object, not from a nested key.
                val analyticsParams = WidgetsAnalyticsParams.FACTORY.invoke(json) as WidgetsAnalyticsParams
                ReceiptListModel(items, header, size, color, analyticsParams)
            }
            22 -> {
                // Removes every row of events, and the finally block closes the statement even if
                // step throws.
                val statement = (obj as ComposeScope).prepare("DELETE FROM events")
                try {
                    statement.step()
                    Unit
                } finally {
                    statement.close()
                }
            }
            23 -> {
                val statement = (obj as ComposeScope).prepare("SELECT COUNT(*) FROM events")
                try {
                    // Returns null when no row comes back or the count is SQL NULL. toInt keeps
                    // only the low 32 bits of the Long.
                    if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
                } finally {
                    statement.close()
                }
            }
            24 -> {
                val statement = (obj as ComposeScope).prepare("SELECT * FROM user_properties")
                try {
                    // Column indices are looked up by name once, before stepping, so the loop does
                    // not depend on the column order that SELECT * returns.
                    val mapKeyIndex = ErrorLabelFactory.getColumnIndex(statement, "mapKey")
                    val valueIndex = ErrorLabelFactory.getColumnIndex(statement, "value")
                    val isSendIndex = ErrorLabelFactory.getColumnIndex(statement, "isSend")
                    val createdIndex = ErrorLabelFactory.getColumnIndex(statement, "created")
                    val properties = ArrayList<AnalyticsContext>()
                    while (statement.step()) {
                        val mapKey = if (statement.isNull(mapKeyIndex)) null else statement.getText(mapKeyIndex)
                        val value = if (statement.isNull(valueIndex)) null else statement.getText(valueIndex)
                        // isSend is stored as an integer, and any nonzero value reads as true.
                        val isSend = statement.getLong(isSendIndex).toInt() != 0
                        val created = statement.getLong(createdIndex)
                        // mapKey and value are NOT NULL columns of user_properties.
                        properties.add(AnalyticsContext(mapKey!!, value!!, isSend, created))
                    }
                    properties
                } finally {
                    statement.close()
                }
            }
            25 -> {
                val json = obj as JSObject
                val id = json.getStringOpt("id")
                // created and updated use non-optional getters. id and status are optional, and
                // analytics goes through the safe string-map getter.
                val created = json.getLong("created")
                val updated = json.getLong("updated")
                val status = json.getStringOpt("status")
                val analytics = json.getStringMapSafe("analytics")
                SendMessageResponse(id, created, updated, status, analytics)
            }
            26 -> {
                val koinApplication = obj as KoinApplication
                // Supplies the Android Context taken from the RootComponent dependencies before
                // any modules are loaded.
                koinApplication.androidContext(
                    ActivityResultCallers.dependencies.context.invoke() as Context
                )
                val dependencies = ActivityResultCallers.dependencies
                // Loads two modules. The first is built by CallbackDispatcher with the
                // dependencies and 18, and the second has ResponseMapper(27) as its body, which
                // registers the Analytics singleton.
                koinApplication.modules(
                    module(false, CallbackDispatcher(dependencies, 18) as KoinModule.() -> Unit),
                    module(false, ResponseMapper(27) as KoinModule.() -> Unit)
                )
                Unit
            }
            27 -> {
                val module = obj as KoinModule
                // Declares Analytics in the root scope with no qualifier and no secondary types,
                // built by DependencyFactory(3).
                val definition = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    Analytics::class,
                    null,
                    DependencyFactory(3),
                    BeanKind.Singleton,
                    emptyList()
                )
                // Koin's single-instance factory creates the object on first request and returns
                // that same instance afterwards.
                module.register(DefinitionFactory(definition))
                Unit
            }
            28 -> {
                val json = obj as JSObject
                val code = json.getString2("code")
                val symbol = json.getString2("symbol")
                // code is read first, but Currency takes symbol first. Both use the non-optional
                // getter.
                Currency(symbol, code)
            }
            else -> (obj as CharSequence).length > 0
        }
    }
}

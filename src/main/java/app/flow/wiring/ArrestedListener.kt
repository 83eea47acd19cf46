/*
 * Implements a single function object whose fixed integer kind picks one of many small behaviours,
 * each casting its argument to the type it expects. Most kinds turn a JSObject into a model: they
 * read required fields with the get readers and optional ones with the opt readers, whose missing
 * values become defaults or stay null. Other kinds cover different work. One reads every badges
 * row from a Room connection. Some test a code or name. Some clear the text field behind a view
 * event, set a semantics traversal index or build a status icon. Some kinds reuse others as
 * element or nested parsers: 8 uses 9, 11 uses 12, 14 uses 11 and 24 uses 25. Beyond kind no state
 * is kept, so one instance can be invoked repeatedly, but the caller must pair each kind with a
 * matching argument or the cast throws ClassCastException.
 */
package app.flow.wiring

import permission.AudioSource2 as PermissionType
import app.model.WebLink as UserAction
import android.content.Context
import app.blocks3.BackDropData
import app.categories.AccountLink
import app.categories.CategoriesData
import app.categories.CategoryItem
import app.categories.ExtensionData
import app.categories.LaunchLink
import app.categories.SubscriptionItemData
import app.categories.SubscriptionsCache
import app.categories.TransferType
import app.barcode.result.CertificateReplySuggest
import app.certificate.LoadCertificateReplyListResponse
import app.certificate.OpenCertificateResponse
import kz.garroro.mobile.utils.json.JSArray
import app.json.JSObject
import app.message2.ErrorScenarioParser
import app.permission.PermissionModel
import app.permission.PermissionScreenModel
import app.timestamp.TimestampedText
import app.transfer.model3.ItemDetails
import app.transfer.model3.ThankYouPageButton
import app.ui.bridge2.StatusIconSize
import app.ui.bridge2.StatusIconStatus
import app.updatestatus.UpdateStatus
import app.updatestatus.UpdateStatus2
import analytics.report.EventRecord
import analytics.report.EventType
import analytics.report.FlowState
import lordarex.VersionedCacheEntry
import androidx.sqlite.SQLiteConnection as DbConnection
import androidx.room.util.getColumnIndexOrThrow
import events.ViewEvent
import java.util.Locale
import kz.garroro.core.ui.design_system.core_components.DsStatusIcon
import kz.garroro.mobile.badges.data.dtos.BadgeEntity
import kz.garroro.mobile.core_common.view.fields.TextField
import kz.garroro.mobile.core_utils.json.JSException
import parsers.JsonParsers
import app.serializers.ProcessingState as RefundStatus
import response.EmptyResponse
import security.SecurityCheck
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope
import app.location2.RefundAlert
import app.location2.RefundButton
import transfer.refund.model.TransferRefundProcess
import transfer.model.TransferRefundValidation

/**
 * Each kind from 0 through 28 has its own branch. Any other value falls into the final branch,
 * which only checks that the argument is a SemanticsScope and returns Unit.
 */
class ArrestedListener(val kind: Int): Function1<Any?, Any?> {
    /**
     * Side-effect branches return Unit, predicate branches return a Boolean and parsing branches
     * return the built model, so callers cast the Any? result back to what their kind yields.
     */
    override fun invoke(s: Any?): Any? {
        return when (kind) {
            0 -> {
                // Traversal index 1.0 puts the node after its siblings at the default 0.
                (s as SemanticsScope).traversalIndex = 1.0f
                Unit
            }
            // Builds a status icon for the given context, fixes it to INFO status and S size, and
            // returns the view itself so the caller can place it.
            1 -> {
                val context = s as Context
                val icon = DsStatusIcon(context, null, 6)
                icon.status = StatusIconStatus.INFO
                icon.size = StatusIconSize.S
                icon
            }
            2 -> {
                val json = s as JSObject
                // build and timestamp go through the get readers. Every other field uses an opt
                // reader: the flag falls back to false, ttl falls back to 0, and the strings and
                // step may stay null.
                val build = json.getInt("build")
                val timestamp = JSObject.getDate(json, "timestamp")
                val isUpdateAvailable = json.optBoolean("isUpdateAvailable") ?: false
                val stepValue = json.optString("step")
                // Only an unambiguous match counts as a known step
                val step = UpdateStatus2.values().singleOrNull { it.value == stepValue }
                val type = json.optString("type")
                val source = json.optString("source")
                val ttl = json.optLong("ttl") ?: 0L
                UpdateStatus(build, timestamp, isUpdateAvailable, step, type, source, ttl)
            }
            3 -> {
                val json = s as JSObject
                val title = json.optString("title")
                val description = json.optString("description")
                val icon = json.optString("icon")
                val action = json.optString("action")
                // Only these five exact action URLs map to a permission type. Any other action
                // string, or a missing action, gives a null type while title, description and icon
                // still pass through.
                val permissionType = action?.let {
                    when (it) {
                        "action://permissions/push_notification" -> PermissionType.PUSH_NOTIFICATIONS
                        "action://permissions/location" -> PermissionType.LOCATION
                        "action://permissions/microphone" -> PermissionType.MICROPHONE
                        "action://permissions/calls" -> PermissionType.CALLS
                        "action://permissions/fsi" -> PermissionType.FSI
                        else -> null
                    }
                }
                PermissionModel(title, description, icon, permissionType)
            }
            4 -> {
                val json = s as JSObject
                val title = json.optString("title")
                val caption = json.optString("caption")
                val primaryButtonText = json.optString("primaryButtonText")
                val secondaryButtonText = json.optString("secondaryButtonText")
                // Each element of permissions is parsed by PermissionModel.mapper, and a missing
                // array becomes an empty list, so the screen model is always given a list.
                val permissions = json.getObjectArrayOpt("permissions", PermissionModel.mapper) ?: emptyList()
                PermissionScreenModel(title, caption, primaryButtonText, secondaryButtonText, 0, permissions)
            }
            5 -> {
                // Reads the whole badges table into a list, which is empty when the table has no
                // rows. Column indices are resolved by name once, before the loop, so the column
                // order in the table does not matter. The finally block closes the statement even
                // when an index lookup or a row read throws.
                val statement = (s as DbConnection).prepare("Select * from badges")
                try {
                    val groupIdIndex = getColumnIndexOrThrow(statement, "groupId")
                    val organizationIdIndex = getColumnIndexOrThrow(statement, "organizationId")
                    val tagIndex = getColumnIndexOrThrow(statement, "tag")
                    val appCountIndex = getColumnIndexOrThrow(statement, "appCount")
                    val groupCountIndex = getColumnIndexOrThrow(statement, "groupCount")
                    val miniAppCountIndex = getColumnIndexOrThrow(statement, "miniAppCount")
                    val navbarCountIndex = getColumnIndexOrThrow(statement, "navbarCount")
                    val badges = ArrayList<BadgeEntity>()
                    while (statement.step()) {
                        // Only groupId and tag are checked for SQL NULL. The count columns are
                        // read as Long and narrowed with toInt, so a stored value outside the Int
                        // range wraps around.
                        val groupId = if (statement.isNull(groupIdIndex)) null else statement.getText(groupIdIndex)
                        val organizationId = statement.getLong(organizationIdIndex).toInt()
                        val tag = if (statement.isNull(tagIndex)) null else statement.getText(tagIndex)
                        val appCount = statement.getLong(appCountIndex).toInt()
                        val groupCount = statement.getLong(groupCountIndex).toInt()
                        val miniAppCount = statement.getLong(miniAppCountIndex).toInt()
                        val navbarCount = statement.getLong(navbarCountIndex).toInt()
                        // groupId is a NOT NULL column of badges; BadgeEntity holds it non-null.
                        badges.add(BadgeEntity(groupId!!, organizationId, tag, appCount, groupCount, miniAppCount, navbarCount))
                    }
                    badges
                } finally {
                    statement.close()
                }
            }
            // Returns true only when the code is exactly "block_user". The comparison is
            // case-sensitive, so "Block_User" gives false.
            6 -> (s as UserAction).code == "block_user"
            7 -> (s as UserAction).code == "block_user"
            8 -> {
                val json = s as JSObject
                val hash = json.getString("hash")
                // Each reply object is handed to a new kind-9 instance, which reads a required id
                // and text.
                val replies = json.getObjectArray("replies", ArrestedListener(9) as (JSObject) -> CertificateReplySuggest)
                val status = json.getString("status")
                LoadCertificateReplyListResponse(hash, replies, status)
            }
            9 -> {
                val json = s as JSObject
                val id = json.getString("id")
                val text = json.getString("text")
                CertificateReplySuggest(id, text)
            }
            10 -> {
                val json = s as JSObject
                val targetUrl = json.getString("targetUrl")
                OpenCertificateResponse(targetUrl)
            }
            11 -> {
                val json = s as JSObject
                val title = json.getString("title")
                val description = json.optString("description")
                // Each button is parsed through kind 12. A missing analyticsData map becomes an
                // empty map, while title is read as required.
                val buttons = json.getObjectArray("buttons", ArrestedListener(12) as (JSObject) -> RefundButton)
                val analyticsData = json.optMap("analyticsData") ?: emptyMap()
                RefundAlert(title, description, buttons, analyticsData)
            }
            12 -> {
                val json = s as JSObject
                // The endpoint is optional; a button without one carries a null endpoint, while
                // the label is required.
                // The endpoint is a value class over the string (erased to it, as RefundButton holds it).
                val endpoint = json.optString("endpoint")
                val label = json.getString("label")
                RefundButton(label, endpoint)
            }
            13 -> {
                val json = s as JSObject
                // The server strings do not match the enum names one to one: "accepted" becomes
                // PROCESSED and "error" becomes FAILED. Any unlisted or differently cased value,
                // such as "pending" or "Accepted", falls back to PROCESSING.
                val status = when (json.getString("status")) {
                    "accepted" -> RefundStatus.PROCESSED
                    "refunded" -> RefundStatus.REFUNDED
                    "error" -> RefundStatus.FAILED
                    "cancelled" -> RefundStatus.CANCELLED
                    "refund_created" -> RefundStatus.REFUND_CREATED
                    else -> RefundStatus.PROCESSING
                }
                // ItemDetails.CREATOR is ModelFactory 29, the widget reader that switches on "type".
                val widgets = json.getList("widgets", ItemDetails.CREATOR as (JSObject) -> android.os.Parcelable)
                // The button and analyticsData are optional, and absent analytics become an empty
                // map, in the same way as in kind 11.
                val button = json.optObject("button", ThankYouPageButton.factory)
                val analyticsData = json.optMap("analyticsData") ?: emptyMap()
                TransferRefundProcess(status, widgets, button, analyticsData)
            }
            14 -> {
                val json = s as JSObject
                val bottomSheetData = json.optObject("bottomSheetData", BackDropData.PARSER)
                // The refund alert is parsed by kind 11, which uses kind 12 for its buttons. A
                // validation response is therefore read in three nested levels: validation, alert,
                // buttons.
                val refund = json.optObject("refund", ArrestedListener(11) as (JSObject) -> RefundAlert)
                TransferRefundValidation(bottomSheetData, refund)
            }
            15 -> {
                val json = s as JSObject
                // The timestamp is a required Long and startedFrom is optional.
                val timestamp = json.getLong("timestamp")
                val startedFrom = json.optString("startedFrom")
                TimestampedText(timestamp, startedFrom)
            }
            16 -> {
                val json = s as JSObject
                // Each entry of categories is read by CategoryItem.PARSER into a CategoryItem.
                val categories = json.getList("categories", CategoryItem.PARSER)
                CategoriesData(categories)
            }
            17 -> {
                val json = s as JSObject
                val name = json.getString("name")
                val title = json.getString("title")
                val description = json.optString("description")
                val iconUrl = json.getString("iconUrl")
                val launchUrl = json.getString("launchUrl")
                CategoryItem(name, title, description, iconUrl, launchUrl)
            }
            18 -> {
                val json = s as JSObject
                val sourceIconUrl = json.getString("sourceIconUrl")
                val targetIconUrl = json.getString("targetIconUrl")
                val sourceToTargetLaunchUrl = json.getString("sourceToTargetLaunchUrl")
                val targetToSourceLaunchUrl = json.getString("targetToSourceLaunchUrl")
                val sourceAccountLabel = json.optString("sourceAccountLabel")
                val targetAccountLabel = json.optString("targetAccountLabel")
                AccountLink(
                    sourceIconUrl,
                    targetIconUrl,
                    sourceToTargetLaunchUrl,
                    targetToSourceLaunchUrl,
                    sourceAccountLabel,
                    targetAccountLabel
                )
            }
            19 -> {
                val json = s as JSObject
                val launchUrl = json.getString("launchUrl")
                LaunchLink(launchUrl)
            }
            20 -> {
                val json = s as JSObject
                val id = json.getString("id")
                val category = json.getString("category")
                val title = json.getString("title")
                val description = json.optString("description")
                val iconUrl = json.getString("iconUrl")
                // An unrecognised type throws a JSException naming the "type" field, and it
                // propagates out of invoke instead of the item being skipped.
                val type = TransferType.fromValue(json.getString("type"))
                    ?: throw JSException("type", "Cannot find 'type' in TransferType enum")
                // The shape of "ext" depends on the transfer type
                val ext: ExtensionData = when (TransferType.fromValue(json.getString("type"))) {
                    TransferType.LAUNCH -> json.getObject("ext", LaunchLink.PARSER)
                    else -> json.getObject("ext", AccountLink.PARSER)
                }
                // lastTransferDate is kept as the raw string and is not parsed into a date.
                val lastTransferDate = json.getString("lastTransferDate")
                SubscriptionItemData(id, category, title, description, iconUrl, type, ext, lastTransferDate)
            }
            21 -> {
                val json = s as JSObject
                val subscriptions = json.getList("subscriptions", SubscriptionItemData.PARSER)
                SubscriptionsCache(subscriptions)
            }
            22 -> {
                val event = s as ViewEvent
                (event.view as TextField).clear()
                Unit
            }
            23 -> {
                val event = s as ViewEvent
                (event.view as TextField).clear()
                Unit
            }
            24 -> {
                val json = s as JSObject
                val isSuccess = json.optBoolean("isSuccess") ?: false
                val isFinished = json.optBoolean("isFinished") ?: false
                // Both flags default to false. checkRequest is optional and is parsed by kind 25,
                // and errorScenario is an optional array read by ErrorScenarioParser.PARSER.
                val checkRequest = json.optObject("checkRequest", ArrestedListener(25) as (JSObject) -> EventRecord)
                val errorScenario = json.getObjectArrayOpt("errorScenario", ErrorScenarioParser.PARSER)
                FlowState(isSuccess, isFinished, checkRequest, errorScenario)
            }
            25 -> {
                val json = s as JSObject
                val typeValue = json.optString("type")
                // The match ignores case and uses Locale.ROOT so that it does not depend on the
                // device locale, where for example a Turkish locale lowercases "I" to a dotless i.
                // A missing or unknown type gives UNKNOWN, and if several entries match, the first
                // one wins.
                val type = EventType.entries.firstOrNull {
                    typeValue?.lowercase(Locale.ROOT) == it.value.lowercase(Locale.ROOT)
                } ?: EventType.UNKNOWN
                val id = json.getString("id")
                // The id and the payload are required, and the payload stays a raw JSObject for
                // the event type to interpret.
                val payload = json.getJSObject("payload")
                EventRecord(type, id, payload)
            }
            // Returns true only for the security check named exactly "checkMockLocationApps".
            26 -> (s as SecurityCheck).name == "checkMockLocationApps"
            27 -> {
                val json = s as JSObject
                // data is read through JsonParsers.ARRAY into a JSArray. hash is optional and
                // updateDate is a required Long, so together they version the cached array.
                val data: JSArray = json.getObject("data", JsonParsers.ARRAY)
                val hash = json.optString("hash")
                val updateDate = json.getLong("updateDate")
                VersionedCacheEntry(data, hash, updateDate)
            }
            28 -> {
                // Only asserts that the argument is a JSObject, ignores its contents and returns a
                // fresh EmptyResponse.
                s as JSObject
                EmptyResponse()
            }
            else -> {
                // The cast still throws for an argument that is not a SemanticsScope, even though
                // nothing is set on it.
                s as SemanticsScope
                Unit
            }
        }
    }
}

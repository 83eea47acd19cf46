/*
 * Runs one of thirty bodies on a single untyped input, picked by the caseIndex fixed at
 * construction, so one class can stand in for many different lambdas. Each branch first casts the
 * input to the type it expects, so a mismatched input throws ClassCastException before any work is
 * done. Most branches parse JSON into models, either from a JSObject directly or from the "data"
 * field of an HttpResponse2 body. Others hand off to fragment or flow helpers, cancel a socket
 * request, set up Koin modules, or run SQLite statements on messenger_transfer_reply. Branches
 * that only cause side effects return Unit, and no state is shared between calls except caseIndex.
 */
package kz.garroro.mobile.payments.main.history.presentation.search

import android.content.Context
import android.view.ViewGroup
import app.payments.history.HistoryItemArgs
import app.ui.banner.LabeledImageItem
import app.banners.BlocksItem
import app.banners.AbstractOffer as PageBlock
import component.AppComponent
import androidx.sqlite.SQLiteConnection as ComposeScope
import dbutils.StatementUtils
import declarations.ModuleDeclarations
import deps.DependenciesHolder
import org.koin.dsl.module
import actions.model.AsyncError
import app.transfer8.LinkItem
import helpers.Helpers
import history.HistoryCategory
import app.transfer8.HistorySearchItem
import history.LinkItem2
import app.transfer8.SubscriptionItem
import app.history.model.CategoriesResponse
import app.history.model.HistoryState
import app.history.model.ItemsPage
import net.jalvovia.HttpResponse2
import org.koin.core.KoinApplication
import app.json.JSObject
import app.chat.model2.AppUtils
import loadgroup.LoadGroupData
import loadgroup.LoadGroupsResponse
import app.common.TextUtils2 as ResponseLogging
import app.message.db.MessageTransferReplyDb
import app.fragment3.ExecuteScope
import payments.PaymentsSource
import paymentsdata.PaymentsData
import group.permissions.GroupsRemotePermissionsData
import refund.RefundAlert
import refund.RefundButton
import app.platform2.Region
import app.ui.levels.AnalyticsEvent as BottomSheetData
import websocket.internal.SocketRequest
import app.text2.CommonHelpers as BuilderText
import helpers.Strings
import app.event2.TimestampedRequest
import maps.MapUtils
import app.analytics6.WidgetsAnalyticsParams
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow
import kz.garroro.mobile.feature_public_services.impl.flow.PublicServicesSearchFlow
import kz.garroro.qr_payment.flow.QrPaymentFlow
import kz.garroro.websocket.api.model.SocketException

// Shared function object: caseIndex selects which factory, parser or query body runs.
class HistorySearchLambda(val caseIndex: Int) : Function1<Any?, Any?> {

    /**
     * The returned value's type depends on the branch, so the caller must know which caseIndex it
     * built to cast the result back.
     */
    override fun invoke(input: Any?): Any? {
        when (this.caseIndex) {
            // Cases 0, 1, 2, 16, 22, 23 and 25 only cast the input and return whatever the named
            // helper returns.
            0 -> return HistorySearchFragment.createUseCases(input as Context)
            1 -> return HistorySearchFragment.getHeaderId(input as HistoryItemArgs)
            2 -> return HistorySearchFragment.createViewHolder(input as ViewGroup)
            // The input's animation is switched off and nothing is returned but Unit.
            3 -> {
                (input as ExecuteScope).setAnimated(false)
                return Unit
            }
            4 -> {
                val jsObject = input as JSObject
                // A missing "updateCache" key counts as false, so the groups are built without a
                // cache update unless the flag is explicitly true.
                val updateCache = jsObject.getBooleanOpt("updateCache") ?: false
                return LoadGroupData(jsObject.getSafeObjectArrayOpt("groups", LinkItem.factory), updateCache)
            }
            5 -> {
                val jsObject2 = input as JSObject
                // "chat" and "messenger" fall back to LoadGroupData.EMPTY when absent, while
                // "title" and "permissions" are read through the optional getters.
                return LoadGroupsResponse(
                    jsObject2.getStringOpt("title"),
                    jsObject2.getObject("chat", LoadGroupData.EMPTY),
                    jsObject2.getObject("messenger", LoadGroupData.EMPTY),
                    jsObject2.getObjectOpt("permissions", GroupsRemotePermissionsData.FACTORY)
                )
            }
            6 -> {
                val response = input as HttpResponse2
                val parser = PaymentsData.factory
                val logger = Helpers.loggerFor(PaymentsSource)
                // The builder starts with the status code and the two labels, and it is handed to
                // the logging helper together with the body.
                val builder = Strings.builderOf(response.statusCode, "payments response code: ", " body: ")
                val body = response.body
                // The parsed data is returned only when logAndHas returns true for the "data" key,
                // and a "data" value that cannot be read as an object becomes JSON_PARSE_ERROR.
                if (ResponseLogging.logAndHas(builder, body, logger, "data")) {
                    val data = body.getJSObjectOpt("data")
                        ?: throw AsyncException(AsyncError(code = "JSON_PARSE_ERROR"))
                    return parser.invoke(data)
                }
                // An "error" object in the body takes precedence over the status code, so a 401
                // response that carries an error body throws that error, not AUTH_REQUIRED.
                if (body.has("error")) {
                    throw AsyncException(body.getObject("error", AsyncError.factory))
                }
                val code = response.statusCode
                // Non-200 codes without data or error map to fixed codes: 408 gives #TIMEOUT, 401
                // gives AUTH_REQUIRED and 500 gives #NETWORK_UNAVAILABLE, while any other code,
                // for example 404, gives UNKNOWN_ERROR.
                if (code != 200) {
                    if (code == 408) {
                        throw AsyncException(AsyncError(code = "#TIMEOUT"))
                    }
                    if (code == 401) {
                        throw AsyncException(AsyncError(code = "AUTH_REQUIRED"))
                    }
                    if (code == 500) {
                        throw AsyncException(AsyncError(code = "#NETWORK_UNAVAILABLE"))
                    }
                    throw AsyncException(AsyncError(code = "UNKNOWN_ERROR"))
                }
                // A successful response without "data" is parsed from an empty object.
                return parser.invoke(JSObject(null as String?))
            }
            7 -> {
                // Cases 7 and 8 build the same CategoriesResponse, case 7 from the response body's
                // "data" object and case 8 from a JSObject that is already that object.
                val jsObject3 = (input as HttpResponse2).body.getJSObject("data")
                return CategoriesResponse(jsObject3.getSafeObjectArrayOpt("categories", HistoryCategory.factory))
            }
            8 -> {
                val jsObject4 = input as JSObject
                return CategoriesResponse(jsObject4.getSafeObjectArrayOpt("categories", HistoryCategory.factory))
            }
            9 -> {
                // Cases 9 and 10 differ only in where the JSObject comes from, and a missing
                // "hasMore" is treated as false, meaning no further page.
                val jsObject5 = (input as HttpResponse2).body.getJSObject("data")
                jsObject5.getInt("pageIndex")
                jsObject5.getIntOpt("pageSize")
                val hasMore = jsObject5.getBooleanOpt("hasMore") ?: false
                return HistoryState(jsObject5.getSafeObjectArrayOpt("historyItems", HistorySearchItem.factory), hasMore)
            }
            10 -> {
                val jsObject6 = input as JSObject
                jsObject6.getInt("pageIndex")
                jsObject6.getIntOpt("pageSize")
                val hasMore = jsObject6.getBooleanOpt("hasMore") ?: false
                return HistoryState(jsObject6.getSafeObjectArrayOpt("historyItems", HistorySearchItem.factory), hasMore)
            }
            11 -> {
                val jsObject7 = (input as HttpResponse2).body.getJSObject("data")
                // Cases 11 and 12 also keep the page index, which is required here because getInt
                // is used, and build the items with LinkItem2 instead of HistorySearchItem.
                val pageIndex = jsObject7.getInt("pageIndex")
                jsObject7.getIntOpt("pageSize")
                val hasMore = jsObject7.getBooleanOpt("hasMore") ?: false
                return ItemsPage(pageIndex, jsObject7.getSafeObjectArrayOpt("historyItems", LinkItem2.INSTANCE), hasMore)
            }
            12 -> {
                val jsObject8 = input as JSObject
                val pageIndex = jsObject8.getInt("pageIndex")
                jsObject8.getIntOpt("pageSize")
                val hasMore = jsObject8.getBooleanOpt("hasMore") ?: false
                return ItemsPage(pageIndex, jsObject8.getSafeObjectArrayOpt("historyItems", LinkItem2.INSTANCE), hasMore)
            }
            13 -> {
                // Cases 13 and 14 only check that the input is an HttpResponse2, and the body is
                // ignored.
                input as HttpResponse2
                return Unit
            }
            14 -> {
                input as HttpResponse2
                return Unit
            }
            // The subscription list is taken straight from the body's top-level "data" array
            // instead of a nested object.
            15 -> return (input as HttpResponse2).body.getSafeObjectArrayOpt("data", SubscriptionItem.factory)
            16 -> return QrPaymentFlow.navigateUpStep(input as ExecuteScope)
            17 -> {
                val request = input as SocketRequest
                // The job is cancelled before the channel is failed, so whoever waits on the
                // channel receives the SocketException rather than a result.
                request.job.cancel(null)
                // The message puts the request id between the fixed prefix and suffix, so request
                // id 7 gives "Socket request 7 has been canceled".
                val message = BuilderText.appendAndBuild(StringBuilder("Socket request "), request.requestId, " has been canceled")
                request.channel.completeExceptionally(SocketException(message))
                return Unit
            }
            18 -> {
                val jsObject9 = input as JSObject
                return Region(jsObject9.getString("id"), jsObject9.getString("name"), jsObject9.getStringOpt("externalId"))
            }
            19 -> {
                val element = input as JSObject
                return LabeledImageItem(
                    element.getString("label"),
                    element.getString("image"),
                    element.getStringOpt("iconAlign"),
                    element.getStringOpt("bgColor"),
                    WidgetsAnalyticsParams.factory.invoke(element)
                )
            }
            20 -> {
                val element2 = input as JSObject
                // Only "updateTime" comes from the outer object, while the blocks, bottom sheet
                // data and analytics params are all read from the nested "data" object.
                val updateTime = element2.getLong("updateTime")
                val data = element2.getJSObject("data")
                val blocks = ArrayList(data.getObjectArray("blocks", PageBlock.defaultOffer as (JSObject) -> PageBlock))
                val bottomSheetData = data.getObjectOpt("bottomSheetData", BottomSheetData.FACTORY)
                val analyticsParams = WidgetsAnalyticsParams.factory.invoke(data)
                return TimestampedRequest(updateTime, BlocksItem(blocks, bottomSheetData, analyticsParams))
            }
            21 -> {
                val koinApplication = input as KoinApplication
                // The global dependencies must already hold an AppComponent, and its context is
                // attached to Koin before the module that needs it is registered.
                val appComponent = DependenciesHolder.dependencies.component as AppComponent
                Helpers.attachContext(koinApplication, appComponent.context)
                koinApplication.modules(module(moduleDeclaration = ModuleDeclarations(DependenciesHolder.dependencies, 12)))
                return Unit
            }
            22 -> return ChangeCredentialsFlow.onChangeExecute(input as ExecuteScope)
            23 -> return ChangeCredentialsFlow.onConfirmExecute(input as ExecuteScope)
            24 -> {
                // Chosen: the first commit's onCloseExecute read as ChangeCredentialsFlow.onUserSessionClosed's execute lambda (its only setAddToBackStack(false)-only one); nothing builds kind 24.
                (input as ExecuteScope).setAddToBackStack(false)
                return Unit
            }
            25 -> return PublicServicesSearchFlow.onBackPressedExecute(input as ExecuteScope)
            26 -> {
                val jsObject10 = input as JSObject
                val title = jsObject10.getString("title")
                val description = jsObject10.getStringOpt("description")
                val buttons = jsObject10.getSafeObjectArrayOpt("buttons", RefundButton.factory)
                val analyticsData = jsObject10.getStringMapSafe("analyticsData")
                // A missing analyticsData map becomes an empty map, so RefundAlert always receives
                // a non-null map.
                return RefundAlert(title, description, buttons, analyticsData ?: MapUtils.emptyMap())
            }
            27 -> {
                val jsObject11 = input as JSObject
                // The endpoint is optional, and the returned button keeps it as null when the key
                // is absent, while "label" is required.
                val endpoint = jsObject11.getStringOpt("endpoint")
                if (endpoint != null) {
                    AppUtils.openLink(endpoint)
                }
                return RefundButton(jsObject11.getString("label"), endpoint)
            }
            28 -> {
                val statement = (input as ComposeScope).prepare("SELECT * FROM messenger_transfer_reply")
                try {
                    // The column index is looked up once before the loop and is reused for every
                    // row, and a missing messageId column throws before any row is read.
                    val messageIdIndex = StatementUtils.columnIndexOrThrow(statement, "messageId")
                    val arrayList = ArrayList<MessageTransferReplyDb>()
                    while (statement.step()) {
                        val messageId = if (statement.isNull(messageIdIndex)) null else statement.getText(messageIdIndex)
                        // Although the column is read as nullable, every row must hold a non-null
                        // messageId, because the non-null assertion throws on the first null
                        // value.
                        arrayList.add(MessageTransferReplyDb(messageId!!))
                    }
                    return arrayList
                } finally {
                    // Closing the statement in finally also releases it when a row throws during
                    // the loop.
                    statement.close()
                }
            }
            else -> {
                // Any caseIndex outside 0 to 28, negative values included, lands here and deletes
                // every row of messenger_transfer_reply in a single step.
                val statement = (input as ComposeScope).prepare("DELETE FROM messenger_transfer_reply")
                try {
                    statement.step()
                    return Unit
                } finally {
                    statement.close()
                }
            }
        }
    }
}

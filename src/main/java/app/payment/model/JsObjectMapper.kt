/*
 * Maps one argument to one result, chosen by the id fixed at construction; an argument of the
 * wrong type throws ClassCastException at the cast. Some ids parse a JSObject into payment or
 * promo models, reading required keys with getString2 or getInt and optional ones with the OrNull
 * and Opt getters plus defaults. Some unwrap an HttpResponse2 by taking the body's "data" object
 * and passing it to that model's factory. Ids 3 and 14 are steps on an ExecuteScope. Ids 15 to 28
 * take a CoroutineScope, only cast it, and build transfer objects whose collaborators are looked
 * up in TransfersScope.
 */
package app.payment.model

import app.backdrop.BackDropData
import kotlinx.coroutines.CoroutineScope as ScopeHolder
import app.transfer.DomesticTransferData
import app.fragment3.ExecuteScope
import net.jalvovia.HttpResponse2
import app.json.JSObject
import kz.garroro.mobile.core_utils.json.JSException
import ui.promo.Carousel
import ui.promo.PromoBanner
import transfer.action.TransferReceiptData
import app.cards.TransferReceiptRedesignData
import app.location2.RefundAlert
import app.core.StateHolder
import analytics2.ScreenAnalyticsTracker
import app.stories.model.StoriesData
import ui.suggest.model.Cell
import callback.noop.AccountActions
import callback.noop.AccountSourceValidator
import callback.noop.AccountsActions
import callback.noop.ExchangeActions
import callback.noop.BraleRiaActions
import callback.noop.BraleRiaLoggedActions
import callback.noop.SmsActions
import callback.noop.UnitCallbacks
import callback.noop.ValidationActions
import account.ui.AccountListMapper
import account.ui.AnalyticsTracker
import account.ui.NoOpCallback as NoOpCallbackA
import account.ui.SilentCallback as NoOpCallbackB
import account.ui.PriceLabelFormatter
import transfer.model.TransferRefundProcess
import transfer.model.TransferRefundValidation
import transfer.model.TransferTransactionResponse
import app.sms2.RemoteRequestRepository
import app.sms2.SmsRepository
import transfersscope.TransfersScope
import app.analytics6.WidgetsAnalyticsParams
import app.backdrop.ParcelableRoute
import java.math.BigDecimal

class JsObjectMapper(@JvmField val id: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> {
            val jsObject = p1 as JSObject
            // Every element of the "items" array goes through FenveTo.fenveToFactory, and the
            // resulting list is stored as is in TicketsField.
            val items = jsObject.getObjectArray("items", FenveTo.fenveToFactory)
            TicketsField(items)
        }
        1 -> {
            val jsObject = p1 as JSObject
            val ticketId = jsObject.getString2("id")
            val label = jsObject.getString2("label")
            val description = jsObject.getString2("description")
            // A missing amount becomes BigDecimal.ZERO and a missing quantity 0, while maxQuantity
            // has no default. For example, {"maxQuantity": 5} alone gives amount 0, quantity 0 and
            // maxQuantity 5.
            val amount = jsObject.getBigDecimalOrNull("amount") ?: BigDecimal.ZERO
            val quantity = jsObject.getIntOrNull("quantity") ?: 0
            val maxQuantity = jsObject.getInt("maxQuantity")
            FenveTo(ticketId, label, description, amount, quantity, maxQuantity)
        }
        2 -> {
            val jsObject = p1 as JSObject
            val label = jsObject.getString2("label")
            val value = jsObject.getString2("value")
            val showMode = jsObject.getStringOrNull("showMode")
            // Picks the first EditMode whose serverValue equals showMode; an unmatched value gives
            // a null edit mode rather than an error.
            val editMode = EditMode.values().firstOrNull { it.serverValue == showMode }
            Value(label, value, editMode)
        }
        3 -> (p1 as ExecuteScope).showProgress(false)
        4 -> {
            val cell = p1 as Cell
            // A cell with no id maps to an empty string, so this branch never returns null.
            cell.id ?: ""
        }
        5 -> {
            val jsObject = p1 as JSObject
            val carouselId = jsObject.getStringOrNull("id")
            val list = jsObject.getObjectArrayOpt("items", PromoBanner.CREATOR).orEmpty()
            // An absent array and an empty one both become null here and throw JSException for
            // "items", so a parsed Carousel always holds at least one banner.
            val items = if (list.isEmpty()) null else list
            if (items == null) {
                throw JSException("items", "Failed to parse 'JSObject', key: items")
            }
            val rotation = jsObject.getBooleanOpt("rotation") ?: false
            val size = jsObject.getStringOrNull("size")
            // The analytics params are read from the carousel object itself, not from a nested
            // key; the banner below does the same.
            val analytics = WidgetsAnalyticsParams.FACTORY.invoke(jsObject) as WidgetsAnalyticsParams
            Carousel(carouselId, items, rotation, size, analytics)
        }
        6 -> {
            val jsObject = p1 as JSObject
            val bannerId = jsObject.getString2("id")
            val launch = jsObject.getString2("launch")
            val descr = jsObject.getStringOrNull("desc")
            val endDate = jsObject.getStringOrNull("finishDate")
            val image = jsObject.getString2("image")
            val title = jsObject.getStringOrNull("title")
            val activeTitle = jsObject.getStringOrNull("expiringTitle")
            val completedTitle = jsObject.getStringOrNull("expiredTitle")
            val fixed = jsObject.getBooleanOpt("fixed") ?: false
            // Keys and variables differ in name: "desc" fills descr, "finishDate" fills endDate,
            // "expiringTitle" fills activeTitle and "expiredTitle" fills completedTitle. A missing
            // "stories" leaves story null.
            val story = jsObject.getObjectOpt("stories", StoriesData.ITEM_FACTORY) as StoriesData?
            val analytics = WidgetsAnalyticsParams.FACTORY.invoke(jsObject) as WidgetsAnalyticsParams
            // The constructor order (id, title, descr, launch, image, fixed, ...) differs from the
            // read order above, so each argument must be matched to its position when changing
            // either list.
            PromoBanner(bannerId, title, descr, launch, image, fixed, endDate, activeTitle, completedTitle, story, analytics)
        }
        7 -> {
            val response = p1 as HttpResponse2
            // A new ResponseMapper is built on each call and given only the body's "data" object.
            app.services.ui.ResponseMapper(6).invoke(response.body.getJSObject("data")) as DomesticTransferData
        }
        8 -> {
            // Only checks the argument type; the body is not read and the result is Unit.
            p1 as HttpResponse2
            Unit
        }
        9 -> {
            val response = p1 as HttpResponse2
            TransferTransactionResponse.DETAILS_FACTORY.invoke(response.body.getJSObject("data")) as TransferTransactionResponse
        }
        10 -> {
            val response = p1 as HttpResponse2
            transfer.action.ActionParser.receiptData.invoke(response.body.getJSObject("data")) as TransferReceiptData
        }
        11 -> {
            val response = p1 as HttpResponse2
            TransferReceiptRedesignData.FACTORY.invoke(response.body.getJSObject("data")) as TransferReceiptRedesignData
        }
        12 -> {
            val response = p1 as HttpResponse2
            TransferRefundProcess.MAP_FACTORY.invoke(response.body.getJSObject("data")) as TransferRefundProcess
        }
        13 -> {
            val response = p1 as HttpResponse2
            val data = response.body.getJSObject("data")
            // Both nested objects are optional, so either field of TransferRefundValidation may be
            // null.
            val bottomSheetData = data.getObjectOpt("bottomSheetData", app.blocks3.BackDropData.PARSER)
            val refund = data.getObjectOpt("refund", RefundAlert.arrayCreator) as RefundAlert?
            TransferRefundValidation(bottomSheetData, refund)
        }
        // SetPinCodeFlow.onCloseSetPinCode's step: the flow closes on a cleared stack.
        14 -> (p1 as ExecuteScope).clearBackStack(false)
        15 -> {
            p1 as ScopeHolder
            val analyticsTracker = AnalyticsTracker()
            // The tracker is set after construction, so the provided AnalyticsTracker already
            // carries a ScreenAnalyticsTracker.
            analyticsTracker.tracker = ScreenAnalyticsTracker()
            analyticsTracker
        }
        16 -> {
            p1 as ScopeHolder
            NoOpCallbackA()
        }
        17 -> {
            p1 as ScopeHolder
            AccountListMapper()
        }
        18 -> {
            p1 as ScopeHolder
            NoOpCallbackB()
        }
        19 -> {
            p1 as ScopeHolder
            PriceLabelFormatter()
        }
        20 -> {
            p1 as ScopeHolder
            // The repository is the TransfersScope instance registered under the hash code of its
            // class, so ids 20 and 21 look up the same key.
            val request = StateHolder.sharedInstance(TransfersScope, RemoteRequestRepository::class.hashCode()) as RemoteRequestRepository
            // Each resolve call is given a new scope from createScope, made right before the
            // lookup.
            val analytics = TransfersScope.resolve(AnalyticsTracker::class.hashCode(), true, TransfersScope.createScope()) as AnalyticsTracker
            BraleRiaLoggedActions(request, analytics)
        }
        21 -> {
            p1 as ScopeHolder
            val request = StateHolder.sharedInstance(TransfersScope, RemoteRequestRepository::class.hashCode()) as RemoteRequestRepository
            BraleRiaActions(request)
        }
        22 -> {
            p1 as ScopeHolder
            val request = StateHolder.sharedInstance(TransfersScope, SmsRepository::class.hashCode()) as SmsRepository
            val analytics = TransfersScope.resolve(AnalyticsTracker::class.hashCode(), true, TransfersScope.createScope()) as AnalyticsTracker
            SmsActions(request, analytics)
        }
        23 -> {
            p1 as ScopeHolder
            val accountMapper = StateHolder.sharedInstance(TransfersScope, AccountListMapper::class.hashCode()) as AccountListMapper
            val analytics = TransfersScope.resolve(AnalyticsTracker::class.hashCode(), true, TransfersScope.createScope()) as AnalyticsTracker
            AccountActions(accountMapper, analytics)
        }
        24 -> {
            p1 as ScopeHolder
            // Resolved only to fail on a missing validation gateway; the validator takes no arguments.
            StateHolder.sharedInstance(TransfersScope, NoOpCallbackB::class.hashCode()) as NoOpCallbackB
            AccountSourceValidator()
        }
        25 -> {
            p1 as ScopeHolder
            // Resolved only to fail on a missing validation gateway; the callbacks take no arguments.
            StateHolder.sharedInstance(TransfersScope, NoOpCallbackB::class.hashCode()) as NoOpCallbackB
            UnitCallbacks()
        }
        26 -> {
            p1 as ScopeHolder
            val accountMapper = StateHolder.sharedInstance(TransfersScope, AccountListMapper::class.hashCode()) as AccountListMapper
            val analytics = TransfersScope.resolve(AnalyticsTracker::class.hashCode(), true, TransfersScope.createScope()) as AnalyticsTracker
            // Three collaborators are fetched in order: first the shared mapper, then the tracker
            // and the callbacks, each resolved with its own new scope.
            val callbacks = TransfersScope.resolve(NoOpCallbackA::class.hashCode(), true, TransfersScope.createScope()) as NoOpCallbackA
            AccountsActions(accountMapper, analytics, callbacks)
        }
        27 -> {
            p1 as ScopeHolder
            val formatter = StateHolder.sharedInstance(TransfersScope, PriceLabelFormatter::class.hashCode()) as PriceLabelFormatter
            ExchangeActions(formatter)
        }
        28 -> {
            p1 as ScopeHolder
            // Uses the same lookup key as ids 24 and 25, but here the instance is passed on to
            // ValidationActions together with a resolved tracker.
            val callbacks = StateHolder.sharedInstance(TransfersScope, NoOpCallbackB::class.hashCode()) as NoOpCallbackB
            val analytics = TransfersScope.resolve(AnalyticsTracker::class.hashCode(), true, TransfersScope.createScope()) as AnalyticsTracker
            ValidationActions(callbacks, analytics)
        }
        else -> {
            // Any id not listed, negatives included, parses the "widgets" array with
            // ParcelableRoute.PARSER into BackDropData.
            val jsObject = p1 as JSObject
            val widgets = jsObject.getObjectArray("widgets", ParcelableRoute.PARSER)
            BackDropData(widgets)
        }
    }
}

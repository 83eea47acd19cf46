/*
 * Implements a single Function1 that stands in for many bound method references, with switchId
 * choosing the branch at call time. Each branch casts the stored receiver and the argument to the
 * types it expects and calls into them. Several ids resolve URLs through a UrlResolver. Others
 * update a date or parking field, start a biometric PIN check, remove photos, forward history
 * paging and errors, open a promo deep link, log scroll analytics or build a Product from JSON.
 * The default branch pushes table invalidations to remote sessions. If the id, receiver and
 * argument do not match, the call fails with ClassCastException.
 */
package app.chat6

import analytics4.BaseAnalyticsLogger
import android.net.Uri
import android.os.RemoteException
import androidx.lifecycle.viewModelScope
import app.auth6.AuthType
import auth.requests.AuthCheckRequestData
import billing.ParkingNumbers
import builders.ViewTagSet
import app.chooseimage.camera.TakePictureViewModel
import collections.RegexOptions
import app.network3.ComponentHolder
import coroutines.CoroutineLauncher
import app.chat.model2.DeepLink2
import entrance2.EntranceComponentHolder
import base.error.BaseError
import app.analytics.events.CheckoutAnalyticsEvent
import app.payment.fields.FieldContext
import app.formfields.DateFieldView
import kk.callerModeOf
import app.history4.ErrorStateEmitter
import app.history4.HistoryViewModel2
import app.history4.HistoryViewModel3
import invalidation.InvalidationTracker
import invalidation.ObserverEntry
import invalidation.ServiceSession
import java.util.Date
import kotlinx.coroutines.launch
import app.json.JSObject
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.FunctionReferenceImpl
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow
import app.mapping6.ProductReader as ProductMapper
import kz.garroro.mobile.core.navigation.NavigationManager
import app.form2.BaseVariant
import app.form2.ErrorResult
import app.form2.ParkingNumbersResult
import payments.PaymentsSdk
import app.picker.PreviewImage
import app.model.Product
import actions.model.Failure
import actions.model.Result
import actions.model.Success
import app.security3.AuthErrorKind
import app.user.session.UserSession
import payments.subscriptions.SubscriptionsFragment
import app.transfers.requests.TransfersHistoryScrollRequest
import app.transfers.requests.TransfersSearchResultsRequest
import subscription.ui.TransfersHomeFragment
import kotlin.Triple as ResultTriple
import app.url.UrlResolver
import app.changecredentials.PinCodeCheckCoroutine
import userdelete.ui.UserDeletePinCodeFragment

// switchId selects which bound method reference this instance forwards to.
class ReceiverFunctionAdapter(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val switchId: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * Only the URL branches and the Product branch return a value; every other branch returns Unit
     * after its side effect.
     */
    override fun invoke(input: Any?): Any? {
        when (this.switchId) {
            // Ids 0, 2, 4, 6, 8 and 23 go to getFullPath, and ids 1, 3, 5, 7, 22, 25 and 26 go to
            // getServiceValue; the duplicated ids behave identically.
            0 -> {
                val str = input as String
                return (this.receiver as UrlResolver).getFullPath(str)
            }
            1 -> {
                val str = input as String
                return (this.receiver as UrlResolver).getServiceValue(str)
            }
            2 -> {
                val str = input as String
                return (this.receiver as UrlResolver).getFullPath(str)
            }
            3 -> {
                val str = input as String
                return (this.receiver as UrlResolver).getServiceValue(str)
            }
            4 -> {
                val str = input as String
                return (this.receiver as UrlResolver).getFullPath(str)
            }
            5 -> {
                val str = input as String
                return (this.receiver as UrlResolver).getServiceValue(str)
            }
            6 -> {
                val str = input as String
                return (this.receiver as UrlResolver).getFullPath(str)
            }
            7 -> {
                val str = input as String
                return (this.receiver as UrlResolver).getServiceValue(str)
            }
            8 -> {
                val str = input as String
                return (this.receiver as UrlResolver).getFullPath(str)
            }
            9 -> {
                // Assigns the date through the view's value property.
                val date = input as Date
                (this.receiver as DateFieldView).value = date
                return Unit
            }
            10 -> {
                // A Success becomes (ParkingNumbersResult, true, count) and a Failure becomes
                // (ErrorResult, false, 0). Any other Result subtype throws
                // NoWhenBranchMatchedException. For example, a success carrying 3 parking numbers
                // sets that result and later logs "true" with number 3.
                val state = input as Result<*>
                val field = this.receiver as FieldContext
                val triple = when (state) {
                    is Success<*> -> {
                        val numbers = (state.data as ParkingNumbers).parkingNumbers
                        ResultTriple(ParkingNumbersResult(numbers), true, numbers.size)
                    }
                    is Failure<*> -> {
                        val error = state.error
                        ResultTriple(ErrorResult(error), false, 0)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                val resultType = triple.first as BaseVariant
                val success = triple.second as Boolean
                val resultCount = (triple.third as Number).toInt()
                // The field state is updated whether or not a logger exists; logging is optional
                // and comes after the update.
                field.field.setParkingState(resultType)
                val logger = field.logger
                if (logger != null) {
                    // success.toString() sends the flag as the text "true" or "false", and variant
                    // is always 5 for this event.
                    logger.onResult(CheckoutAnalyticsEvent(field.pageName, success.toString(), field.analytics, number = resultCount, variant = 5))
                }
                return Unit
            }
            11 -> {
                // Ids 11 and 12 are identical. They build an AuthCheckRequestData from the install
                // id, the hashed user id, BIOMETRIC and the token, then hand a
                // PinCodeCheckCoroutine to the flow activity.
                val biometricToken = input as String
                val fragment = this.receiver as UserDeletePinCodeFragment
                val authType = AuthType.BIOMETRIC
                val httpClient = ComponentHolder.getComponent().installId
                // Throws ClassCastException if the app settings object is not a UserSession.
                val userId = (EntranceComponentHolder.component.appSettings as UserSession).getUserIdHash()
                val requestData = AuthCheckRequestData(httpClient, userId, authType, biometricToken)
                // If the fragment has no flow or the flow has no activity, nothing is started and
                // the token is dropped without any signal.
                fragment.flow?.flowActivity?.setContent(PinCodeCheckCoroutine(requestData, fragment, biometricToken, null))
                return Unit
            }
            12 -> {
                val biometricToken = input as String
                val fragment = this.receiver as UserDeletePinCodeFragment
                val authType = AuthType.BIOMETRIC
                val httpClient = ComponentHolder.getComponent().installId
                val userId = (EntranceComponentHolder.component.appSettings as UserSession).getUserIdHash()
                val requestData = AuthCheckRequestData(httpClient, userId, authType, biometricToken)
                fragment.flow?.flowActivity?.setContent(PinCodeCheckCoroutine(requestData, fragment, biometricToken, null))
                return Unit
            }
            13 -> {
                // Ids 13 and 14 behave identically and remove the given preview image from the
                // view model.
                val photo = input as PreviewImage
                (this.receiver as TakePictureViewModel).removePhoto(photo)
                return Unit
            }
            14 -> {
                val photo = input as PreviewImage
                (this.receiver as TakePictureViewModel).removePhoto(photo)
                return Unit
            }
            15 -> {
                // Ids 15 to 17 behave identically; the local named userId actually holds an
                // AuthErrorKind, which is passed on unchanged.
                val userId = input as AuthErrorKind
                (this.receiver as ChangeCredentialsFlow).onFingerprintSetError(userId)
                return Unit
            }
            16 -> {
                val userId = input as AuthErrorKind
                (this.receiver as ChangeCredentialsFlow).onFingerprintSetError(userId)
                return Unit
            }
            17 -> {
                val userId = input as AuthErrorKind
                (this.receiver as ChangeCredentialsFlow).onFingerprintSetError(userId)
                return Unit
            }
            18 -> {
                // Only the page comes from the argument; the query and event id are taken from the
                // view model's current state. For example, input 2 sends a request with
                // (lastQuery, 2, eventId).
                val page = (input as Number).toInt()
                val viewModel = this.receiver as HistoryViewModel2
                viewModel.sendGetSearchEventField.invoke(TransfersSearchResultsRequest(viewModel.lastQuery, page, viewModel.eventId))
                return Unit
            }
            19 -> {
                val message = input as BaseError
                val viewModel = this.receiver as HistoryViewModel2
                // Runs the error emitter in viewModelScope, so it is cancelled together with the
                // view model.
                CoroutineLauncher.launch(viewModel.viewModelScope, null, null, ErrorStateEmitter(viewModel, message, null), 3)
                return Unit
            }
            20 -> {
                val params = input as TransfersHistoryScrollRequest
                // When stateHolder is null, the scroll request is silently dropped.
                val function = (this.receiver as HistoryViewModel3).stateHolder
                if (function != null) {
                    function.invoke(params)
                }
                return Unit
            }
            21 -> {
                val message = input as BaseError
                val viewModel = this.receiver as HistoryViewModel3
                // Same error emission as id 19 but for HistoryViewModel3, started directly with
                // launch in viewModelScope.
                viewModel.viewModelScope.launch { ErrorStateEmitter(viewModel, message).run() }
                return Unit
            }
            22 -> {
                val str = input as String
                return (this.receiver as UrlResolver).getServiceValue(str)
            }
            23 -> {
                val str = input as String
                return (this.receiver as UrlResolver).getFullPath(str)
            }
            24 -> {
                // The deep link opens only if the fragment has an activity and the navigation
                // manager resolves a target page; in every other case the URL is ignored.
                val url = input as String
                val fragment = this.receiver as SubscriptionsFragment
                val activity = fragment.baseActivity
                if (activity != null) {
                    // Throws ClassCastException if the payments component's root is not a
                    // NavigationManager.
                    val navigationManager = PaymentsSdk.component.root as NavigationManager
                    val deeplink = DeepLink2(Uri.parse(url))
                    val targetPage = navigationManager.resolve(deeplink)
                    if (targetPage != null) {
                        val flow = fragment.flow
                        // The caller mode is passed only when the fragment has a flow, otherwise
                        // null; startedFrom is copied with "promo" so the opened page sees where
                        // it was launched from.
                        targetPage.open(activity, false, flow?.let { callerModeOf(it) }, fragment.startedFrom.copy("promo"), null)
                    }
                }
                return Unit
            }
            25 -> {
                val str = input as String
                return (this.receiver as UrlResolver).getServiceValue(str)
            }
            26 -> {
                val str = input as String
                return (this.receiver as UrlResolver).getServiceValue(str)
            }
            27 -> {
                val params = input as TransfersHistoryScrollRequest
                val fragment = this.receiver as TransfersHomeFragment
                // Logging happens only when the flow has a logger, and that logger must be a
                // BaseAnalyticsLogger or the cast throws. The event goes to the two systems named
                // in the list.
                val logger = fragment.flow?.logger
                if (logger != null) {
                    (logger as BaseAnalyticsLogger).logToAllSystems("transfers_history_scroll", params.parameters.toBundle(), listOf("amplitude", "aws"))
                }
                return Unit
            }
            28 -> {
                val json = input as JSObject
                val mapper = this.receiver as ProductMapper
                // imageUrl is read with getString2 and badge with getStringOpt; no other JSON
                // fields are used.
                return Product(json.getString2("imageUrl"), json.getStringOpt("badge"))
            }
            else -> {
                // Forwards the invalidated tables of each observer to the remote invalidation service.
                val tablesSet = input as Set<Int>
                // Every id not listed above, including negative ones, ends up here.
                val tracker = this.receiver as InvalidationTracker
                // The observer list is copied while the tracker's lock is held, and the lock is
                // released in finally. Remote broadcasts therefore run without the lock, and
                // changes to observerMap during the loop do not affect this pass.
                val lock = tracker.lock
                lock.lock()
                val entries = try {
                    tracker.observerMap.values.toList()
                } finally {
                    lock.unlock()
                }
                for (entry in entries as List<ObserverEntry>) {
                    val requiredTids = entry.tableIds
                    val requiredCount = requiredTids.size
                    // With no table ids, an observer never matches. With one id, the observer's
                    // whole tablesSet is reused if that id was invalidated. With several ids, only
                    // the names at matching indices are collected. For example, ids [4, 7, 9],
                    // names [a, b, c] and input {7, 9} give {b, c}.
                    val matchingTables = when (requiredCount) {
                        0 -> emptySet<String>()
                        1 -> {
                            if (tablesSet.contains(requiredTids[0])) entry.tablesSet else emptySet<String>()
                        }
                        else -> {
                            val matchingSet = ViewTagSet()
                            for (i in requiredTids.indices) {
                                if (tablesSet.contains(requiredTids[i])) {
                                    matchingSet.add(entry.tableNames[i])
                                }
                            }
                            RegexOptions.toSet(matchingSet)
                        }
                    }
                    // Observers with no invalidated tables are skipped, so sessions are only
                    // called for real changes.
                    if (!matchingTables.isEmpty()) {
                        val observer = entry.observer
                        val serviceSession = observer.secondary as ServiceSession
                        // Closed sessions and sessions without a remote call are skipped.
                        if (!serviceSession.closed.get()) {
                            // A RemoteException from one session is swallowed so the remaining
                            // observers are still notified.
                            try {
                                val remoteCall = serviceSession.remoteCall
                                if (remoteCall != null) {
                                    remoteCall.broadcast(serviceSession.cookie, matchingTables.toTypedArray() as Array<String>)
                                }
                            } catch (e: RemoteException) {
                            }
                        }
                    }
                }
                // Returns Unit once every observer in the snapshot has been handled.
                return Unit
            }
        }
    }
}

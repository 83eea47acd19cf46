/*
 * Drives one card scan request for a fragment hosted by an ActivityTaskScheduler, choosing between
 * NFC reading and camera scanning and logging analytics events at each turn. start tags the shared
 * analytics params with flow data and registers fragment result listeners whose lambdas deliver
 * scan results to the host activity under this request's tag. It then picks a path from NFC
 * availability and isNfcRequired. Permission and activity results continue that path by logging
 * events and posting follow-up tasks or opening the NFC backdrop. The analytics params are changed
 * in place and round-trip through the state bundle.
 */
package app.cardscan

import app.analytics13.TransferScreens
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Bundle
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import cardscan.AlertChoice
import cardscan.AlertType
import analytics9.AnalyticsEventImpl
import analytics9.Params
import maps.MapUtils
import app.di8.ComponentHolder
import app.ui.dialog.ViewUtils as DialogResults
import app.payments2.PaymentHelpers
import app.json.JsonUtils
import kotlin.lazy as lazyValue
import app.listeners.IndexedResultListener
import y30.PermissionGranted as CameraPermission
import y30.PermissionDenied
import y30.PermissionAskRationale as PermissionRationale
import app.request.AbstractRequest
import app.alipay.ActivityActionLambda
import fk.AppHolder as FragmentResults
import kz.garroro.mobile.common.cardscan.model.CardScanResult as ScanResult
import cardscan.CardScanAnalyticsParcel
import cardscan.NfcHelper
import dispatch.AdapterCallbacks as RequestTask
import app.util.date.toSnakeCase

/**
 * resultHandler receives each completed scan unless onComplete is overridden. A null isNfcRequired
 * counts as false when start chooses a path.
 */
open class CardScanRequestHandler(
    val resultHandler: (ScanResult) -> Unit,
    actorContext: ActorContextElement?,
    analytics: Params,
    val isNfcRequired: Boolean?
) : AbstractRequest(actorContext) {

    /**
     * Built on first access from the component's analytics tracker and AWS manager providers, so
     * those providers are not called until an event is logged.
     */
    val helperLazy = lazyValue {
        CardScanAnalyticsParcel(
            ComponentHolder.component.analyticsTrackerProvider.invoke(),
            ComponentHolder.component.awsManagerProvider.invoke(),
            null
        )
    }

    /**
     * Every event is logged with these params. start and the failure branches add pairs to this
     * same object, and onRestoreInstanceState swaps in the saved copy.
     */
    var analytics: Params = analytics
        set(value) {
            field = value
        }

    val helper: CardScanAnalyticsParcel
        get() = helperLazy.value

    /**
     * Registration happens only when the actor is an ActivityTaskScheduler with a fragment. A null
     * actor skips both blocks, while a non-null actor of another type makes the cast throw. The
     * alert and permission-check dialog results go to SettingsResultHandler with index 0 and 1.
     */
    init {
        (actor as ActivityTaskScheduler?)?.fragment?.let { fragment ->
            fragment.childFragmentManager.setFragmentResultListener(
                "kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#requestKey",
                fragment,
                IndexedResultListener(27, this, fragment)
            )
        }

        (actor as ActivityTaskScheduler?)?.fragment?.let { fragment ->
            DialogResults.setResultListener(fragment, "alert_request_key", SettingsResultHandler(this, 0))
            DialogResults.setResultListener(
                fragment,
                "kz.garroro.mobile.DsAbstractCardScanRequest#CheckPermission",
                SettingsResultHandler(this, 1)
            )
        }
    }

    /**
     * Logs a card_scan_select event for the scan type in param, and returns without logging when
     * no context or flow logger is reachable. A process value of TransfersCheckout selects the
     * detailed event with transfer fields. Any other or missing process selects the short event.
     */
    fun logSelection(param: String, analytics: Params?) {
        val context = (actor as ActivityTaskScheduler?)?.getContextOrNull() ?: return
        // A null analytics yields a null process and so the short branch.
        val process = analytics?.let { MapUtils.toMap(it.values) }?.get("process") as String?
        if (process == "TransfersCheckout") {
            val logger = (actor as ActivityTaskScheduler?)?.fragment?.flow?.logger ?: return
            // analytics is non-null here because the matching process was read from it.
            val processName = (MapUtils.toMap(analytics!!.values)["process"] as String?)?.toSnakeCase() ?: ""
            val nfcAvailability = NfcHelper.isNfcAvailable(context).toString().toSnakeCase()
            val scanType = param.toSnakeCase()
            val values = analytics.values
            // Absent innerSource, startedFrom or transferCategory entries become null event
            // fields. start adds the first two before any path calls this method.
            val innerSource = (MapUtils.toMap(values)["innerSource"] as String?)?.toSnakeCase()
            val startedFrom = (MapUtils.toMap(values)["startedFrom"] as String?)?.toSnakeCase()
            // transferType is not cast, so any value type is turned into text, and a missing entry
            // becomes the string null.
            val currentTransferType = MapUtils.toMap(values)["transferType"].toString()
            val categoryId = (MapUtils.toMap(values)["transferCategory"] as String?)?.toSnakeCase()
            logger.onResult(
                AnalyticsEventImpl(
                    "card_scan_select",
                    processName,
                    transferType = currentTransferType,
                    innerSource = innerSource,
                    transferCategory = categoryId,
                    scanType = scanType,
                    startedFrom = startedFrom,
                    isNfcAvailable = nfcAvailability,
                    analyticsParameters = Params()
                )
            )
        } else {
            val logger = (actor as ActivityTaskScheduler?)?.fragment?.flow?.logger ?: return
            val processName = (analytics?.let { MapUtils.toMap(it.values) }?.get("process") as String?)
                ?.toSnakeCase() ?: ""
            val nfcAvailability = NfcHelper.isNfcAvailable(context).toString().toSnakeCase()
            logger.onResult(
                AnalyticsEventImpl(
                    "card_scan_select",
                    processName,
                    scanType = param.toSnakeCase(),
                    isNfcAvailable = nfcAvailability,
                    analyticsParameters = Params()
                )
            )
        }
    }

    /**
     * Only request codes 12 and 8 are handled, and nothing happens without an AppCompat host.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        val activity = (actor as ActivityTaskScheduler?)?.findAppCompatHost() ?: return
        when (requestCode) {
            12 -> {
                // For code 12 the backdrop is shown only if the default NFC adapter is now
                // enabled; otherwise the result is dropped.
                if (NfcAdapter.getDefaultAdapter(activity).isEnabled) {
                    (actor as ActivityTaskScheduler?)?.fragment?.let { fragment ->
                        val transaction = fragment.childFragmentManager.beginTransaction()
                        // The same name serves as fragment tag and back-stack entry, as in the
                        // enabled-NFC branch of start.
                        transaction.add(
                            TransferScreens.createCategoryDialog(actor, analytics),
                            "kz.garroro.mobile.DsAbstractCardScanRequest#NfcScanBackdrop"
                        )
                        transaction.addToBackStack("kz.garroro.mobile.DsAbstractCardScanRequest#NfcScanBackdrop")
                        transaction.commit()
                    }
                }
            }
            8 -> {
                // True logs a custom-alert YES and posts the dialog task. False logs a
                // custom-alert NO as an error with the generic error text, then logs one more
                // event after tagging type camera.
                if (JsonUtils.checkDeviceSupport(activity)) {
                    helper.onResult(
                        AnalyticsEventImpl(
                            alertType = AlertType.CUSTOM_ALERT,
                            alertChoice = AlertChoice.YES,
                            analyticsParameters = analytics
                        )
                    )

                    val dialog = TransferScreens.newFragmentWithAnalytics(analytics)
                    (actor as ActivityTaskScheduler?)?.postTask(RequestTask(26, this, dialog))
                } else {
                    helper.apply {
                        logErrorEvent(
                            AnalyticsEventImpl(
                                alertType = AlertType.CUSTOM_ALERT,
                                alertChoice = AlertChoice.NO,
                                analyticsParameters = analytics
                            ),
                            activity.getString(R.string.dsProcessErrorOtherError)
                        )

                        // The pair stays in the shared analytics, so later events and the saved
                        // state carry type camera too.
                        analytics.putPairs("type" to "camera")
                        onResult(AnalyticsEventImpl(analytics))
                    }
                }
            }
        }
    }

    /**
     * Any result that is not a ScanResult makes the cast throw ClassCastException before
     * onComplete runs.
     */
    override fun onResult(result: Any) {
        onComplete(result as ScanResult)
    }

    /**
     * The scan's result goes to [resultHandler]; the domestic transfers' CardScanRequest (the same request under
     * its design-system name) overrides this step.
     */
    open fun onComplete(result: ScanResult) {
        resultHandler(result)
    }

    /**
     * Handles only request code 11, the code getCameraPermission uses. Only the first grant result
     * is read, since that request asks for the camera alone. An empty result or a missing host is
     * ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val activity = (actor as ActivityTaskScheduler?)?.findTaskHost()
        if (activity != null && requestCode == 11 && grantResults.isNotEmpty()) {
            when (grantResults[0]) {
                PackageManager.PERMISSION_GRANTED -> {
                    // Granted logs an alert YES with dontAskAgain false, then posts the same
                    // dialog task as activity result 8.
                    helper.onResult(
                        AnalyticsEventImpl(
                            alertType = AlertType.ALERT,
                            alertChoice = AlertChoice.YES,
                            dontAskAgain = false,
                            analyticsParameters = analytics
                        )
                    )

                    val dialog = TransferScreens.newFragmentWithAnalytics(analytics)
                    (actor as ActivityTaskScheduler?)?.postTask(RequestTask(26, this, dialog))
                }
                PackageManager.PERMISSION_DENIED -> {
                    // dontAskAgain comes from PaymentHelpers.isPermissionDenied for the camera
                    // permission at the moment of denial.
                    helper.onResult(
                        AnalyticsEventImpl(
                            alertType = AlertType.ALERT,
                            alertChoice = AlertChoice.NO,
                            dontAskAgain = PaymentHelpers.isPermissionDenied(
                                activity,
                                Manifest.permission.CAMERA
                            ),
                            analyticsParameters = analytics
                        )
                    )

                    // The type pair is added before logErrorEvent, so the skip event carries it. logErrorEvent
                    // (chosen for the first text's logSkip) puts the text as errorMessage, as the feature's
                    // AbstractCardScanRequest logs its camera failure.
                    analytics.putPairs("type" to "camera")
                    helper.logErrorEvent(
                        AnalyticsEventImpl(analytics),
                        activity.getString(R.string.dsProcessErrorOtherError)
                    )
                }
            }
        }
    }

    /**
     * The actor is assigned first because every registration below reads it through the scheduler
     * cast.
     */
    override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
        this.actor = actor
        // Saved params replace analytics only when the bundle holds them under the key saveState
        // uses. Otherwise the constructor's params stay.
        bundle.getParcelable<Params>("kz.garroro.mobile.ScanOptionsCallback#CardScanAnalytics")?.let { param ->
            analytics = param
        }
        (this.actor as ActivityTaskScheduler?)?.fragment?.let { fragment ->
            fragment.childFragmentManager.setFragmentResultListener(
                "kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#requestKey",
                fragment,
                IndexedResultListener(27, this, fragment)
            )
        }
        (this.actor as ActivityTaskScheduler?)?.fragment?.let { fragment ->
            FragmentResults.setResultListener(
                fragment,
                "kz.garroro.mobile.DsNfcScanCardBackdrop#NFC_CARD_SCANNER",
                CardScanResultLambda(fragment, this, 0)
            )
        }
        (this.actor as ActivityTaskScheduler?)?.fragment?.let { fragment ->
            FragmentResults.setResultListener(
                fragment,
                "kz.garroro.mobile.core_common.cardscan.view#CARD_SCAN_RESULT",
                CardScanResultLambda(fragment, this, 1)
            )
        }
    }

    /**
     * Only analytics is saved, so the listeners depend on onRestoreInstanceState registering them
     * again.
     */
    override fun saveState(state: Bundle) {
        state.putParcelable("kz.garroro.mobile.ScanOptionsCallback#CardScanAnalytics", analytics)
    }

    /**
     * The innerSource and startedFrom pairs are added first so logSelection can read them, and the
     * listeners are registered before any path starts. NFC available and required posts
     * CardScanTask 1. Available and not required logs nfc and opens the backdrop or a fallback.
     * Unavailable and required logs camera and posts RequestTask 25. Unavailable and not required
     * does nothing more.
     */
    override fun start() {
        analytics.putPairs("innerSource" to (actor as ActivityTaskScheduler?)?.fragment?.flow?.targetAnalyticData?.innerSource)
        analytics.putPairs("startedFrom" to (actor as ActivityTaskScheduler?)?.fragment?.flow?.targetAnalyticData?.startedFrom)
        (actor as ActivityTaskScheduler?)?.fragment?.let { fragment ->
            FragmentResults.setResultListener(
                fragment,
                "kz.garroro.mobile.DsNfcScanCardBackdrop#NFC_CARD_SCANNER",
                CardScanResultLambda(fragment, this, 0)
            )
        }
        (actor as ActivityTaskScheduler?)?.fragment?.let { fragment ->
            FragmentResults.setResultListener(
                fragment,
                "kz.garroro.mobile.core_common.cardscan.view#CARD_SCAN_RESULT",
                CardScanResultLambda(fragment, this, 1)
            )
        }

        // Without an AppCompat host the listeners stay registered but no path is chosen.
        val activity = (actor as ActivityTaskScheduler?)?.findAppCompatHost() ?: return
        // Elvis binds tighter than &&, so a null isNfcRequired reads as false. For example, NFC
        // available with isNfcRequired null falls to the next branch.
        if (NfcHelper.isNfcAvailable(activity) && isNfcRequired ?: false) {
            (actor as ActivityTaskScheduler?)?.postTask(CardScanTask(this, 1))
        } else if (NfcHelper.isNfcAvailable(activity) && !(isNfcRequired ?: false)) {
            logSelection("nfc", analytics)
            val nfcAdapter = NfcAdapter.getDefaultAdapter(activity)
            // getDefaultAdapter can still return null here, and then RequestTask 24 is posted with
            // the activity.
            if (nfcAdapter == null) {
                (actor as ActivityTaskScheduler?)?.postTask(RequestTask(24, this, activity))
            } else if (nfcAdapter.isEnabled) {
                (actor as ActivityTaskScheduler?)?.fragment?.let { fragment ->
                    val transaction = fragment.childFragmentManager.beginTransaction()
                    transaction.add(
                        TransferScreens.createCategoryDialog(actor, analytics),
                        "kz.garroro.mobile.DsAbstractCardScanRequest#NfcScanBackdrop"
                    )
                    transaction.addToBackStack("kz.garroro.mobile.DsAbstractCardScanRequest#NfcScanBackdrop")
                    transaction.commit()
                }
            } else {
                // NFC exists but is switched off, so the skip is logged with type "nfc" and
                // CardScanTask 2 is posted.
                val tracker = helper
                analytics.putPairs("type" to "nfc")
                val event = AnalyticsEventImpl(analytics)
                tracker.logErrorEvent(
                    event,
                    activity.getString(R.string.dsProcessErrorNfcNotActive)
                )

                (actor as ActivityTaskScheduler?)?.postTask(CardScanTask(this, 2))
            }
        } else if (!NfcHelper.isNfcAvailable(activity) && isNfcRequired ?: false) {
            (actor as ActivityTaskScheduler?)?.let { scheduler ->
                logSelection("camera", analytics)
                // RequestTask 25 receives the scheduler itself, while task 24 receives the
                // activity.
                scheduler.postTask(RequestTask(25, this, scheduler))
            }
        }
    }

    companion object {
        /**
         * Branches on the camera permission state and returns early when no task host is found.
         * Being in the companion, it builds its own tracker instead of using helper.
         */
        @JvmStatic
        fun getCameraPermission(
                actorContext: ActorContextElement,
                analytics: Params) {
            // Any ActorContextElement that is not an ActivityTaskScheduler makes this cast throw.
            val scheduler = actorContext as ActivityTaskScheduler
            val activity = scheduler.findTaskHost() ?: return
            when (PaymentHelpers.checkPermissionState(activity, Manifest.permission.CAMERA)) {
                CameraPermission -> {
                    // Granted goes straight to the flow manager with CardScanActionLambda type 0,
                    // which adds the TransferScreens fragment. Nothing runs if the fragment, flow
                    // or manager is null.
                    scheduler.fragment?.flow?.flowManager?.execute(CardScanActionLambda(analytics, 0))
                }
                PermissionRationale -> {
                    val tracker = CardScanAnalyticsParcel(
                        ComponentHolder.component.analyticsTrackerProvider.invoke(),
                        ComponentHolder.component.awsManagerProvider.invoke(),
                        null
                    )
                    // The rationale state logs an alert with no choice yet, then asks for the
                    // camera under request code 11, the code onRequestPermissionsResult checks
                    // for.
                    tracker.onResult(
                        AnalyticsEventImpl(
                            alertType = AlertType.ALERT,
                            analyticsParameters = analytics
                        )
                    )
                    activity.startPermissionRequests(11, arrayOf(Manifest.permission.CAMERA))
                }
                PermissionDenied -> {
                    val tracker = CardScanAnalyticsParcel(
                        ComponentHolder.component.analyticsTrackerProvider.invoke(),
                        ComponentHolder.component.awsManagerProvider.invoke(),
                        null
                    )
                    // Denied logs a custom alert with no choice, where the rationale branch logs a
                    // plain alert.
                    tracker.onResult(
                        AnalyticsEventImpl(
                            alertType = AlertType.CUSTOM_ALERT,
                            analyticsParameters = analytics
                        )
                    )

                    activity.startPermissionRequests(11, arrayOf(Manifest.permission.CAMERA))

                    // After a permanent denial the request may show nothing, so a follow-up task
                    // is posted as well: the alert that leads to the app settings (CardScanOptionsHandler's same branch).
                    scheduler.postTask(ActivityActionLambda<Unit>(activity, 11))
                }
            }
        }
    }
}

/*
 * Lets the user pick NFC or camera card scanning, then logs the choice and routes permission and
 * activity results. Construction registers a fragment-result listener for the options dialog.
 * run() copies source fields into the shared analytics Params, registers NFC and camera result
 * listeners, and branches on NFC hardware and preferNfc. onActivityResult and
 * onRequestPermissionsResult continue that flow, and the save and restore pair keeps analytics
 * across recreation and re-registers all three listeners. Every branch reaches the UI through the
 * actor cast to ActivityTaskScheduler, and when actor, fragment or host activity is null it does
 * nothing.
 */
package cardscan

import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.alipay.ActivityActionLambda
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Bundle
import app.flow.async.BaseActivity
import app.di8.ComponentHolder
import dialog.BaseDialog
import analytics9.AnalyticsEventImpl
import analytics9.Params
import kz.garroro.mobile.R
import app.media3.OptionsListener
import app.payments2.PaymentHelpers.Companion.checkPermissionState
import app.payments2.PaymentHelpers.Companion.isPermissionDenied
import platform.AbstractRequest
import fk.AppHolder
import app.analytics13.TransferScreens
import scanview.CardScanFragment
import scanview.NfcScanDialog
import y30.PermissionGranted as CameraPermission
import y30.PermissionDenied
import y30.PermissionAskRationale as PermissionRationale
import transfers.typ.ActorAction
import app.util.date.toSnakeCase
import app.ui.common.JsonUtils

abstract class CardScanOptionsHandler(
    actorContext: ActorContextElement?,
    analytics: Params?,
    @JvmField val preferNfc: Boolean?
) : AbstractRequest(actorContext) {

    /**
     * Never null: a null constructor argument becomes an empty Params. putPairs mutates it in
     * place, so keys such as "type" stay for later events and for saved state.
     */
    var analytics = analytics ?: Params()
    /**
     * Built on first use from the component providers, with null target data.
     */
    val lazyAnalytics: CardScanAnalyticsParcel by lazy {
        CardScanAnalyticsParcel(
            ComponentHolder.component.analyticsWrapperProvider.invoke(),
            ComponentHolder.component.awsManagerProvider.invoke(),
            null
        )
    }

    /**
     * Registered on the fragment's child fragment manager, with the fragment as lifecycle owner,
     * so results sent under DIALOG_REQUEST_KEY reach OptionsListener; if the actor or fragment is
     * null, nothing is registered.
     */
    init {
        (actor as ActivityTaskScheduler?)?.fragment?.also { fragment ->
            fragment.childFragmentManager.setFragmentResultListener(
                DIALOG_REQUEST_KEY,
                fragment,
                OptionsListener(6, fragment, this)
            )
        }
    }

    final override fun run() {
        // Each value reads through fragment, flow and target data, so any missing link gives a
        // null value for that key.
        analytics.putPairs(
            "innerSource" to (actor as ActivityTaskScheduler?)?.fragment?.flow?.targetAnalyticData?.innerSource
        )
        analytics.putPairs(
            "startedFrom" to (actor as ActivityTaskScheduler?)?.fragment?.flow?.targetAnalyticData?.startedFrom
        )
        (actor as ActivityTaskScheduler?)?.fragment?.let {
            // The NFC and camera result keys each get an ImageResultListener bound to this handler
            // and fragment; the two differ only in their last argument.
            AppHolder.registerResultListener(it,
                NFC_RESULT_HANDLER,
                ImageResultListener(
                    it,
                    this,
                    0
                )
            )
        }
        (actor as ActivityTaskScheduler?)?.fragment?.let {
            AppHolder.registerResultListener(it,
                CAMERA_RESULT_HANDLER,
                ImageResultListener(
                    it,
                    this,
                    1
                )
            )
        }
        actor?.let {
            (it as ActivityTaskScheduler).findTaskHost()?.let { activity ->

                val isNfcAvailable = NfcHelper.isNfcAvailable(activity)

                // Decision table, for example: NFC hardware with preferNfc true posts the dialog
                // action; NFC hardware with preferNfc false or null logs "nfc" and goes straight
                // to NFC; no NFC with preferNfc true logs "camera" and posts an actor action; no
                // NFC with preferNfc false or null posts nothing.
                when {
                    isNfcAvailable && preferNfc == true -> {
                        (actor as ActivityTaskScheduler?)?.postTask(CardScanDialogAction(this, 1))
                    }

                    isNfcAvailable && preferNfc != true -> {
                        logCardScanSelect("nfc", analytics)
                        // Three outcomes: no adapter posts one activity action, an enabled adapter
                        // shows the NFC scan dialog, and a disabled adapter logs an error and
                        // posts another activity action.
                        val nfcAdapter = NfcAdapter.getDefaultAdapter(activity)
                        if (nfcAdapter == null) {
                            it.postTask(ActivityActionLambda(activity, 8))
                        } else if (nfcAdapter.isEnabled) {
                            runOnActivity(NfcScanDialog.newNfcScanDialog(analytics))
                        } else {
                            // "type" is set before the error event so the event includes it; it
                            // stays in analytics afterward.
                            analytics.putPairs("type" to "nfc")
                            lazyAnalytics.logErrorEvent(
                                AnalyticsEventImpl(analytics),
                                ComponentHolder.component.garroroApp.getString(R.string.nfc_turned_off)
                            )
                            it.postTask(ActivityActionLambda(activity, 9))
                        }
                    }

                    !isNfcAvailable && preferNfc == true -> {
                        logCardScanSelect("camera", analytics)
                        it.postTask(ActorAction(24, this, it))
                    }

                    else -> {}
                }
            }

        }
    }

    /**
     * After recreation the handler may hold a new actor. This restores it and the saved analytics,
     * keeping the current ones if the bundle lacks the key, then repeats the registrations from
     * init and run so results still arrive.
     */
    override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
        this.actor = actor
        analytics = bundle.getParcelable(SAVED_ANALYTICS_KEY) ?: analytics
        (this.actor as ActivityTaskScheduler?)?.fragment?.also { fragment ->
            fragment.childFragmentManager.setFragmentResultListener(
                DIALOG_REQUEST_KEY,
                fragment,
                OptionsListener(6, fragment, this)
            )
        }
        (this.actor as ActivityTaskScheduler?)?.fragment?.let {
            AppHolder.registerResultListener(it,
                NFC_RESULT_HANDLER,
                ImageResultListener(
                    it,
                    this,
                    0
                )
            )
        }
        (this.actor as ActivityTaskScheduler?)?.fragment?.let {
            AppHolder.registerResultListener(it,
                CAMERA_RESULT_HANDLER,
                ImageResultListener(
                    it,
                    this,
                    1
                )
            )
        }
    }

    /**
     * Only analytics is saved; preferNfc comes back through the constructor.
     */
    override fun onSaveInstanceState(state: Bundle) {
        state.putParcelable(SAVED_ANALYTICS_KEY, analytics)
    }

    fun logCardScanSelect(selectedTab: String, analytics: Params?) {
        val analyticProcess = disposeAnalyticObject(analytics)

        logAnalytics(selectedTab, analyticProcess, analytics)
    }

    /**
     * Reads the "process" entry from a copy of the values; null when analytics is null or the key
     * is absent.
     */
    private fun disposeAnalyticObject(analytics: Params?) =
        (analytics?.values?.toMutableMap()
            ?.get("process") as String?)

    /**
     * "TransfersCheckout" sends the fuller event, adding transferType, startedFrom,
     * transferCategory and innerSource from analytics. Any other process sends only process, scan
     * type and NFC availability. NFC availability is checked against the application context, so
     * "true" or "false" is snake-cased. Nothing is sent when the fragment, flow or logger is null.
     */
    private fun logAnalytics(selectedTab: String, analyticProcess: String?, analytics: Params?) {
        if (analyticProcess == "TransfersCheckout") {
            (actor as ActivityTaskScheduler?)?.fragment?.flow?.let {
                it.logger?.onResult(
                    AnalyticsEventImpl(
                        "card_scan_select",
                        analyticProcess?.toSnakeCase().orEmpty(),
                        transferType = analytics?.values?.toMutableMap()?.get("transferType").toString(),
                        startedFrom = (analytics?.values?.toMutableMap()?.get("startedFrom") as String?)
                            ?.toSnakeCase(),
                        transferCategory = (analytics?.values?.toMutableMap()?.get("transferCategory") as String?)
                            ?.toSnakeCase(),
                        scanType = selectedTab.toSnakeCase(),
                        innerSource = (analytics?.values?.toMutableMap()?.get("innerSource") as String?)
                            ?.toSnakeCase(),
                        isNfcAvailable = NfcHelper.isNfcAvailable(ComponentHolder.component.garroroApp)
                            .toString().toSnakeCase(),
                        analyticsParameters = Params()
                    )
                )
            }

        } else {
            (actor as ActivityTaskScheduler?)?.fragment?.flow?.let {
                it.logger?.onResult(
                    AnalyticsEventImpl(
                        "card_scan_select",
                        analyticProcess?.toSnakeCase().orEmpty(),
                        scanType = selectedTab.toSnakeCase(),
                        isNfcAvailable = NfcHelper.isNfcAvailable(ComponentHolder.component.garroroApp)
                            .toString()
                            .toSnakeCase(),
                        analyticsParameters = Params()
                    )
                )
            }
        }
    }

    /**
     * Wraps the dialog in an ActorAction posted to the actor's scheduler; the dialog is dropped if
     * the actor is null.
     */
    fun runOnActivity(task: BaseDialog) {
        actor?.let {
            (it as ActivityTaskScheduler).postTask(ActorAction(23, this, task))
        }
    }

    /**
     * Request code 8 rechecks the camera permission. If granted, it logs a CUSTOM_ALERT YES and
     * opens the screen from TransferScreens; if not, it logs a NO error, sets "type" to camera and
     * logs again. Request code 12 reopens the scan dialog only once the NFC adapter is enabled,
     * and any other code is ignored.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (actor as ActivityTaskScheduler?)?.findTaskHost()?.let { activity ->
            when (requestCode) {
                8 -> {
                    if (JsonUtils.hasCameraPermission(activity)) {
                        lazyAnalytics.onResult(
                            AnalyticsEventImpl(
                                AlertType.CUSTOM_ALERT,
                                AlertChoice.YES,
                                analyticsParameters = analytics
                            )
                        )
                        TransferScreens.newFragmentWithAnalytics(analytics)
                            .also { runOnActivity(it) }
                    } else {
                        lazyAnalytics.logErrorEvent(
                            AnalyticsEventImpl(
                                AlertType.CUSTOM_ALERT,
                                AlertChoice.NO,
                                analyticsParameters = analytics
                            ),
                            activity.getString(R.string.no_service)
                        )
                        analytics.putPairs("type" to "camera")
                        lazyAnalytics.onResult(
                            AnalyticsEventImpl(analytics)
                        )
                    }
                }

                12 -> {
                    if (NfcAdapter.getDefaultAdapter(activity).isEnabled) {
                        (actor as ActivityTaskScheduler?)?.postTask(CardScanDialogAction(this, 0))
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Handles only the camera request code; an empty grantResults, as on a cancelled request, does
     * nothing. Only the first entry is read, since requestCameraExplanation asks for the single
     * CAMERA permission.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        (actor as ActivityTaskScheduler?)?.findTaskHost()?.let { activity ->
            when (requestCode) {
                REQUEST_CODE_CAMERA_PERMISSION -> {
                    if (grantResults.isNotEmpty()) {
                        when (grantResults[0]) {
                            PackageManager.PERMISSION_GRANTED -> {
                                // The third argument is false here; on denial it comes from
                                // isPermissionDenied instead.
                                lazyAnalytics.onResult(
                                    AnalyticsEventImpl(
                                        AlertType.ALERT,
                                        AlertChoice.YES,
                                        false,
                                        analytics
                                    )
                                )
                                TransferScreens.newFragmentWithAnalytics(analytics)
                                    .also { runOnActivity(it) }
                            }

                            PackageManager.PERMISSION_DENIED -> {
                                lazyAnalytics.onResult(
                                    AnalyticsEventImpl(
                                        AlertType.ALERT,
                                        AlertChoice.NO,
                                        isPermissionDenied(
                                            activity,
                                            Manifest.permission.CAMERA
                                        ),
                                        analytics
                                    )
                                )
                                analytics.putPairs("type" to "camera")
                                lazyAnalytics.logErrorEvent(
                                    AnalyticsEventImpl(analytics),
                                    activity.getString(R.string.no_service)
                                )
                            }
                        }
                    }
                }

                else -> Unit
            }
        }
    }

    companion object {
        /**
         * Must equal the code passed to startPermissionRequests in requestCameraExplanation, or
         * onRequestPermissionsResult ignores the result.
         */
        private const val REQUEST_CODE_CAMERA_PERMISSION = 11
        /**
         * Bundle and listener keys must stay stable: changing SAVED_ANALYTICS_KEY drops analytics
         * saved under the old key, and changing a result key stops results sent under the old
         * value from arriving.
         */
        private const val SAVED_ANALYTICS_KEY =
            "kz.garroro.mobile.ScanOptionsCallback#CardScanAnalytics"
        private const val NFC_RESULT_HANDLER =
            "kz.garroro.mobile.ScanOptionsCallback#NFC_CARD_SCANNER"
        private const val CAMERA_RESULT_HANDLER =
            "kz.garroro.mobile.core_common.cardscan.view#CARD_SCAN_RESULT"
        private const val DIALOG_REQUEST_KEY =
            "kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#requestKey"

        /**
         * Static entry point that needs no handler instance. Granted permission opens the camera
         * screen through the flow manager with no event. Rationale logs an ALERT and requests the
         * permission. Denied logs a CUSTOM_ALERT, requests the permission and also posts an
         * activity action.
         */
        fun requestCameraPermission(target: ActorContextElement, analytics: Params) {
            (target as ActivityTaskScheduler).let { targetObj ->
                targetObj.findTaskHost()?.let { activity ->
                    when (checkPermissionState(activity, Manifest.permission.CAMERA)) {
                        CameraPermission -> {
                            targetObj.fragment?.flow?.flowManager?.executeTransaction {
                                TransferScreens.newFragmentWithAnalytics(analytics)
                            }
                        }

                        PermissionRationale -> {
                            requestCameraExplanation(activity, analytics, AlertType.ALERT)
                        }

                        PermissionDenied -> {
                            requestCameraExplanation(activity, analytics, AlertType.CUSTOM_ALERT)
                            targetObj.postTask(ActivityActionLambda(activity, 11))
                        }
                    }
                }
            }
        }

        /**
         * Builds its own logger because the companion has no handler instance, logs the alert type
         * with a null choice, then requests CAMERA under REQUEST_CODE_CAMERA_PERMISSION.
         */
        private fun requestCameraExplanation(activity: BaseActivity, analytics: Params, alertType: AlertType) {
            CardScanAnalyticsParcel(
                ComponentHolder.component.analyticsWrapperProvider.invoke(),
                ComponentHolder.component.awsManagerProvider.invoke(),
                null
            ).onResult(AnalyticsEventImpl(alertType, null, analyticsParameters = analytics))
            activity.startPermissionRequests(
                REQUEST_CODE_CAMERA_PERMISSION,
                arrayOf(Manifest.permission.CAMERA)
            )
        }
    }

}

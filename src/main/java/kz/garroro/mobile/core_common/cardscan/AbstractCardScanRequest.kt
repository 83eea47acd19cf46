/*
 * Drives the choice between NFC and camera card scanning for an actor's flow. It also handles the
 * camera permission and NFC enable answers that come back afterwards. Construction registers a
 * listener for the options dialog result. run() then adds flow analytics, registers two more
 * result listeners through AppHolder, and branches on NFC support and cardScanEnabled to post a
 * scan action, show a dialog or post an actor action. Answers return through the overridden
 * callbacks, which log alert events and may reopen the options dialog; analyticsParameters feeds
 * the events and is the only state saved and restored.
 */
package kz.garroro.mobile.core_common.cardscan

import actors.Actor
import dialog.BaseDialog as ScanDialog
import analytics.AnalyticsParameters
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Bundle
import kz.garroro.mobile.common.cardscan.NfcCardScanner as NfcSupport
import cardscanning.ResultCallback
import cardscanning.ScanLoggerFactory
import cardscanning.ScanLoggerProvider
import cardscanning.ScanRequestAction
import di.AppComponents
import kz.garroro.mobile.common.hasCameraPermission
import dialogactions.DialogAction
import dialogactions.FlowAction
import dialogfactory.DialogFactory
import app.util.date.toSnakeCase as encode
import flowactions.ActorAction
import app.action.AnalyticsAction
import kz.garroro.mobile.R
import f8.checkPermissionStatus
import f8.shouldShowRationale
import y30.PermissionAskRationale
import y30.PermissionDenied
import y30.PermissionGranted
import requests.ActorRequest
import resultlisteners.AppHolder
import analytics9.AnalyticsEventImpl as CardScanAnalyticsEvent
import scandialogs.CardScanDialogType
import scandialogs.CardScanFactories
import analytics9.AnalyticsEventImpl as AlertEvent
import cardscan.AlertType
import cardscan.AlertChoice as AnswerType
import analytics9.AnalyticsEventImpl as CardScanSelectEvent
import scanresult.CancelReason
import app.cardscan.ScanOption as ScanResultType

/**
 * Subclasses inherit the whole flow. cardScanEnabled is nullable and every check compares it with
 * true, so null behaves like false.
 */
abstract class AbstractCardScanRequest(
    actor: Actor? = null, analyticsParams: AnalyticsParameters? = null, val cardScanEnabled: Boolean? = false,
) : ActorRequest(actor) {

    /**
     * Falls back to an empty AnalyticsParameters when none is passed, and is reassigned only in
     * onRestoreInstanceState.
     */
    var analyticsParameters: AnalyticsParameters = analyticsParams ?: AnalyticsParameters()
        private set

    /**
     * Built on first use by ScanLoggerProvider; initiateCheckPermissions builds its own
     * ScanLoggerFactory instead of using this one.
     */
    val logger: ScanLoggerFactory by lazy(ScanLoggerProvider)

    init {
        // Uses the actor given to the constructor. When it is null or has no fragment, nothing is
        // registered until onRestoreInstanceState calls this again.
        setResultListeners()
    }

    override fun run() {
        // Enrichment and listener registration happen before any branch, including the early
        // return, so every path through run() has them.
        initializeAdditionalAnalytics()
        initNfcSucceedResultListener()
        initScanCardResult()
        // Without a task host context run() does nothing further. NFC supported with
        // cardScanEnabled true posts a scan request and returns. NFC supported otherwise goes to
        // the NFC branch. No NFC with cardScanEnabled true opens the camera dialog. No NFC with
        // scanning not enabled posts nothing.
        getActor()?.findTaskHost()?.let { context ->
            if (NfcSupport.isSupported(context) && cardScanEnabled == true) {
                getActor()?.postTask(
                    ScanRequestAction(this, 1)
                )
                return
            }
            // Reached only when the first branch did not return, so cardScanEnabled is not true
            // here.
            if (NfcSupport.isSupported(context) && cardScanEnabled != true) {
                initiateSendSelectScanTypeEvent(
                    "nfc", analyticsParameters
                )
                // getDefaultAdapter yields null when the device has no adapter, which falls to the
                // elvis branch posting ActorAction with 5. An adapter that is present but switched
                // off logs the enable_nfc message and posts ActorAction with 7.
                NfcAdapter.getDefaultAdapter(context)?.run {
                    if (isEnabled) {
                        pushDialog(CardScanFactories.create(analyticsParameters))
                    } else {
                        logger.logWithMessage(
                            CardScanAnalyticsEvent(
                                analyticsParameters.add("type" to "nfc")
                            ), AppComponents.get().context.getString(R.string.enable_nfc)
                        )
                        getActor()?.postTask(
                            ActorAction(context, 7)
                        )
                    }
                } ?: getActor()?.postTask(
                    ActorAction(context, 5)
                )
            } else if (cardScanEnabled == true && !NfcSupport.isSupported(context)) {
                // Posts DialogAction 15 carrying the actor itself, unlike pushDialog, which passes
                // a dialog with code 14.
                getActor()?.also {
                    initiateSendSelectScanTypeEvent(
                        "camera", analyticsParameters
                    )
                    it.postTask(
                        DialogAction(
                            15, this,
                            it
                        )
                    )
                }
            }
        }
    }

    /**
     * Copies innerSource and startedFrom from the flow's target analytic data; when the actor,
     * fragment or flow is missing, the value added is null.
     */
    private fun initializeAdditionalAnalytics() {
        analyticsParameters.add(
            "innerSource" to getActor()?.fragment?.flow?.targetAnalyticData?.innerSource
        )
        analyticsParameters.add(
            "startedFrom" to getActor()?.fragment?.flow?.targetAnalyticData?.startedFrom
        )
    }

    /**
     * Both AppHolder registrations attach a ResultCallback to the actor's fragment, told apart by
     * the last argument: 0 for the NFC scanner key and 1 for the card scan result key. Both are
     * repeated in onRestoreInstanceState.
     */
    private fun initNfcSucceedResultListener() {
        getActor()?.also {
            it.fragment?.also { fragment ->
                AppHolder.registerResultListener(
                    fragment,
                    "kz.garroro.mobile.ScanOptionsCallback#NFC_CARD_SCANNER",
                    ResultCallback(fragment, this, 0)
                )
            }
        }
    }

    private fun initScanCardResult() {
        getActor()?.also {
            it.fragment?.also { fragment ->
                AppHolder.registerResultListener(
                    fragment,
                    "kz.garroro.mobile.core_common.cardscan.view#CARD_SCAN_RESULT",
                    ResultCallback(fragment, this, 1)
                )
            }
        }
    }

    /**
     * For the TransfersCheckout process the event also carries transferType, transferCategory,
     * startedFrom and innerSource. transferType goes through toString without a null check, so a
     * missing entry becomes the text null. Any other process, or null parameters, gives only
     * product, scanType and isNfcAvailable, with product empty when process is absent.
     * isNfcAvailable is the Boolean rendered as true or false before encoding.
     */
    private fun initiateSendSelectScanTypeEvent(scanType: String, analyticsParams: AnalyticsParameters?) {
        if (analyticsParams?.values?.get("process") == "TransfersCheckout") {
            getActor()?.fragment?.flow?.logger?.onResult(
                CardScanSelectEvent(
                    "card_scan_select",
                    product = analyticsParams.values["process"]?.encode() ?: "",
                    transferType = analyticsParams.values["transferType"].toString(),
                    transferCategory = analyticsParams.values["transferCategory"]?.encode(),
                    scanType = scanType.encode(),
                    isNfcAvailable = NfcSupport.isSupported(context = AppComponents.get().context).toString().encode(),
                    startedFrom = analyticsParams.values["startedFrom"]?.encode(),
                    innerSource = analyticsParams.values["innerSource"]?.encode(),
                    analyticsParameters = AnalyticsParameters()
                )
            )
        } else {
            getActor()?.fragment?.flow?.logger?.onResult(
                CardScanSelectEvent(
                    "card_scan_select",
                    product = analyticsParams?.values?.get("process")?.encode() ?: "", scanType = scanType.encode(),
                    isNfcAvailable = NfcSupport.isSupported(context = AppComponents.get().context).toString().encode(), analyticsParameters = AnalyticsParameters()
                )
            )
        }
    }

    /**
     * Works on the actor and analytics passed in, not on the stored ones. Granted posts
     * AnalyticsAction with 1. The rationale case logs an ALERT event and requests the camera. The
     * denied case logs a CUSTOM_ALERT event, requests the camera and also posts ActorAction with
     * 4. The answer returns through onRequestPermissionsResult under REQUEST_CAMERA_PERMISSION.
     */
    fun initiateCheckPermissions(actor: Actor, analytics: AnalyticsParameters) {
        actor.findTaskHost()?.also { context ->
            val res = context.checkPermissionStatus(
                permission = Manifest.permission.CAMERA
            )
            when (res) {
                PermissionGranted -> {
                    actor.fragment?.flow?.flowManager?.post(
                        AnalyticsAction(analytics, 1)
                    )
                }
                PermissionAskRationale -> {
                    ScanLoggerFactory(null, AppComponents.get().tracker, AppComponents.get().reporter).log(
                        AlertEvent(
                            alertType = AlertType.ALERT, analyticsParameters = analytics
                        )
                    )
                    context.startPermissionRequests(
                        requestCode = REQUEST_CAMERA_PERMISSION,
                        permissions = arrayOf(Manifest.permission.CAMERA)
                    )
                }
                PermissionDenied -> {
                    ScanLoggerFactory(null, AppComponents.get().tracker, AppComponents.get().reporter).log(
                        AlertEvent(
                            alertType = AlertType.CUSTOM_ALERT, analyticsParameters = analytics
                        )
                    )
                    context.startPermissionRequests(
                        requestCode = REQUEST_CAMERA_PERMISSION,
                        permissions = arrayOf(Manifest.permission.CAMERA)
                    )
                    actor.postTask(
                        ActorAction(context, 4)
                    )
                }
            }
        }
    }

    /**
     * Only the two enable codes are handled; any other request code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getActor()?.findTaskHost()?.also { context ->
            when (requestCode) {
                // The NFC answer is judged by reading the adapter state again rather than
                // resultCode. When NFC is on, ScanRequestAction with 0 is posted; otherwise
                // nothing happens.
                ENABLE_NFC_ANSWER_REQUEST_CODE -> if (NfcAdapter.getDefaultAdapter(context).isEnabled) {
                    getActor()?.postTask(
                        ScanRequestAction(this, 0)
                    )
                }
                // The camera answer likewise checks the current permission. Granted logs
                // CUSTOM_ALERT YES and reopens the options dialog. Otherwise it logs CUSTOM_ALERT
                // NO with the camera permission title, plus a camera-type card scan event.
                ENABLE_CAMERA_ANSWER_REQUEST_CODE -> if (hasCameraPermission(context)) {
                    logger.log(
                        AlertEvent(
                            alertType = AlertType.CUSTOM_ALERT,
                            alertChoice = AnswerType.YES, analyticsParameters = analyticsParameters
                        )
                    )
                    pushDialog(DialogFactory.create(CardScanDialogType.OPTIONS, analyticsParameters))
                } else {
                    logger.logWithMessage(
                        AlertEvent(
                            alertType = AlertType.CUSTOM_ALERT,
                            alertChoice = AnswerType.NO, analyticsParameters = analyticsParameters
                        ),
                        context.getString(R.string.take_pictures_camera_permission_title))
                    logger.log(
                        CardScanAnalyticsEvent(analyticsParameters.add("type" to "camera"))
                    )
                }
            }
        }
    }

    /**
     * Every dialog shown by this class goes through here as DialogAction 14, with this request as
     * owner; nothing is posted when there is no actor.
     */
    fun pushDialog(dialog: ScanDialog) {
        getActor()
            ?.postTask(
                DialogAction(
                    14, this, dialog
                )
            )
    }

    /**
     * Handles the camera request only and reads just the first grant result, since a single
     * permission is requested. An empty array, as delivered when the request is interrupted, is
     * ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        getActor()?.findTaskHost()?.also { context ->
            if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.isNotEmpty()) {
                when (grantResults[0]) {
                    PackageManager.PERMISSION_GRANTED -> {
                        // The third argument is false here and shouldShowRationale on denial, so
                        // the denial event records whether a rationale would still be shown.
                        logger.log(AlertEvent(AlertType.ALERT, AnswerType.YES, false, analyticsParameters))
                        pushDialog(DialogFactory.create(CardScanDialogType.OPTIONS, analyticsParameters))
                    }
                    PackageManager.PERMISSION_DENIED -> {
                        logger.log(AlertEvent(AlertType.ALERT, AnswerType.NO, context.shouldShowRationale(Manifest.permission.CAMERA),
                            analyticsParameters))
                        logger.logWithMessage(
                            CardScanAnalyticsEvent(
                                analyticsParameters.add("type" to "camera")
                            ), context.getString(R.string.take_pictures_camera_permission_title)
                        )
                    }
                }
            }
        }
    }


    /**
     * Listens on the fragment's child fragment manager for the options dialog result, with the
     * fragment as lifecycle owner. The bundle's analytics entry is cast with as?, so a missing or
     * different value passes null on. NFC posts AnalyticsAction with 2, CAMERA posts FlowAction
     * with 3 and this request, and CANCEL finishes the flow as a user cancel. Any other value does
     * nothing before the pop.
     */
    private fun setResultListeners() {
        getActor()?.also { actor ->
            actor.fragment?.also { fragment ->
                fragment.childFragmentManager.setFragmentResultListener(
                    "kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#requestKey", fragment
                ) { _, bundle ->
                    val analyticsParam =
                        bundle["kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#resultCardScanAnalytics"] as? AnalyticsParameters
                    when (bundle["kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#resultKey"]) {
                        ScanResultType.NFC -> {
                            fragment.actor.fragment?.flow?.flowManager?.post(
                                AnalyticsAction(
                                    analyticsParam, 2
                                )
                            )
                        }
                        ScanResultType.CAMERA -> {
                            fragment.actor.fragment?.flow?.flowManager?.post(
                                FlowAction(
                                    3, analyticsParam, this@AbstractCardScanRequest, fragment
                                )
                            )
                        }
                        ScanResultType.CANCEL -> {
                            fragment.actor.fragment?.baseActivity?.finishFlow(CancelReason.USER_CANCEL, getPlatformKey())
                        }
                    }
                    // Runs after every result, including unknown ones. Flag 1 is
                    // POP_BACK_STACK_INCLUSIVE, so the entry with the dialog's transaction tag is
                    // removed along with those above it.
                    fragment.childFragmentManager.popBackStack("kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#transactionTag", 1)
                }
            }
        }
    }

    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        // The actor must be set first because each registration below reads getActor().
        // setFragmentResultListener replaces any earlier listener for the same key, so registering
        // again does not stack listeners.
        setActor(actor)
        // The stored analytics are replaced only when the bundle holds them; otherwise the current
        // ones are kept.
        bundle.getParcelable<AnalyticsParameters?>(
            ARGS_CARD_SCAN_ANALYTICS)?.run { analyticsParameters = this }
        setResultListeners()
        initNfcSucceedResultListener()
        initScanCardResult()
    }

    // Сохраняем состояние
    override fun onSaveInstanceState(state: Bundle) {
        // Only the analytics parameters are saved, under the key read back in
        // onRestoreInstanceState; the actor comes back through setActor.
        state.putParcelable(ARGS_CARD_SCAN_ANALYTICS, analyticsParameters)
    }

    companion object {
        const val ARGS_CARD_SCAN_ANALYTICS = "kz.garroro.mobile.ScanOptionsCallback#CardScanAnalytics"
        /**
         * Used both when starting the camera request and when matching its answer in
         * onRequestPermissionsResult.
         */
        private const val REQUEST_CAMERA_PERMISSION = 11
        /**
         * The two enable codes are only matched in onActivityResult.
         */
        private const val ENABLE_CAMERA_ANSWER_REQUEST_CODE = 8
        private const val ENABLE_NFC_ANSWER_REQUEST_CODE = 12
    }
}

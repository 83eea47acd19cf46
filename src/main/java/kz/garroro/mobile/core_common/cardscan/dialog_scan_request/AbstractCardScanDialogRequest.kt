/*
 * Runs a card-scan request. Depending on whether NFC is available and on cardScanEnabled, it opens
 * an options dialog, an NFC scan dialog or the camera permission flow. Fragment-result listeners
 * send the choices made in those dialogs back into the request, and activity and permission
 * results reopen the matching dialog once the feature can be used. analyticsParameters is shared
 * by every path, changed in place with put, and saved and restored through the instance-state
 * bundle. On restore, actor must be reassigned before the listeners are bound, because each
 * listener reads the fragment through actor.
 */
package kz.garroro.mobile.core_common.cardscan.dialog_scan_request

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Bundle
import android.provider.Settings

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit

import actors.Actor
import dialog.BaseDialog as ActorDialog
import actors.FragmentActor

import analytics.AnalyticsParams

import app.util.date.toSnakeCase

import cardscan.CardScanCancelled
import app.cardscan.ScanOption

import app.analytics13.TransferScreens as CameraScanDialog
import scanview.NfcScanDialog

import analytics9.AnalyticsEventImpl as CardScanSelectEvent
import cardscan.AlertChoice as DialogAction
import analytics9.AnalyticsEventImpl as DialogEvent
import cardscan.AlertType as DialogStyle

import fk.AppHolder as FragmentResults

import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import scanview.ScanCardOptionsDialog

import app.callback.ErrorLogger as TaggedLogger

import f8.PermissionUtils as Permissions
import f8.shouldShowRationale

import y30.PermissionGranted as PermissionAvailable
import y30.PermissionAskRationale as PermissionExplained
import y30.PermissionDenied as PermissionFirstAccess

import analytics9.AnalyticsEventImpl as FeaturePopupEvent

import requests.ActorRequest
import app.alipay.ActivityActionLambda

import cardscan.CardScanAnalyticsParcel as CardScanLogger
import cardscan.NfcHelper as NFC

/**
 * The actor must be a FragmentActor or null, since every path casts it with as FragmentActor?.
 * Only cardScanEnabled == true counts as enabled, so null and false behave the same.
 */
abstract class AbstractCardScanDialogRequest(
    actor: Actor? = null,
    analytics: AnalyticsParams? = null,
    val cardScanEnabled: Boolean? = false
) : ActorRequest(actor) {

    /**
     * Built on first use from the app components, with null as the third argument.
     * initiateCheckPermissionsCamera builds its own instance instead of using this one.
     */
    val logger: CardScanLogger by lazy {
        CardScanLogger(
            di.AppComponents.get().analyticsTracker,
            di.AppComponents.get().awsAnalytics,
            null
        )
    }

    /**
     * Only onRestoreInstanceState replaces this object. Other code changes its contents with put,
     * so a "type" value written by one path stays for later events.
     */
    var analyticsParameters: AnalyticsParams = analytics ?: AnalyticsParams()
        private set

    /**
     * Registers the options-dialog listener at construction. If actor is null at that point, this
     * does nothing until a restore binds it again.
     */
    init {
        setResultListeners()
    }

    /**
     * Copies innerSource and startedFrom from the fragment flow's targetAnalyticData. A break
     * anywhere in the null-safe chain stores null under that key. It runs on every run(), so it
     * overwrites earlier values.
     */
    private fun initializeAdditionalAnalytics() {
        analyticsParameters.put(
            "innerSource" to (actor as FragmentActor?)
                ?.fragment
                ?.flow
                ?.targetAnalyticData
                ?.innerSource
        )
        analyticsParameters.put(
            "startedFrom" to (actor as FragmentActor?)
                ?.fragment
                ?.flow
                ?.targetAnalyticData
                ?.startedFrom
        )
    }

    /**
     * The listeners are registered before the task-host check, so they exist even when run()
     * returns early.
     */
    override fun run() {
        initializeAdditionalAnalytics()
        initNfcSucceedResultListener()
        initScanCardResult()
        val context = (actor as FragmentActor?)?.findTaskHost() ?: return
        TaggedLogger("AbstractCardScanRequest").log { "Card scan request started" }
        when {
            NFC.isNfcAvailable(context) && cardScanEnabled == true ->
                (actor as FragmentActor?)?.runOrPost {
                    pushDialog(ScanCardOptionsDialog.newInstance(analyticsParameters))
                }
            NFC.isNfcAvailable(context) && cardScanEnabled != true -> {
                initiateSendSelectScanTypeEvent("nfc", analyticsParameters)

                // The adapter is looked up again here, and a null adapter is handled separately
                // from a disabled one.
                val nfcAdapter = NfcAdapter.getDefaultAdapter(context)
                when {
                    nfcAdapter == null -> (actor as FragmentActor?)?.runOrPost {
                        // The alert of a phone whose NFC adapter is missing, as CardScanOptionsHandler shows it.
                        ActivityActionLambda<Unit>(context, 8).invoke()
                    }
                    // pushDialog posts through runOrPost itself, so no wrapper is needed.
                    nfcAdapter.isEnabled -> pushDialog(NfcScanDialog.newNfcScanDialog(analyticsParameters))
                    else -> {
                        // The key is written into the shared parameters before logging, so the
                        // popup event reports "nfc".
                        analyticsParameters.put("type" to "nfc")
                        logger.logErrorEvent(
                            FeaturePopupEvent(analyticsParameters),
                            di.AppComponents.get().applicationContext.getString(R.string.enable_nfc)
                        )
                        (actor as FragmentActor?)?.runOrPost {
                            // The user comes back through onActivityResult with
                            // NFC_SETTINGS_REQUEST_CODE, where NFC is checked again.
                            context.startActivityForResult(
                                Intent(Settings.ACTION_NFC_SETTINGS),
                                NFC_SETTINGS_REQUEST_CODE
                            )
                        }
                    }
                }
            }
            NFC.isNfcAvailable(context).not() && cardScanEnabled == true -> {
                // The event and the permission check both run only when the actor is a non-null
                // FragmentActor.
                val fragmentActor = actor as FragmentActor?
                if (fragmentActor != null) {
                    initiateSendSelectScanTypeEvent("camera", analyticsParameters)
                    fragmentActor.runOrPost {
                        initiateCheckPermissionsCamera(fragmentActor, analyticsParameters)
                    }
                }
            }
        }
    }

    /**
     * The fragment is the lifecycle owner of this listener. Registering again under the same key
     * replaces the earlier listener, so calling this again on restore does not add a second one.
     */
    private fun setResultListeners() {
        val fragment = (actor as FragmentActor?)?.fragment ?: return
        fragment.childFragmentManager
            .setFragmentResultListener(scanOptionsRequestKey, fragment) { _, bundle: Bundle ->
                onCardScanDialogResult(fragment, this, bundle)
            }
    }

    /**
     * Sends a card_scan_select event to the fragment flow's logger, not to logger. For process
     * "TransfersCheckout" the event also carries transferType, innerSource, transferCategory and
     * startedFrom. Otherwise only product, scanType and NFC availability are sent. product becomes
     * an empty string when process is missing. transferType goes through toString, so a missing
     * key gives the text "null". Each event gets a new, empty AnalyticsParams.
     */
    private fun initiateSendSelectScanTypeEvent(scanType: String, analytics: AnalyticsParams?) {
        val process = analytics?.values?.toMap()?.get("process") as String?
        if (process == "TransfersCheckout" && analytics != null) {
            (actor as FragmentActor?)?.fragment?.flow
                ?.logger
                ?.onResult(
                    CardScanSelectEvent(
                        eventName = "card_scan_select",
                        product = (analytics.values.toMap()["process"] as String?)
                            ?.let { it.toSnakeCase() }
                            .orEmpty(),
                        transferType = analytics.values.toMap()["transferType"].toString(),
                        innerSource = (analytics.values.toMap()["innerSource"] as String?)
                            ?.let { it.toSnakeCase() },
                        transferCategory = (analytics.values.toMap()["transferCategory"] as String?)
                            ?.let { it.toSnakeCase() },
                        scanType = scanType.toSnakeCase(),
                        startedFrom = (analytics.values.toMap()["startedFrom"] as String?)
                            ?.let { it.toSnakeCase() },
                        isNfcAvailable = NFC.isNfcAvailable(di.AppComponents.get().applicationContext).toString()
                            .toSnakeCase(),
                        analyticsParameters = AnalyticsParams()
                    )
                )
        } else {
            (actor as FragmentActor?)?.fragment?.flow
                ?.logger
                ?.onResult(
                    CardScanSelectEvent(
                        eventName = "card_scan_select",
                        product = (analytics?.values?.toMap()?.get("process") as String?)
                            ?.let { it.toSnakeCase() }
                            .orEmpty(),
                        scanType = scanType.toSnakeCase(),
                        isNfcAvailable = NFC.isNfcAvailable(di.AppComponents.get().applicationContext).toString()
                            .toSnakeCase(),
                        analyticsParameters = AnalyticsParams()
                    )
                )
        }
    }

    /**
     * actor is read inside the posted block, so the dialog uses whichever actor is set when that
     * block runs. If the actor or its fragment is null at that moment, nothing is shown. The
     * dialog goes on the child fragment manager with no tag.
     */
    fun pushDialog(dialog: ActorDialog) {
        (actor as FragmentActor?)?.runOrPost {
            (actor as FragmentActor?)?.fragment?.let { dialog.show(it.childFragmentManager, null) }
        }
    }

    /**
     * When a result arrives under cardScanResultKey, this shows the dialog from
     * CameraScanDialog.newFragmentWithAnalytics with empty parameters rather than the shared ones.
     */
    private fun initScanCardResult() {
        val fragment = (actor as FragmentActor?)?.fragment ?: return
        FragmentResults.setResultListener(fragment, cardScanResultKey) { _, _ ->
            pushDialog(CameraScanDialog.newFragmentWithAnalytics(AnalyticsParams()))
        }
    }

    /**
     * A result under nfcSucceedKey opens the NFC scan dialog again with the shared parameters.
     */
    private fun initNfcSucceedResultListener() {
        val fragment = (actor as FragmentActor?)?.fragment ?: return
        FragmentResults.setResultListener(fragment, nfcSucceedKey) { _, _ ->
            pushDialog(NfcScanDialog.newNfcScanDialog(analyticsParameters))
        }
    }

    /**
     * Results are dispatched by request code. Any code not listed here is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val context = (actor as FragmentActor?)?.findTaskHost() ?: return
        when (requestCode) {
            // The return from the app settings screen carries no answer, so the camera permission
            // is checked again directly.
            CAMERA_SETTINGS_REQUEST_CODE -> {
                if (kz.garroro.mobile.common.hasCameraPermission(context)) {
                    logger.log(
                        DialogEvent(
                            alertType = DialogStyle.CUSTOM_ALERT,
                            alertChoice = DialogAction.YES,
                            analyticsParameters = analyticsParameters
                        )
                    )
                    pushDialog(CameraScanDialog.newFragmentWithAnalytics(analyticsParameters))
                } else {
                    logger.logErrorEvent(
                        DialogEvent(
                            alertType = DialogStyle.CUSTOM_ALERT,
                            alertChoice = DialogAction.NO,
                            analyticsParameters = analyticsParameters
                        ),
                        context.getString(R.string.take_pictures_camera_permission_title)
                    )
                    analyticsParameters.put("type" to "camera")
                    logger.log(FeaturePopupEvent(analyticsParameters))
                }
            }

            NFC_SETTINGS_REQUEST_CODE -> {
                // Only reopens the NFC dialog if the user turned NFC on. Otherwise nothing
                // happens.
                if (NfcAdapter.getDefaultAdapter(context).isEnabled) {
                    (actor as FragmentActor?)?.runOrPost {
                        pushDialog(NfcScanDialog.newNfcScanDialog(analyticsParameters))
                    }
                }
            }
        }
    }

    /**
     * The actor is assigned first because all three listener setups read the fragment through it.
     * Parameters saved in the bundle replace the current ones only when they are present.
     */
    @Suppress("DEPRECATION")
    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        this.actor = actor
        analyticsParameters = bundle.getParcelable(ARGS_CARD_SCAN_ANALYTICS) ?: analyticsParameters
        setResultListeners()
        initNfcSucceedResultListener()
        initScanCardResult()
    }

    /**
     * Saved under the same key that onRestoreInstanceState reads.
     */
    override fun onSaveInstanceState(state: Bundle) {
        state.putParcelable(ARGS_CARD_SCAN_ANALYTICS, analyticsParameters)
    }

    /**
     * Only the camera request code is handled. An empty result array, which Android can deliver
     * when a request is interrupted, is ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val context = (actor as FragmentActor?)?.findTaskHost() ?: return
        if (requestCode != CAMERA_REQUEST_CODE) return
        if (grantResults.isEmpty()) return

        // Only the first result is read, because the request asks for the single CAMERA
        // permission.
        when (grantResults[0]) {
            PackageManager.PERMISSION_GRANTED -> {
                logger.log(
                    DialogEvent(
                        alertType = DialogStyle.ALERT,
                        alertChoice = DialogAction.YES,
                        dontAskAgain = false,
                        analyticsParameters = analyticsParameters
                    )
                )
                pushDialog(CameraScanDialog.newFragmentWithAnalytics(analyticsParameters))
            }

            // dontAskAgain takes the value of shouldShowRationale for CAMERA. A popup event with
            // type camera is then logged as an error.
            PackageManager.PERMISSION_DENIED -> {
                logger.log(
                    DialogEvent(
                        alertType = DialogStyle.ALERT,
                        alertChoice = DialogAction.NO,
                        dontAskAgain = context.shouldShowRationale(Manifest.permission.CAMERA),
                        analyticsParameters = analyticsParameters
                    )
                )
                analyticsParameters.put("type" to "camera")
                logger.logErrorEvent(
                    FeaturePopupEvent(analyticsParameters),
                    context.getString(R.string.take_pictures_camera_permission_title)
                )
            }
        }
    }

    /**
     * Uses the analytics argument rather than analyticsParameters. The cast is not null-safe, so
     * this needs a FragmentActor. It has three outcomes: with the status imported as
     * PermissionAvailable it opens the dialog, with PermissionExplained it asks for the runtime
     * permission, and with PermissionFirstAccess it opens this package's app-details settings.
     */
    fun initiateCheckPermissionsCamera(actor: Actor, analytics: AnalyticsParams) {
        val fragmentActor = actor as FragmentActor
        val context = fragmentActor.findTaskHost() ?: return
        when (Permissions.getPermissionStatus(context, Manifest.permission.CAMERA)) {
            PermissionAvailable -> pushDialog(CameraScanDialog.newFragmentWithAnalytics(analytics))
            PermissionExplained -> {
                CardScanLogger(
                    di.AppComponents.get().analyticsTracker,
                    di.AppComponents.get().awsAnalytics,
                    null
                ).log(
                    DialogEvent(
                        alertType = DialogStyle.ALERT,
                        analyticsParameters = analytics
                    )
                )
                // The answer arrives in onRequestPermissionsResult under CAMERA_REQUEST_CODE.
                context.startPermissionRequests(
                    CAMERA_REQUEST_CODE,
                    arrayOf(Manifest.permission.CAMERA)
                )
            }
            PermissionFirstAccess -> {
                CardScanLogger(
                    di.AppComponents.get().analyticsTracker,
                    di.AppComponents.get().awsAnalytics,
                    null
                ).log(
                    DialogEvent(
                        alertType = DialogStyle.CUSTOM_ALERT,
                        analyticsParameters = analytics
                    )
                )
                // The return from settings is handled under CAMERA_SETTINGS_REQUEST_CODE in
                // onActivityResult.
                fragmentActor.runOrPost {
                    context.startActivityForResult(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.packageName, null)
                        ),
                        CAMERA_SETTINGS_REQUEST_CODE
                    )
                }
            }
        }
    }

    /**
     * The key strings must match the ones the dialogs use when they set fragment results.
     */
    companion object {
        /**
         * Public, so the same key is used both for saving and for restoring the parameters.
         */
        const val ARGS_CARD_SCAN_ANALYTICS = "kz.garroro.mobile.ScanOptionsCallback#CardScanAnalytics"
        private const val nfcSucceedKey = "kz.garroro.mobile.ScanOptionsCallback#NFC_CARD_SCANNER"
        private const val cardScanResultKey = "kz.garroro.mobile.core_common.cardscan.view#CARD_SCAN_RESULT"
        private const val scanOptionsRequestKey = "kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#requestKey"
        /**
         * Names the back-stack entry popped after an options result.
         */
        private const val transactionTag = "kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#transactionTag"
        private const val resultCardScanAnalytics = "kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#resultCardScanAnalytics"
        private const val resultKey = "kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#resultKey"

        // Request code of the runtime camera permission request
        private const val CAMERA_REQUEST_CODE = 11

        // Request code of the return from the app settings screen
        private const val CAMERA_SETTINGS_REQUEST_CODE = 8

        // Request code of the return from the NFC settings screen
        private const val NFC_SETTINGS_REQUEST_CODE = 12

        /**
         * Reads the chosen ScanOption and the analytics from the options dialog's result bundle.
         * NFC opens the NFC dialog, even if the analytics are null. CAMERA starts the permission
         * check only when the analytics are present. CANCEL delivers CardScanCancelled to the
         * activity under request.platformKey. Whatever the option, even one not listed, the child
         * back stack is then popped up to and including transactionTag.
         */
        @Suppress("DEPRECATION")
        private fun onCardScanDialogResult(baseRequest: app.base5.BaseFragment, request: AbstractCardScanDialogRequest, bundle: Bundle) {
            val analyticsParams = bundle.get(resultCardScanAnalytics) as? AnalyticsParams

            when (bundle.get(resultKey)) {
                ScanOption.NFC -> {
                    baseRequest.actor
                    request.pushDialog(NfcScanDialog.newNfcScanDialog(analyticsParams))
                }

                ScanOption.CAMERA ->
                    baseRequest.fragmentManager?.commit {
                        if (analyticsParams != null) {
                            request.initiateCheckPermissionsCamera(baseRequest.actor, analytics = analyticsParams)
                        }
                    }

                ScanOption.CANCEL -> (baseRequest.actor as FragmentActor).fragment
                    ?.baseActivity
                    ?.deliverResult(CardScanCancelled, request.platformKey)
            }
            baseRequest.childFragmentManager.popBackStack(transactionTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }
}

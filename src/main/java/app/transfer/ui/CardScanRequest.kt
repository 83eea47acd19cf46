/*
 * Runs a camera or NFC card scan for the actor's fragment and copies the scanned card number into
 * that fragment's chosen source and target cards. The constructor, restoreState and start register
 * fragment-result listeners under fixed request keys and hand each of them this request.
 * onActivityResult, onRequestPermissionsResult and onResult then carry the flow forward, and each
 * next step is posted through the actor cast to ActivityTaskScheduler. The mutable actor and
 * analytics fields are shared by every method. saveState and restoreState use the same bundle key
 * for analytics.
 */
package app.transfer.ui

import app.transfer.model3.DomesticCard as CardSource
import app.transfer.model3.DomesticCard2 as CardTarget
import accounts.NewCardSource
import app.alipay.ActivityActionLambda
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import dialog.BaseDialog
import cardscan.AlertChoice
import cardscan.AlertType
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import cardscan.CardScanAnalyticsParcel
import cardscan.NfcHelper
import app.payments2.PaymentHelpers as DeviceState
import app.di4.ComponentHolder
import analytics9.AnalyticsEventImpl as AnalyticsEvent
import analytics9.Params
import form.FormScanAction
import form.TransferFormFragment
import app.dispatch6.DispatchLambda as RequestAction
import app.payments2.PaymentHelpers
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import app.alert.config.CardScanResultListener
import app.alert.config.PermissionResultAction
import app.analytics13.TransferScreens
import transfers.checkout.handlers.ScanScreenAction
import transfers.checkout.handlers.TransferProcessDialog
import nfc.NfcStateAction
import app.alert.config.CardScanResultListener as ScanRequestListener
import app.base5.BaseFragment
import y30.PermissionGranted
import y30.PermissionDenied
import y30.PermissionAskRationale
import request.AbstractRequest
import fk.AppHolder as FragmentResultHelper
import scanflow.ScreenResultListener
import scanresult.ScanResult2 as CardScanResult
import cardscan.CardScanCancelled as ScanCancelled
import app.card.ScanCancel as ScanError
import kz.garroro.mobile.common.cardscan.model.CardScanType as ScanMethod
import app.card.ScanSuccess
import app.card.ScanCancelled as ScanUnavailable
import app.screens.ScreenFactory
import screens.OpenScreenAction
import app.util.date.toSnakeCase
import app.cardscan.CardScanActionLambda as CameraStep
import transactions.DeniedPermissionAction
import transferevents.SourceChanged
import app.ui.dialog.ViewUtils
import cardscan2.ScanCardLauncher
import f8.shouldShowRationale

/**
 * Card scan request. With [mode] 0 it works with the actor's flow fragment,
 * with any other mode with the actor's screen fragment.
 */
class CardScanRequest : AbstractRequest {
    /**
     * The constructor tests for 1 and treats every other value, 0 included, like the flow case.
     * restoreState, onActivityResult, onResult, onRequestPermissionsResult and start test for 0
     * and send every other value down the screen branch.
     */
    var mode: Int
    /**
     * Nullable. start compares it only with == true and != true, so null takes the same branches
     * as false.
     */
    val useNfc: Boolean?
    var analytics: Params

    /**
     * The logger is built on the first getHelper call from the component holder's analyticsWrapper
     * and awsManager. requestCameraScan and checkCameraPermission build their own instances
     * instead of using this one.
     */
    private val helper: Lazy<CardScanAnalyticsParcel>

    /**
     * A null params becomes an empty Params(), so analytics is never null. The fragment-result
     * listeners are registered here, before start runs, so a result delivered early still reaches
     * this request.
     */
    constructor(actor: ActorContextElement?, params: Params?, useNfc: Boolean?, mode: Int) : super(actor) {
        this.mode = mode
        this.useNfc = useNfc
        this.analytics = params ?: Params()
        // Kotlin's default lazy is synchronized, so concurrent first calls to getHelper still
        // build a single logger.
        this.helper = lazy {
            CardScanAnalyticsParcel(ComponentHolder.component.analyticsWrapper, ComponentHolder.component.awsManager, null)
        }
        // ScanRequestListener is an import alias of CardScanResultListener, so both branches
        // register the same class on the options-dialog key and differ only in the last argument
        // (8 or 1). Only the non-1 branch also listens for the two permission keys.
        when (mode) {
            1 -> {
                // Listener for the scan options dialog on the screen fragment.
                val currentActor = this.actor
                if (currentActor != null) {
                    // The unchecked cast throws ClassCastException if the actor is not an
                    // ActivityTaskScheduler. The same cast is repeated throughout the class.
                    val fragment = (currentActor as ActivityTaskScheduler).fragment
                    if (fragment != null) {
                        // With the fragment as lifecycle owner, the listener is dropped when the
                        // fragment is destroyed. A later registration for the same key replaces
                        // this one, which is why restoreState registers again.
                        fragment.childFragmentManager.setFragmentResultListener(
                            "kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#requestKey",
                            fragment,
                            CardScanResultListener(fragment, this, 8)
                        )
                    }
                }
            }
            else -> {
                // Listeners for the scan options dialog and the permission alerts on the flow fragment.
                val firstActor = this.actor
                // Each block reads this.actor again instead of reusing the earlier local. Every
                // step therefore sees whatever actor is current at that point.
                if (firstActor != null) {
                    val fragment = (firstActor as ActivityTaskScheduler).fragment
                    if (fragment != null) {
                        fragment.childFragmentManager.setFragmentResultListener(
                            "kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#requestKey",
                            fragment,
                            ScanRequestListener(fragment, this, 1)
                        )
                    }
                }
                val secondActor = this.actor
                if (secondActor != null) {
                    val base = (secondActor as ActivityTaskScheduler).fragment
                    if (base != null) {
                        // Two keys are bound to PermissionResultAction: "alert_request_key" with
                        // argument 0 and the CheckPermission key with argument 1.
                        ViewUtils.setFragmentResultListener(base, "alert_request_key", PermissionResultAction(this, 0))
                        ViewUtils.setFragmentResultListener(
                            base,
                            "kz.garroro.mobile.DsAbstractCardScanRequest#CheckPermission",
                            PermissionResultAction(this, 1)
                        )
                    }
                }
            }
        }
    }

    /** Convenience constructor that defaults the NFC flag to true. */
    constructor(actor: ActorContextElement?, params: Params?, mode: Int)
        : this(actor, params, java.lang.Boolean.TRUE, mode)

    /**
     * Called after recreation. It rebinds the actor, takes analytics back from the bundle and
     * registers the listeners again. Mode 0 uses the options-dialog, NFC-backdrop and scan-result
     * keys. The screen branch uses the options-dialog, NFC-scanner and scan-result keys, the last
     * two through FragmentResultHelper and ScreenResultListener.
     */
    override fun restoreState(actor: ActorContextElement, bundle: Bundle) {
        when (mode) {
            0 -> {
                // This must come first, because every later block in this branch reads this.actor
                // to find the fragment.
                this.actor = actor
                val parcelable = bundle.getParcelable<Params>(
                    "kz.garroro.mobile.ScanOptionsCallback#CardScanAnalytics"
                )
                // A bundle without the key leaves the analytics set by the constructor in place.
                if (parcelable != null) {
                    analytics = parcelable
                }
                val secondActor = this.actor
                if (secondActor != null) {
                    val fragment = (secondActor as ActivityTaskScheduler).fragment
                    if (fragment != null) {
                        fragment.childFragmentManager.setFragmentResultListener(
                            "kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#requestKey",
                            fragment,
                            ScanRequestListener(fragment, this, 1)
                        )
                    }
                }
                // The NFC-backdrop listener is registered only here and in start, never in the
                // constructor, so a scan whose NFC step starts after recreation still gets its
                // result.
                val thirdActor = this.actor
                if (thirdActor != null) {
                    val fragment = (thirdActor as ActivityTaskScheduler).fragment
                    if (fragment != null) {
                        fragment.childFragmentManager.setFragmentResultListener(
                            "kz.garroro.mobile.DsNfcScanCardBackdrop#NFC_CARD_SCANNER",
                            fragment,
                            ScanRequestListener(fragment, this, 0)
                        )
                    }
                }
                // Scan results in mode 0 go to CardScanResultListener with argument 3, through
                // FragmentResultHelper rather than the child fragment manager.
                val fourthActor = this.actor
                if (fourthActor != null) {
                    val fragment = (fourthActor as ActivityTaskScheduler).fragment
                    if (fragment != null) {
                        FragmentResultHelper.setResultListener(
                            fragment,
                            "kz.garroro.mobile.core_common.cardscan.view#CARD_SCAN_RESULT",
                            CardScanResultListener(fragment, this, 3)
                        )
                    }
                }
            }
            else -> {
                this.actor = actor
                val parcelable = bundle.getParcelable<Params>(
                    "kz.garroro.mobile.ScanOptionsCallback#CardScanAnalytics"
                )
                if (parcelable != null) {
                    analytics = parcelable
                }
                val secondActor = this.actor
                if (secondActor != null) {
                    val fragment = (secondActor as ActivityTaskScheduler).fragment
                    if (fragment != null) {
                        fragment.childFragmentManager.setFragmentResultListener(
                            "kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#requestKey",
                            fragment,
                            CardScanResultListener(fragment, this, 8)
                        )
                    }
                }
                // The screen branch listens under a different NFC key than the flow branch
                // (ScanOptionsCallback rather than DsNfcScanCardBackdrop), using
                // ScreenResultListener with argument 1.
                val thirdActor = this.actor
                if (thirdActor != null) {
                    val fragment = (thirdActor as ActivityTaskScheduler).fragment
                    if (fragment != null) {
                        FragmentResultHelper.setResultListener(
                            fragment,
                            "kz.garroro.mobile.ScanOptionsCallback#NFC_CARD_SCANNER",
                            ScreenResultListener(fragment, this, 1)
                        )
                    }
                }
                // Scan results in the screen branch go to ScreenResultListener with argument 0.
                val fourthActor = this.actor
                if (fourthActor != null) {
                    val fragment = (fourthActor as ActivityTaskScheduler).fragment
                    if (fragment != null) {
                        FragmentResultHelper.setResultListener(
                            fragment,
                            "kz.garroro.mobile.core_common.cardscan.view#CARD_SCAN_RESULT",
                            ScreenResultListener(fragment, this, 0)
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows [dialog] over the actor's screen fragment, on the actor's thread once it can run work
     * (runOrPost), as the card-scan requests' pushDialog does. Without an actor or a fragment the
     * dialog is not shown.
     */
    fun runOnActor(dialog: BaseDialog) {
        // A null actor returns without showing anything. A non-null actor of another type throws
        // on the cast.
        val scheduler = actor as ActivityTaskScheduler? ?: return
        scheduler.runOrPost {
            // The fragment is read inside the posted block, so the dialog goes to whatever
            // fragment the actor holds when the block runs, not when it was posted.
            scheduler.fragment?.let { dialog.show(it.childFragmentManager, null) }
        }
    }

    /**
     * Writes only analytics, under the key restoreState reads back.
     */
    override fun saveState(state: Bundle) {
        state.putParcelable("kz.garroro.mobile.ScanOptionsCallback#CardScanAnalytics", analytics)
    }

    /**
     * Only request codes 8 and 12 do anything. With code 8, an unlocked device opens the camera
     * scan screen and a locked one logs a NO choice and an error. Code 12 continues to NFC only if
     * the default adapter is enabled. Without an actor or host activity, nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (mode) {
            0 -> {
                val currentActor = actor
                if (currentActor != null) {
                    val activity = (currentActor as ActivityTaskScheduler).findTaskHost()
                    if (activity != null) {
                        // The check is inverted: the else-if chain below belongs to requestCode ==
                        // 8, and only code 12 is handled inside this block.
                        if (requestCode != 8) {
                            // With code 12 and NFC still off, the method ends silently and no scan
                            // screen opens.
                            if (requestCode == 12 && NfcAdapter.getDefaultAdapter(activity).isEnabled) {
                                val secondActor = actor
                                if (secondActor != null) {
                                    val fragment = (secondActor as ActivityTaskScheduler).fragment
                                    if (fragment != null) {
                                        val childFragmentManager = fragment.childFragmentManager
                                        val transaction = childFragmentManager.beginTransaction()
                                        val backdropActor = actor
                                        val params = analytics
                                        // The NFC backdrop is added under a fixed tag so
                                        // FragmentManager can find it by tag. The back stack entry
                                        // with the same name lets a back press remove it.
                                        transaction.add(
                                            TransferScreens.createCategoryDialog(backdropActor, params),
                                            "kz.garroro.mobile.DsAbstractCardScanRequest#NfcScanBackdrop"
                                        )
                                        // The back-stack name matches the tag, so popping by that
                                        // name removes exactly this backdrop.
                                        transaction.addToBackStack("kz.garroro.mobile.DsAbstractCardScanRequest#NfcScanBackdrop")
                                        // commit() schedules the transaction; the backdrop is not
                                        // attached when this method returns.
                                        transaction.commit()
                                    }
                                }
                            }
                        } else if (DeviceState.isDeviceUnlocked(activity)) {
                            // Logs the YES answer to the custom alert before the camera screen is
                            // posted.
                            getHelper().onResult(AnalyticsEvent(AlertType.CUSTOM_ALERT, AlertChoice.YES, analyticsParameters = analytics))
                            // Mode 0 posts RequestAction with argument 2 through the actor. The
                            // screen branch below uses openScreen, which posts OpenScreenAction 26
                            // instead.
                            val screen = TransferScreens.newFragmentWithAnalytics(analytics)
                            val secondActor = actor
                            if (secondActor != null) {
                                (secondActor as ActivityTaskScheduler).postTask(RequestAction(2, this, screen))
                            }
                        } else {
                            // Logs the NO answer as an error event, with a string resource as the
                            // message.
                            getHelper().logErrorEvent(
                                AnalyticsEvent(AlertType.CUSTOM_ALERT, AlertChoice.NO, analyticsParameters = analytics),
                                activity.getString(2131953022)
                            )
                            val failureLogger = getHelper()
                            val params = analytics
                            // The "type" pair is added to analytics itself, so every later event
                            // from this request carries it too.
                            params.add(Pair("type", "camera"))
                            failureLogger.onResult(AnalyticsEvent(analyticsParameters = params))
                        }
                    }
                }
            }
            else -> {
                val currentActor = actor
                if (currentActor != null) {
                    val activity = (currentActor as ActivityTaskScheduler).findTaskHost()
                    if (activity != null) {
                        if (requestCode != 8) {
                            // In the screen branch, the NFC continuation is ScanCardLauncher with
                            // argument 1, posted through the actor, rather than a backdrop
                            // transaction.
                            if (requestCode == 12 && NfcAdapter.getDefaultAdapter(activity).isEnabled) {
                                val secondActor = actor
                                if (secondActor != null) {
                                    (secondActor as ActivityTaskScheduler).postTask(ScanCardLauncher(this, 1))
                                }
                            }
                        } else if (DeviceState.isDeviceUnlocked(activity)) {
                            getHelper().onResult(AnalyticsEvent(AlertType.CUSTOM_ALERT, AlertChoice.YES, analyticsParameters = analytics))
                            // Same steps as mode 0, but the camera screen is opened through
                            // openScreen.
                            openScreen(TransferScreens.newFragmentWithAnalytics(analytics))
                        } else {
                            getHelper().logErrorEvent(
                                AnalyticsEvent(AlertType.CUSTOM_ALERT, AlertChoice.NO, analyticsParameters = analytics),
                                activity.getString(2131953022)
                            )
                            val failureLogger = getHelper()
                            val params = analytics
                            params.add(Pair("type", "camera"))
                            failureLogger.onResult(AnalyticsEvent(analyticsParameters = params))
                        }
                    }
                }
            }
        }
    }

    /**
     * The result is cast to CardScanResult, so any other type throws ClassCastException.
     * ScanError, ScanUnavailable and ScanCancelled are import aliases of app.card.ScanCancel,
     * app.card.ScanCancelled and cardscan.CardScanCancelled. On success, one scanned number is
     * written into both the source and the target when each is a card.
     */
    override fun onResult(result: Any) {
        when (mode) {
            0 -> {
                // The cast comes before the fragment check, so a wrong type throws even when there
                // is no fragment to update.
                val scanResult = result as CardScanResult
                val currentActor = actor
                val flowFragment = if (currentActor != null) {
                    (currentActor as ActivityTaskScheduler).fragment
                } else {
                    null
                }
                // Results are dropped when the flow fragment is absent or is not a
                // TransferProcessDialog.
                val fragment = flowFragment as? TransferProcessDialog
                if (fragment != null) {
                    when (scanResult) {
                        is ScanSuccess -> {
                            // transferState is nullable. Every write to it uses a safe call, so a
                            // missing state skips those writes while the source and target updates
                            // still run.
                            val state = fragment.transferState
                            state?.scanned = true
                            state?.scanning = false
                            val source = fragment.getSourceAccount()
                            if (source != null) {
                                val card = scanResult.card
                                val number = card.number
                                val scanSource: String
                                // The source label comes from an equality test against CAMERA. Any
                                // method other than CAMERA is labelled "nfc". For example, a
                                // camera scan of a DomesticCard source gives requisiteInputMethod
                                // "scan-card-camera" and the scanned cardNumber.
                                if (card.method == ScanMethod.CAMERA) {
                                    fragment.transferState?.source = "camera"
                                    scanSource = "scan-card-camera"
                                } else {
                                    fragment.transferState?.source = "nfc"
                                    scanSource = "scan-card-nfc"
                                }
                                // A source card is replaced by a copy carrying the scanned number
                                // and input method, applied with true.
                                if (source is CardSource) {
                                    fragment.applySource(source.copy(requisiteInputMethod = scanSource, cardNumber = number), true)
                                } else if (source is NewCardSource) {
                                    // A NewCardSource goes through copyWith twice, building two
                                    // separate values: one is dispatched to the view model as
                                    // SourceChanged, the other is passed to chooseSourceAccount.
                                    val scannedCard = scanResult.card
                                    fragment.viewModel().dispatch(
                                        SourceChanged(NewCardSource.copyWith(source, scannedCard.number, null, scanSource, 17))
                                    )
                                    fragment.transferState?.chooseSourceAccount(
                                        NewCardSource.copyWith(source, scannedCard.number, null, scanSource, 17),
                                        true
                                    )
                                }
                            }
                            // The target is checked independently of the source, so a card target
                            // is updated even when there is no source account.
                            val target = fragment.getTargetAccount()
                            if (target is CardTarget) {
                                // Here the label comes from the enum ordinal: 0 gives nfc and 1
                                // gives camera. It agrees with the source label only while CAMERA
                                // keeps ordinal 1, so reordering ScanMethod changes the target
                                // label. Any ordinal above 1 throws NoWhenBranchMatchedException.
                                val scanSource = when (scanResult.card.method.ordinal) {
                                    0 -> "scan-card-nfc"
                                    1 -> "scan-card-camera"
                                    else -> throw NoWhenBranchMatchedException()
                                }
                                fragment.transferState?.chooseDestination(
                                    target.copy(requisiteInputMethod = scanSource, cardNumber = scanResult.card.number),
                                    true
                                )
                            }
                        }
                        is ScanError -> {
                            // Failures are handed back to the flow fragment through
                            // ScanScreenAction: argument 0 for ScanError and 1 for
                            // ScanUnavailable. A cancelled scan changes nothing.
                            if (currentActor != null) {
                                (currentActor as ActivityTaskScheduler).postTask(ScanScreenAction(fragment, this, 0))
                            }
                        }
                        is ScanUnavailable -> {
                            if (currentActor != null) {
                                (currentActor as ActivityTaskScheduler).postTask(ScanScreenAction(fragment, this, 1))
                            }
                        }
                        is ScanCancelled -> {}
                    }
                }
            }
            else -> {
                // The screen branch works the same way against TransferFormFragment. It reports
                // results through formState, selectSource, setSource and setTarget, and reports
                // failures through FormScanAction with arguments 0 and 1.
                val scanResult = result as CardScanResult
                val currentActor = actor
                val screenFragment = if (currentActor != null) {
                    (currentActor as ActivityTaskScheduler).fragment
                } else {
                    null
                }
                // A screen fragment of another type, or none at all, drops the result without any
                // effect.
                val fragment = screenFragment as? TransferFormFragment
                if (fragment != null) {
                    when (scanResult) {
                        is ScanSuccess -> {
                            // Unlike mode 0, which sets scanned and scanning, this branch sets
                            // loading to true and manualEntry to false on formState.
                            val state = fragment.formState
                            state?.loading = true
                            state?.manualEntry = false
                            val source = fragment.selectedSource()
                            if (source != null) {
                                val card = scanResult.card
                                val number = card.number
                                val scanSource: String
                                if (card.method == ScanMethod.CAMERA) {
                                    fragment.formState?.scanSource = "camera"
                                    scanSource = "scan-card-camera"
                                } else {
                                    fragment.formState?.scanSource = "nfc"
                                    scanSource = "scan-card-nfc"
                                }
                                // A DomesticCard source goes through selectSource. A NewCardSource
                                // is set on formState directly, with no view-model dispatch.
                                if (source is CardSource) {
                                    fragment.selectSource(source.copy(requisiteInputMethod = scanSource, cardNumber = number), true)
                                } else if (source is NewCardSource) {
                                    fragment.formState?.setSource(
                                        NewCardSource.copyWith(source, number, null, scanSource, 17),
                                        true
                                    )
                                }
                            }
                            // The target label again depends on ScanMethod ordinal order, as in
                            // mode 0.
                            val target = fragment.selectedTarget()
                            if (target is CardTarget) {
                                val scanSource = when (scanResult.card.method.ordinal) {
                                    0 -> "scan-card-nfc"
                                    1 -> "scan-card-camera"
                                    else -> throw NoWhenBranchMatchedException()
                                }
                                fragment.formState?.setTarget(
                                    target.copy(requisiteInputMethod = scanSource, cardNumber = scanResult.card.number),
                                    true
                                )
                            }
                        }
                        is ScanError -> {
                            // A null actor drops the failure action, so the form gets no notice of
                            // the failed scan.
                            if (currentActor != null) {
                                (currentActor as ActivityTaskScheduler).postTask(FormScanAction(fragment, this, 0))
                            }
                        }
                        is ScanUnavailable -> {
                            if (currentActor != null) {
                                (currentActor as ActivityTaskScheduler).postTask(FormScanAction(fragment, this, 1))
                            }
                        }
                        is ScanCancelled -> {}
                    }
                }
            }
        }
    }

    /**
     * Handles only request code 11, the code askPermissions uses in requestCameraScan and
     * checkCameraPermission, and only the first entry of grantResults. Android delivers an empty
     * array when the request is interrupted, which this check skips.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        when (mode) {
            0 -> {
                val currentActor = actor
                if (currentActor != null) {
                    val activity = (currentActor as ActivityTaskScheduler).findTaskHost()
                    if (activity != null && requestCode == 11 && grantResults.isNotEmpty()) {
                        // Android reports PERMISSION_GRANTED as 0 and PERMISSION_DENIED as -1. Any
                        // other value matches neither branch and does nothing.
                        val grantResult = grantResults[0]
                        if (grantResult != -1) {
                            // On a grant, mode 0 logs YES with rationale false and posts
                            // RequestAction 2 with the camera scan screen.
                            if (grantResult == 0) {
                                getHelper().onResult(AnalyticsEvent(AlertType.ALERT, AlertChoice.YES, false, analytics))
                                val screen = TransferScreens.newFragmentWithAnalytics(analytics)
                                val secondActor = actor
                                if (secondActor != null) {
                                    (secondActor as ActivityTaskScheduler).postTask(RequestAction(2, this, screen))
                                }
                            }
                        } else {
                            // On a denial, the NO event records whether Android would still show a
                            // rationale for CAMERA. This tells a first refusal apart from a
                            // permanent one.
                            getHelper().onResult(
                                AnalyticsEvent(
                                    AlertType.ALERT,
                                    AlertChoice.NO,
                                    activity.shouldShowRationale("android.permission.CAMERA"),
                                    analytics
                                )
                            )
                            val failureLogger = getHelper()
                            val params = analytics
                            // "type" is added to analytics itself before the error is logged, so
                            // it stays on the field.
                            params.add(Pair("type", "camera"))
                            failureLogger.logErrorEvent(AnalyticsEvent(analyticsParameters = params), activity.getString(2131953022))
                        }
                    }
                }
            }
            else -> {
                val currentActor = actor
                if (currentActor != null) {
                    val activity = (currentActor as ActivityTaskScheduler).findTaskHost()
                    if (activity != null && requestCode == 11 && grantResults.isNotEmpty()) {
                        val grantResult = grantResults[0]
                        if (grantResult != -1) {
                            if (grantResult == 0) {
                                getHelper().onResult(AnalyticsEvent(AlertType.ALERT, AlertChoice.YES, false, analytics))
                                // The screen branch opens the same camera screen through
                                // openScreen instead of RequestAction.
                                openScreen(TransferScreens.newFragmentWithAnalytics(analytics))
                            }
                        } else {
                            getHelper().onResult(
                                AnalyticsEvent(
                                    AlertType.ALERT,
                                    AlertChoice.NO,
                                    activity.shouldShowRationale("android.permission.CAMERA"),
                                    analytics
                                )
                            )
                            val failureLogger = getHelper()
                            val params = analytics
                            params.add(Pair("type", "camera"))
                            failureLogger.logErrorEvent(AnalyticsEvent(analyticsParameters = params), activity.getString(2131953022))
                        }
                    }
                }
            }
        }
    }

    /**
     * The first call builds the logger. Later calls return that same instance.
     */
    fun getHelper(): CardScanAnalyticsParcel = helper.value

    /**
     * Adds innerSource and startedFrom to analytics, registers the NFC and scan-result listeners,
     * then picks a path. With NFC available and useNfc true, it posts NfcStateAction 0 or
     * ScanCardLauncher 0. With NFC available and useNfc false or null, it checks the adapter. With
     * no NFC and useNfc true, it takes the camera path. With no NFC and useNfc not true, nothing
     * is posted.
     */
    override fun start() {
        val useNfc = this.useNfc
        when (mode) {
            0 -> {
                val params = analytics
                val firstActor = actor
                // A missing fragment, flow or targetAnalyticData anywhere in the chain yields
                // null. The pair is added with that null value, not skipped.
                val innerSource = if (firstActor != null) {
                    (firstActor as ActivityTaskScheduler).fragment?.flow?.targetAnalyticData?.innerSource
                } else {
                    null
                }
                // Every call to start calls add for these keys again.
                params.add(Pair("innerSource", innerSource))
                val secondActor = actor
                val startedFrom = if (secondActor != null) {
                    (secondActor as ActivityTaskScheduler).fragment?.flow?.targetAnalyticData?.startedFrom
                } else {
                    null
                }
                params.add(Pair("startedFrom", startedFrom))
                // start registers the NFC-backdrop listener itself, because the constructor does
                // not register it for mode 0.
                val thirdActor = actor
                if (thirdActor != null) {
                    val fragment = (thirdActor as ActivityTaskScheduler).fragment
                    if (fragment != null) {
                        fragment.childFragmentManager.setFragmentResultListener(
                            "kz.garroro.mobile.DsNfcScanCardBackdrop#NFC_CARD_SCANNER",
                            fragment,
                            ScanRequestListener(fragment, this, 0)
                        )
                    }
                }
                val fourthActor = actor
                if (fourthActor != null) {
                    val fragment = (fourthActor as ActivityTaskScheduler).fragment
                    if (fragment != null) {
                        FragmentResultHelper.setResultListener(
                            fragment,
                            "kz.garroro.mobile.core_common.cardscan.view#CARD_SCAN_RESULT",
                            CardScanResultListener(fragment, this, 3)
                        )
                    }
                }
                // Example: on an NFC device with useNfc null and the adapter enabled, mode 0 logs
                // "nfc" and adds the NFC backdrop. With the adapter switched off, it logs an
                // nfc-type error and posts NfcStateAction 2.
                val fifthActor = actor
                if (fifthActor != null) {
                    val activity = (fifthActor as ActivityTaskScheduler).findTaskHost()
                    if (activity != null) {
                        // isNfcAvailable is called again in each condition, so each branch test
                        // reads the current NFC state rather than a cached one.
                        if (NfcHelper.isNfcAvailable(activity) && useNfc == true) {
                            val nextActor = actor
                            if (nextActor != null) {
                                (nextActor as ActivityTaskScheduler).postTask(NfcStateAction(this, 0))
                            }
                        } else if (NfcHelper.isNfcAvailable(activity) && useNfc != true) {
                            // The scan-method choice is logged before the adapter is checked, so
                            // "nfc" is recorded even when the adapter is missing or switched off.
                            logFlowScanSelect("nfc", analytics)
                            // getDefaultAdapter returns null on a device without NFC support. That
                            // case posts NfcStateAction 1.
                            val defaultAdapter = NfcAdapter.getDefaultAdapter(activity)
                            if (defaultAdapter == null) {
                                val nextActor = actor
                                if (nextActor != null) {
                                    (nextActor as ActivityTaskScheduler).postTask(NfcStateAction(this, 1))
                                }
                            } else if (defaultAdapter.isEnabled) {
                                val nextActor = actor
                                if (nextActor != null) {
                                    val fragment = (nextActor as ActivityTaskScheduler).fragment
                                    if (fragment != null) {
                                        val childFragmentManager = fragment.childFragmentManager
                                        val transaction = childFragmentManager.beginTransaction()
                                        val backdropActor = actor
                                        val backdropParams = analytics
                                        transaction.add(
                                            TransferScreens.createCategoryDialog(backdropActor, backdropParams),
                                            "kz.garroro.mobile.DsAbstractCardScanRequest#NfcScanBackdrop"
                                        )
                                        transaction.addToBackStack("kz.garroro.mobile.DsAbstractCardScanRequest#NfcScanBackdrop")
                                        transaction.commit()
                                    }
                                }
                            } else {
                                // A switched-off adapter logs an error whose message is a string
                                // resource from the application context, cast to the app class,
                                // and then posts NfcStateAction 2.
                                val failureLogger = getHelper()
                                val failureParams = analytics
                                failureParams.add(Pair("type", "nfc"))
                                failureLogger.logErrorEvent(
                                    AnalyticsEvent(analyticsParameters = failureParams),
                                    (ComponentHolder.component.appContext as GarroroKzApp).getString(2131952056)
                                )
                                val nextActor = actor
                                if (nextActor != null) {
                                    (nextActor as ActivityTaskScheduler).postTask(NfcStateAction(this, 2))
                                }
                            }
                        } else if (!NfcHelper.isNfcAvailable(activity) && useNfc == true) {
                            // The camera choice is logged only when there is an actor to post
                            // RequestAction 1 to. The actor itself is passed as the payload.
                            val nextActor = actor
                            if (nextActor != null) {
                                logFlowScanSelect("camera", analytics)
                                (nextActor as ActivityTaskScheduler).postTask(RequestAction(1, this, nextActor))
                            }
                        }
                    }
                }
            }
            else -> {
                // The screen branch fills analytics the same way, but registers its listeners
                // through FragmentResultHelper with ScreenResultListener.
                val params = analytics
                val firstActor = actor
                val innerSource = if (firstActor != null) {
                    (firstActor as ActivityTaskScheduler).fragment?.flow?.targetAnalyticData?.innerSource
                } else {
                    null
                }
                params.add(Pair("innerSource", innerSource))
                val secondActor = actor
                val startedFrom = if (secondActor != null) {
                    (secondActor as ActivityTaskScheduler).fragment?.flow?.targetAnalyticData?.startedFrom
                } else {
                    null
                }
                params.add(Pair("startedFrom", startedFrom))
                val thirdActor = actor
                if (thirdActor != null) {
                    val fragment = (thirdActor as ActivityTaskScheduler).fragment
                    if (fragment != null) {
                        FragmentResultHelper.setResultListener(
                            fragment,
                            "kz.garroro.mobile.ScanOptionsCallback#NFC_CARD_SCANNER",
                            ScreenResultListener(fragment, this, 1)
                        )
                    }
                }
                val fourthActor = actor
                if (fourthActor != null) {
                    val fragment = (fourthActor as ActivityTaskScheduler).fragment
                    if (fragment != null) {
                        FragmentResultHelper.setResultListener(
                            fragment,
                            "kz.garroro.mobile.core_common.cardscan.view#CARD_SCAN_RESULT",
                            ScreenResultListener(fragment, this, 0)
                        )
                    }
                }
                val fifthActor = actor
                if (fifthActor != null) {
                    val activity = (fifthActor as ActivityTaskScheduler).findTaskHost()
                    if (activity != null) {
                        // With NFC available and useNfc true, the screen branch posts
                        // ScanCardLauncher 0 rather than NfcStateAction 0.
                        if (NfcHelper.isNfcAvailable(activity) && useNfc == true) {
                            val nextActor = actor
                            if (nextActor != null) {
                                (nextActor as ActivityTaskScheduler).postTask(ScanCardLauncher(this, 0))
                            }
                        } else if (NfcHelper.isNfcAvailable(activity) && useNfc != true) {
                            // logScreenScanSelect reads the logger through the fragment's activity
                            // and its current flow, not through fragment.flow.
                            logScreenScanSelect("nfc", analytics)
                            val defaultAdapter = NfcAdapter.getDefaultAdapter(activity)
                            // The screen mode mirrors the flow mode's adapter checks. It posts
                            // activity actions 13 and 14 where the flow mode posts NfcStateAction
                            // 1 and 2, and it opens the NFC scan dialog directly when the adapter is
                            // enabled.
                            if (defaultAdapter == null) {
                                val nextActor = actor
                                if (nextActor != null) {
                                    (nextActor as ActivityTaskScheduler).postTask(ActivityActionLambda(activity, 13))
                                }
                            } else if (defaultAdapter.isEnabled) {
                                // An enabled adapter opens the NFC scan dialog directly through
                                // openScreen.
                                openScreen(ScreenFactory.newNfcScanDialog(analytics))
                            } else {
                                // A switched-off adapter is logged as an nfc-type error, as in
                                // mode 0, before ActivityActionLambda 14 is posted.
                                val failureLogger = getHelper()
                                val failureParams = analytics
                                failureParams.add(Pair("type", "nfc"))
                                failureLogger.logErrorEvent(
                                    AnalyticsEvent(analyticsParameters = failureParams),
                                    (ComponentHolder.component.appContext as GarroroKzApp).getString(2131952056)
                                )
                                val nextActor = actor
                                if (nextActor != null) {
                                    (nextActor as ActivityTaskScheduler).postTask(ActivityActionLambda(activity, 14))
                                }
                            }
                        } else if (!NfcHelper.isNfcAvailable(activity) && useNfc == true) {
                            // Without NFC and with useNfc true, the screen branch logs "camera"
                            // and posts OpenScreenAction 27 with the actor as payload.
                            val nextActor = actor
                            if (nextActor != null) {
                                logScreenScanSelect("camera", analytics)
                                (nextActor as ActivityTaskScheduler).postTask(OpenScreenAction(27, this, nextActor))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the actor argument, not this.actor, to find the activity and post steps, while
     * openScreen posts through this.actor. The non-null cast throws if the argument is null or of
     * another type.
     */
    fun requestCameraScan(actor: ActorContextElement?, params: Params) {
        val scheduler = actor as ActivityTaskScheduler
        val activity = scheduler.findTaskHost()
        if (activity != null) {
            // checkPermissionState returns one of three states. A state outside them throws
            // NoWhenBranchMatchedException.
            when (PaymentHelpers.checkPermissionState(activity, "android.permission.CAMERA")) {
                PermissionGranted -> {
                    openScreen(TransferScreens.newFragmentWithAnalytics(params))
                }
                // Logs an ALERT event, then asks for CAMERA with code 11. The answer comes back
                // through onRequestPermissionsResult.
                PermissionAskRationale -> {
                    val logger = CardScanAnalyticsParcel(
                        ComponentHolder.component.analyticsWrapper,
                        ComponentHolder.component.awsManager,
                        null
                    )
                    logger.onResult(AnalyticsEvent(AlertType.ALERT, analyticsParameters = params))
                    activity.askPermissions(11, arrayOf("android.permission.CAMERA"))
                }
                // A denied state logs a CUSTOM_ALERT event and posts ActivityActionLambda 16
                // instead of asking again.
                PermissionDenied -> {
                    val logger = CardScanAnalyticsParcel(
                        ComponentHolder.component.analyticsWrapper,
                        ComponentHolder.component.awsManager,
                        null
                    )
                    logger.onResult(AnalyticsEvent(AlertType.CUSTOM_ALERT, analyticsParameters = params))
                    scheduler.postTask(ActivityActionLambda(activity, 16))
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /** Logs the chosen scan method through the logger of the screen fragment's activity flow. */
    fun logScreenScanSelect(source: String, params: Params?) {
        // The process value decides the event shape. "TransfersCheckout" sends transferType,
        // innerSource, startedFrom and transferCategory. Any other value, or a null params, sends
        // only process, method and nfcAvailable, with nulls in the other slots.
        val process = params?.values?.toMap()?.get("process") as String?
        if (process == "TransfersCheckout") {
            val currentActor = actor
            if (currentActor != null) {
                val fragment = (currentActor as ActivityTaskScheduler).fragment
                if (fragment != null) {
                    val baseActivity = fragment.baseActivity
                    if (baseActivity != null) {
                        // The host activity is cast to SingleActivity without a check, so another
                        // activity type throws ClassCastException.
                        val flow = (baseActivity as SingleActivity).currentFlow()
                        if (flow != null) {
                            val logger = flow.logger
                            if (logger != null) {
                                // params cannot be null here, because the process value that
                                // matched "TransfersCheckout" was read from it.
                                val processName = params!!.values.toMap()["process"] as String?
                                val processValue = processName?.let { it.toSnakeCase() } ?: ""
                                val nfcAvailable = (
                                    NfcHelper.isNfcAvailable(ComponentHolder.component.appContext as GarroroKzApp).toString()
                                ).toSnakeCase()
                                val method = source.toSnakeCase()
                                val values = params.values
                                val innerSource = (values.toMap()["innerSource"] as String?)?.let { it.toSnakeCase() }
                                val startedFrom = (values.toMap()["startedFrom"] as String?)?.let { it.toSnakeCase() }
                                // transferType uses toString on a possibly missing value, so a
                                // missing key is sent as the string "null" rather than as null.
                                // innerSource, startedFrom and transferCategory stay null when
                                // missing.
                                val transferType = values.toMap()["transferType"].toString()
                                val transferCategory = (values.toMap()["transferCategory"] as String?)?.let { it.toSnakeCase() }
                                logger.onResult(
                                    AnalyticsEvent(
                                        "card_scan_select", processValue, transferType, innerSource,
                                        transferCategory, method, startedFrom, nfcAvailable, Params()
                                    )
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // With no actor, fragment, activity, flow or logger, no event is sent, in either
            // branch.
            val currentActor = actor
            if (currentActor != null) {
                val fragment = (currentActor as ActivityTaskScheduler).fragment
                if (fragment != null) {
                    val baseActivity = fragment.baseActivity
                    if (baseActivity != null) {
                        val flow = (baseActivity as SingleActivity).currentFlow()
                        if (flow != null) {
                            val logger = flow.logger
                            if (logger != null) {
                                // A missing process becomes an empty string, not null.
                                val processValue = (params?.values?.toMap()?.get("process") as String?)
                                    ?.let { it.toSnakeCase() } ?: ""
                                val nfcAvailable = (
                                    NfcHelper.isNfcAvailable(ComponentHolder.component.appContext as GarroroKzApp).toString()
                                ).toSnakeCase()
                                val method = source.toSnakeCase()
                                logger.onResult(
                                    AnalyticsEvent(
                                        "card_scan_select", processValue, null, null, null,
                                        method, null, nfcAvailable, Params()
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /** Logs the chosen scan method through the logger of the flow fragment's flow. */
    fun logFlowScanSelect(source: String, params: Params?) {
        // Same event shapes as logScreenScanSelect, but the logger comes from fragment.flow
        // directly. This is the logging used by mode 0 in start.
        val process = params?.values?.toMap()?.get("process") as String?
        if (process == "TransfersCheckout") {
            val currentActor = actor
            if (currentActor != null) {
                val fragment = (currentActor as ActivityTaskScheduler).fragment
                if (fragment != null) {
                    // A fragment without a flow or a flow without a logger drops the event
                    // silently.
                    val flow = fragment.flow
                    if (flow != null) {
                        val logger = flow.logger
                        if (logger != null) {
                            val processName = params!!.values.toMap()["process"] as String?
                            val processValue = processName?.let { it.toSnakeCase() } ?: ""
                            val nfcAvailable = (
                                NfcHelper.isNfcAvailable(ComponentHolder.component.appContext as GarroroKzApp).toString()
                            ).toSnakeCase()
                            val method = source.toSnakeCase()
                            val values = params.values
                            val innerSource = (values.toMap()["innerSource"] as String?)?.let { it.toSnakeCase() }
                            val startedFrom = (values.toMap()["startedFrom"] as String?)?.let { it.toSnakeCase() }
                            // As in the screen variant, a missing transferType is sent as the
                            // string "null".
                            val transferType = values.toMap()["transferType"].toString()
                            val transferCategory = (values.toMap()["transferCategory"] as String?)?.let { it.toSnakeCase() }
                            logger.onResult(
                                AnalyticsEvent(
                                    "card_scan_select", processValue, transferType, innerSource,
                                    transferCategory, method, startedFrom, nfcAvailable, Params()
                                )
                            )
                        }
                    }
                }
            }
        } else {
            // Outside "TransfersCheckout", transferType, innerSource, transferCategory and
            // startedFrom are sent as null.
            val currentActor = actor
            if (currentActor != null) {
                val fragment = (currentActor as ActivityTaskScheduler).fragment
                if (fragment != null) {
                    val flow = fragment.flow
                    if (flow != null) {
                        val logger = flow.logger
                        if (logger != null) {
                            val processValue = (params?.values?.toMap()?.get("process") as String?)
                                ?.let { it.toSnakeCase() } ?: ""
                            val nfcAvailable = (
                                NfcHelper.isNfcAvailable(ComponentHolder.component.appContext as GarroroKzApp).toString()
                            ).toSnakeCase()
                            val method = source.toSnakeCase()
                            logger.onResult(
                                AnalyticsEvent(
                                    "card_scan_select", processValue, null, null, null,
                                    method, null, nfcAvailable, Params()
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts OpenScreenAction 26 with the screen, which may be null and is passed through as is. A
     * null actor drops the request without a trace.
     */
    fun openScreen(screen: BaseDialog?) {
        val currentActor = actor
        if (currentActor != null) {
            (currentActor as ActivityTaskScheduler).postTask(OpenScreenAction(26, this, screen))
        }
    }

    /**
     * Holds a static camera-permission check that needs no request instance or shared state. It
     * works from the actor and params passed in.
     */
    companion object {
        /** Checks the camera permission and either continues the flow or asks for it. */
        @JvmStatic
        fun checkCameraPermission(actor: ActorContextElement?, params: Params) {
            // The cast throws if actor is null or not an ActivityTaskScheduler.
            val scheduler = actor as ActivityTaskScheduler
            val activity = scheduler.findTaskHost()
            if (activity != null) {
                // Same three-way split as requestCameraScan. Any other state throws
                // NoWhenBranchMatchedException.
                when (PaymentHelpers.checkPermissionState(activity, "android.permission.CAMERA")) {
                    PermissionGranted -> {
                        // With the permission granted, CameraStep 3 runs through the flow manager.
                        // If the fragment, flow or flowManager is missing, nothing runs.
                        scheduler.fragment?.flow?.flowManager?.executeTransaction(CameraStep(params, 3))
                    }
                    PermissionAskRationale -> {
                        val logger = CardScanAnalyticsParcel(
                            ComponentHolder.component.analyticsWrapper,
                            ComponentHolder.component.awsManager,
                            null
                        )
                        logger.onResult(AnalyticsEvent(AlertType.ALERT, analyticsParameters = params))
                        // Asks with code 11, so the answer reaches the onRequestPermissionsResult
                        // branch that handles that code.
                        activity.askPermissions(11, arrayOf("android.permission.CAMERA"))
                    }
                    PermissionDenied -> {
                        val logger = CardScanAnalyticsParcel(
                            ComponentHolder.component.analyticsWrapper,
                            ComponentHolder.component.awsManager,
                            null
                        )
                        logger.onResult(AnalyticsEvent(AlertType.CUSTOM_ALERT, analyticsParameters = params))
                        // Unlike requestCameraScan, a denied state asks for the permission again
                        // with code 11 before any further step.
                        activity.askPermissions(11, arrayOf("android.permission.CAMERA"))
                        // After asking, posts DeniedPermissionAction with argument 1 through the
                        // same scheduler.
                        scheduler.postTask(DeniedPermissionAction(scheduler, activity, 1))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}

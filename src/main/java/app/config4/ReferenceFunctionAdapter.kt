/*
 * Packs many single-argument callbacks into one function object. The constructor fixes a case id
 * and a receiver, and invoke casts both the receiver and the argument to the types that case
 * expects before making the call. The cases cover URL path resolution, account selection, popup
 * menu results, deep link opening, error logging, web results, card scan handling, socket sends
 * and biometric PIN checks. Every branch uses a plain cast, so a caller must pair each id with a
 * matching receiver and argument type, or a ClassCastException is thrown when the function is
 * called.
 */
package app.config4

import analytics9.TargetAnalyticData
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import auth.requests.AuthCheckRequestData
import app.auth6.AuthType
import kz.garroro.mobile.common.cardscan.model.CardScanType
import kz.garroro.mobile.common.cardscan.model.CardScanResult as ScanResult2
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Succeed as ScanSuccess
import app.checkout.flow.emitScanFailureAction
import app.checkout.flow.saveSourceAction
import app.checkout.flow.SaveTargetAction
import app.checkout.flow.ScanFailedCoroutine
import app.checkout.flow.FennoDexViewModel
import app.config3.SearchRequest
import app.core.ErrorHandlingHost
import deeplink.DeepLink
import kz.garroro.mobile.core.navigation.NavigationManager as DeeplinkTargetResolver
import app.platform2.PlatformInfo
import app.results.FragmentResultHelper as ParcelHelpers
import app.lambda2.WebResultFragment
import logging.Loggers
import app.messenger.popup.ItemClickCallback
import app.messenger.popup.MenuResult
import miniapp.core.MiniAppRoute
import app.model.parcel.ParcelableGroup
import net.galtator.SocketSession
import app.di4.ComponentHolder
import password.pdc.PinCodeCheck
import password.pdc.PinCodeFragment
import app.user.session.ServiceLocator
import app.transfer.model3.TargetAccount
import app.transfer.ui.CardTargetAccountSelector
import app.transfer.ui.PhoneTargetAccountSelector
import ui.dropdown.DropdownSelectOptionsBackdrop
import app.url.UrlResolver as UrlProvider
import app.user.session.UserSession
import kotlinx.coroutines.launch
import kz.garroro.mobile.feature_global_search.view.SearchSuggestWidget

/**
 * Bound function reference whose target is selected by [caseId].
 */
class ReferenceFunctionAdapter(
    private val caseId: Int,
    private val receiver: Any?,
) : (Any?) -> Any? {
    /**
     * Ids with no branch, such as 19 and 20, fall through to the else branch at the end.
     */
    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> (receiver as UrlProvider).getPath(p1 as String)
        1 -> (receiver as UrlProvider).getFullPath(p1 as String)
        2 -> (receiver as SearchSuggestWidget).onDataLoaded(p1 as SearchRequest)
        3 -> (receiver as UrlProvider).getPath(p1 as String)
        4 -> (receiver as UrlProvider).getFullPath(p1 as String)
        // Cases 5, 8 and 9 use a nullable cast, so a null account reaches notifySelectionChanged,
        // always with true as its second argument.
        5 -> (receiver as CardTargetAccountSelector).process.notifySelectionChanged(p1 as TargetAccount?, true)
        6 -> (receiver as CardTargetAccountSelector).selectCardAccount(p1 as TargetAccount)
        7 -> (receiver as PhoneTargetAccountSelector).selectPhoneAccount(p1 as TargetAccount)
        8 -> (receiver as PhoneTargetAccountSelector).process.notifySelectionChanged(p1 as TargetAccount?, true)
        9 -> (receiver as PhoneTargetAccountSelector).process.notifySelectionChanged(p1 as TargetAccount?, true)
        10 -> {
            val r: ItemClickCallback = receiver as ItemClickCallback
            // The same string serves as both the request key and the bundle key, and the result is
            // set before the dialog is dismissed.
            r.dialog.setFragmentResult(
                requestKey = "MessengerDynamicPopupMenuDialog#RESULT",
                result = bundleOf("MessengerDynamicPopupMenuDialog#RESULT" to p1 as MenuResult)
            )
            // also runs dismiss for its side effect and still yields Unit as the value of the
            // branch.
            Unit.also { r.dialog.dismiss() }
        }
        11 -> (receiver as UrlProvider).getPath(p1 as String)
        12 -> (receiver as UrlProvider).getFullPath(p1 as String)
        13 -> {
            val link = p1 as String
            receiver as DropdownSelectOptionsBackdrop
            // The link string is parsed into a Uri and resolved through the component's
            // targetProvider, cast to DeeplinkTargetResolver; the receiver cast checks the type
            // and supplies the activity.
            val target = (ComponentHolder.getComponent().targetProvider as DeeplinkTargetResolver).resolve(
                DeepLink(uri = Uri.parse(link))
            )
            // A link that resolves to null opens nothing, yet the branch still returns Unit.
            if (target != null) {
                MiniAppRoute.open(
                    18, null,
                    receiver.requireActivity(),
                    TargetAnalyticData(),
                    target, false
                )
            }
            Unit
        }
        14 -> (receiver as UrlProvider).getPath(p1 as String)
        15 -> (receiver as UrlProvider).getFullPath(p1 as String)
        16 -> (receiver as UrlProvider).getPath(p1 as String)
        17 -> (receiver as UrlProvider).getFullPath(p1 as String)
        // Looks up the logger for the receiver as an ErrorHandlingHost and hands it the argument,
        // which must be an Exception.
        18 -> Loggers.forOwner(receiver as ErrorHandlingHost).onError(p1 as Exception)
        21 -> (receiver as UrlProvider).getPath(p1 as String)
        22 -> (receiver as UrlProvider).getFullPath(p1 as String)
        // Posts the ParcelableGroup back from the WebResultFragment under a fixed result key.
        23 -> ParcelHelpers.sendResult(
            receiver as WebResultFragment,
            "kz.garroro.mobile.EcommCheckFragment#resultEcommCheckFragmentToFLow",
            p1 as ParcelableGroup
        )
        24 -> {
            val viewModel = receiver as FennoDexViewModel

            when(val result = p1 as ScanResult2){
                is ScanSuccess -> {
                    // A CAMERA scan maps to scan-card-camera and every other scan type to
                    // scan-card-nfc; for example, a CAMERA scan with target type domestic-card and
                    // any other source type updates only target, to scan-card-camera.
                    val scanType = if (result.cardScanInfo.cardScanType == CardScanType.CAMERA) {
                        "scan-card-camera"
                    } else {
                        "scan-card-nfc"
                    }

                    if (viewModel.target?.type == "domestic-card") {
                        viewModel.target = viewModel.target?.copy(requisiteInputMethod = scanType)
                        // A null card number still leaves requisiteInputMethod changed but
                        // launches no save; a null target fails the type check above and is left
                        // alone.
                        result.cardScanInfo.cardNumber?.let { cardNumber ->
                            viewModel.viewModelScope.launch(block = SaveTargetAction(viewModel, cardNumber))
                        }
                    }

                    // This check is independent of the target one, so when both are domestic-card
                    // both are updated and two saves launch; the source save also receives the
                    // whole scan result.
                    if (viewModel.source?.type == "domestic-card") {
                        viewModel.source = viewModel.source?.copy(requisiteInputMethod = scanType)
                        result.cardScanInfo.cardNumber?.let { cardNumber ->
                            viewModel.viewModelScope.launch { viewModel.saveSourceAction(cardNumber, result) }
                        }
                    }
                }
                is ScanResult2.Failed -> {
                    // Failed and CameraNotSupported launch different coroutines in viewModelScope;
                    // any other result type is ignored.
                    viewModel.viewModelScope.launch(
                        block = { viewModel.emitScanFailureAction() }
                    )
                }
                is ScanResult2.CameraNotSupported -> {
                    viewModel.viewModelScope.launch(
                        block = { ScanFailedCoroutine(viewModel).execute() }
                    )
                }
                else -> {}
            }
            Unit
        }
        // Sends the argument, which may be null, through the session's outgoing channel.
        25 -> (receiver as SocketSession).outgoing.send(p1 as String?)
        26 -> (receiver as PinCodeFragment).let { fragment ->
            val sign = p1 as String
            // The argument is the biometric signature and goes in as authValue, next to the
            // install id and user id hash read at call time.
            val request = AuthCheckRequestData(
                installId = PlatformInfo.getInstance().installId,
                userIdHash = ServiceLocator.get().userSession.getUserIdHash(),
                authType = AuthType.BIOMETRIC,
                authValue = sign
            )
            // With no baseActivity the check is skipped without notice; case 27 repeats this
            // branch exactly.
            fragment.baseActivity?.runWithActor(PinCodeCheck(request, fragment, sign))
            Unit
        }
        27 -> (receiver as PinCodeFragment).let { fragment ->
            val sign = p1 as String
            val request = AuthCheckRequestData(
                installId = PlatformInfo.getInstance().installId,
                userIdHash = ServiceLocator.get().userSession.getUserIdHash(),
                authType = AuthType.BIOMETRIC,
                authValue = sign
            )
            fragment.baseActivity?.runWithActor(PinCodeCheck(request, fragment, sign))
            Unit
        }
        28 -> (receiver as gb.i0_2).k(p1 as Throwable?)
        else -> (receiver as UrlProvider).getPath(p1 as String)
    }
}

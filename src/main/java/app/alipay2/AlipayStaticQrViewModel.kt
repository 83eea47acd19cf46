package app.alipay2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import alipay.model.AlipayLaunchResult
import alipay.model.AlipayLocationAccess
import app.alipay4.AlipayStaticQrDependencies

/**
 * The view model of alipay.ui.AlipayStaticQrFragment, built by its GenericViewModelFactory with
 * the SavedStateHandle, the screen's dependencies and the location from its arguments. The
 * fragment keeps its own values in [savedState] ("alipayAccountsEnabled", "brightness").
 * Written from that one caller; the intent handling and the state and result flows the fragment
 * collects are told nowhere and are not written here.
 */
class AlipayStaticQrViewModel(
    savedStateHandle: SavedStateHandle,
    val dependencies: AlipayStaticQrDependencies,
    val locationData: AlipayLocationAccess?,
) : ViewModel() {

    val savedState = savedStateHandle

    /** The launch data: its opay flag and account list, as the payment-code tab's view model holds it. */
    var config: AlipayLaunchResult? = null

    /**
     * The result key from the first account whose link cell has a URL (its "resultKey"
     * parameter), as the payment-code tab's AlipayViewModel.getResultKey reads it; null when no
     * such URL or parameter exists.
     */
    val resultEntryKey: String?
        get() = config?.accounts?.firstNotNullOfOrNull { it.linkCell?.url }?.let {
            app.chat.model2.AppUtils.parseDeepLink(it).getQueryParameter("resultKey")
        }
}

package cardjs

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.dispatch3.ActorContextElement
import app.notify.ScanCardJsHandler
import app.webview.jshandlers.JsHandler
import kz.garroro.mobile.common.cardscan.AbstractCardScanRequest
import kz.garroro.mobile.common.cardscan.NfcCardScanner

/**
 * The entrance page's card functions, by kind: 8 "hasCameraPermission", 9 "isCardScanSupported",
 * 10 "isNfcSupported" answer the page at once (as the web mini app answers its permission query,
 * and as the card check screens decide whether to offer the scan); 11 "scanCard" starts the page's
 * card scan (ScanCardJsHandler), which answers the same callback with the scan's result.
 */
class CardJsFunction(
    val actor: ActorContextElement,
    val kind: Int,
) : JsHandler(null, null) {

    override fun execute() {
        when (kind) {
            8 -> {
                // Only the current grant state is reported; no permission dialog is shown here.
                val context = actor.getContextOrNull()
                val hasPermission = context != null &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                succeedWithParams("hasPermission" to hasPermission.toString())
            }
            9 -> succeedWithParams("isSupported" to AbstractCardScanRequest.isCardScanSupported().toString())
            10 -> {
                val context = actor.getContextOrNull()
                succeedWithParams("isSupported" to (context != null && NfcCardScanner.isSupported(context)).toString())
            }
            else -> {
                val fragment = actor.fragment
                if (fragment == null) {
                    // Without a fragment to run the scan on, the page is answered at once.
                    fail()
                } else {
                    val scan = ScanCardJsHandler(actor, null, null)
                    scan.returnCallback = jsData?.returnCallback
                    fragment.runPlatformRequest(scan)
                }
            }
        }
    }
}

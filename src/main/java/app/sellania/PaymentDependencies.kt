/*
 * Bundles what the payment coroutines read: the context, the two clients, the state emitter, the
 * two use cases and one scope for launching work.
 */
package app.sellania

import android.content.Context
import com.iap.android.mppclient.basic.SellaNiaClient
import com.iap.android.mppclient.mpm.AlipayPlusClientMPM
import app.stream2.ContentHolder
import view.ContentInfoHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class PaymentDependencies(
    val context: Context,
    val sellaNiaClientMPM: AlipayPlusClientMPM,
    val sellaNiaClient: SellaNiaClient,
    val emitter: PaymentStateHolder,
    val getAuthCodeUseCase: ContentHolder,
    val getPaymentDataUseCase: ContentInfoHolder,
) {
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings, and Dispatchers.IO runs
     * launched work off the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The Alipay+ client that answers quote inquiries (QuoteRequestUseCase's inquireQuote). */
    val client: SellaNiaClient get() = sellaNiaClient
}

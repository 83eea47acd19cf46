/*
 * Holds an Android context, the shared PaymentStateHolder object and one value built lazily on
 * first read by JsHandlerAction.
 */
package app.alipay4

import android.content.Context
import app.sellania.PaymentStateHolder
import app.webview.jshandlers.JsHandlerAction

class AppConfig {
    val context: Context
    val lazyHolder: Lazy<Any?>
    internal val settings: PaymentStateHolder

    constructor(context: Context) {
        this.lazyHolder = lazy(JsHandlerAction(this, 19))
        this.context = context
        this.settings = PaymentStateHolder
    }
}

/*
 * Keeps a context, an AlipayOpayRepository and six lazily built values, each produced on first
 * read by ArrestedListener with its own index.
 */
package app.alipay4

import android.content.Context
import app.coroutine.flow.AlipayOpayRepository

class GatewayServices {
    val context: Context
    val gateway: AlipayOpayRepository
    val opayGatewayHolder: Lazy<Any?>
    val navigationGatewayProvider: Lazy<Any?>
    val navigationGatewayHolder: Lazy<Any?>
    val containerNavigator: Lazy<Any?>
    val opayGatewayConsumer: Lazy<Any?>
    val opayGatewayProvider: Lazy<Any?>

    constructor(context: Context, alipayOpayGateway: AlipayOpayRepository) {
        // Only factories are stored here. They run on first access, after the constructor has set
        // context and gateway, so the assignment order below does not matter to them.
        opayGatewayHolder = lazy(ArrestedListener(this, 0))
        containerNavigator = lazy(ArrestedListener(this, 1))
        opayGatewayProvider = lazy(ArrestedListener(this, 2))
        navigationGatewayProvider = lazy(ArrestedListener(this, 3))
        navigationGatewayHolder = lazy(ArrestedListener(this, 4))
        opayGatewayConsumer = lazy(ArrestedListener(this, 5))
        this.context = context
        gateway = alipayOpayGateway
    }
}

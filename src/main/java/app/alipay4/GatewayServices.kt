package app.alipay4

import android.content.Context
import app.coroutine.flow.AlipayOpayRepository

class GatewayServices {
    val context: Context
    val gateway: AlipayOpayRepository
    val primaryService: Lazy<Any?>
    val quaternaryService: Lazy<Any?>
    val quinaryService: Lazy<Any?>
    val secondaryService: Lazy<Any?>
    val senaryService: Lazy<Any?>
    val tertiaryService: Lazy<Any?>

    constructor(context: Context, alipayOpayGateway: AlipayOpayRepository) {
        // Each lazy builds its own service by index when first read, after the constructor has
        // finished.
        primaryService = lazy(ArrestedListener(this, 0))
        secondaryService = lazy(ArrestedListener(this, 1))
        tertiaryService = lazy(ArrestedListener(this, 2))
        quaternaryService = lazy(ArrestedListener(this, 3))
        quinaryService = lazy(ArrestedListener(this, 4))
        senaryService = lazy(ArrestedListener(this, 5))
        this.context = context
        gateway = alipayOpayGateway
    }
}

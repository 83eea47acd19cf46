/*
 * Wraps one object with an integer kind so it can serve as a view binding, and getRoot picks the
 * widget cast by that kind. The general constructor takes any pair of target and kind. The other
 * two constructors fix the kind at 11 or 2.
 */
package app.stream2

import android.view.View
import app.analytics19.WelvoLinManager
import androidx.viewbinding.ViewBinding as BindingHolder
import app.coroutine.flow.AlipayOpayRepository
import kz.garroro.core_ui.common.widgets.views.counter.CounterWidget
import kz.garroro.core_ui.common.widgets.views.image_banner.ImageBannerWidget
import kz.garroro.core_ui.common.widgets.views.new_feature.NewFeatureWidget
import kz.garroro.core_ui.common.widgets.views.payment_seller.PaymentSellerWidget
import kz.garroro.core_ui.common.widgets.views.typ_status.TypStatusWidget

class ContentHolder : BindingHolder {
    // Selects which role the wrapped target plays
    val kind: Int
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(alipayOpayGateway: AlipayOpayRepository) {
        kind = 11
        target = alipayOpayGateway
    }

    constructor(manager: WelvoLinManager) {
        kind = 2
        target = manager
    }

    override fun getRoot(): View {
        // Kinds 5 to 8 each map to their own widget cast. Every other kind, including 2 and 11,
        // uses the TypStatusWidget cast. A target of the wrong type throws ClassCastException.
        return when (kind) {
            5 -> target as CounterWidget
            6 -> target as ImageBannerWidget
            7 -> target as NewFeatureWidget
            8 -> target as PaymentSellerWidget
            else -> target as TypStatusWidget
        }
    }
}

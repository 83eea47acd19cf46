package app.core2

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.DsDivider
import kz.garroro.mobile.presentation.views.AlipayAccountView
import kz.garroro.mobile.presentation.views.widgets.AlipayExchangeRateWidget

/**
 * View binding of the static QR screen's layout (alipay.ui.AlipayStaticQrFragment): the scroll
 * view root and the fourteen views the fragment looks up, in its lookup order (ascending ids) and
 * under the names it gives them; [kind] is the merged binding's kind the fragment passes (5).
 */
class AlipayStaticQrBinding(
    val rootView: ScrollView,
    val accountView: AlipayAccountView,
    val iconImage: ImageView,
    val firstText: TextView,
    val secondText: TextView,
    val firstLayout: LinearLayout,
    val divider: DsDivider,
    val secondImage: ImageView,
    val thirdText: TextView,
    val progressBar: ProgressBar,
    val fourthText: TextView,
    val secondLayout: LinearLayout,
    val thirdImage: ImageView,
    val exchangeRateWidget: AlipayExchangeRateWidget,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView
}

package app.opay.receipt

import android.widget.ImageView
import android.widget.LinearLayout
import app.location.ScreenBinding
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.core_ui.common.widgets.views_redesign.typ_status.TypStatusWidgetRedesign
import kz.garroro.mobile.common_webview.WebPageView3
import kz.garroro.mobile.opay.impl.presentation.widgets.redesign.OPaySellerAndReceiptInfoWidget

/*
 * The OPay receipt screen's views in its binding: ScreenBinding's role 9, which
 * OPayReceiptFragment.onCreateView builds from the fragment_opay_receipt views in this order
 * (root, content column, footer logo, nav bar, seller and receipt widget, payment status, navigation
 * button, web view column, web view). Role 9 keeps them in these slots.
 */

internal val ScreenBinding.nestedScrollViewContent: LinearLayout
    get() = owner as LinearLayout

internal val ScreenBinding.webViewDetailedInfoInfo: ImageView
    get() = request as ImageView

internal val ScreenBinding.navBar: DsNavBar2
    get() = source as DsNavBar2

internal val ScreenBinding.sellerAndReceiptInfoWidget: OPaySellerAndReceiptInfoWidget
    get() = listener as OPaySellerAndReceiptInfoWidget

internal val ScreenBinding.paymentStatusWidget: TypStatusWidgetRedesign
    get() = handler as TypStatusWidgetRedesign

internal val ScreenBinding.navigationButton: DsButton
    get() = current as DsButton

internal val ScreenBinding.stepProgressWebViewLayout: LinearLayout
    get() = anchor as LinearLayout

internal val ScreenBinding.webView: WebPageView3
    get() = pending as WebPageView3

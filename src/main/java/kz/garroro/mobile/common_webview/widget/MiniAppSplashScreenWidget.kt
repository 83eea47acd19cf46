/*
 * Supplies a mini app's splash screen by giving its base screen view the layout resource to
 * inflate.
 */
package kz.garroro.mobile.common_webview.widget

import android.content.Context
import android.util.AttributeSet
import kz.garroro.mobile.common_webview.R
import ui.screen.ScreenItemView

class MiniAppSplashScreenWidget(context: Context,attributeSet: AttributeSet?) : ScreenItemView(context, attributeSet) {

    override fun getRootLayout(): Int =
        R.layout.view_miniapp_splash_screen

}

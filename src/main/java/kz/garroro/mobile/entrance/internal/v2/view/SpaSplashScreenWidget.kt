/*
 * A ScreenItemView whose only customization is returning view_spash_screen_widget as its root
 * layout resource.
 */
package kz.garroro.mobile.entrance.internal.v2.view

import android.content.Context
import android.util.AttributeSet
import kz.garroro.mobile.R
import ui.screen.ScreenItemView

class SpaSplashScreenWidget(
    context: Context,
    attrs: AttributeSet?,
) : ScreenItemView(context, attrs) {

    override fun getRootLayout(): Int {
        return R.layout.view_spash_screen_widget
    }
}

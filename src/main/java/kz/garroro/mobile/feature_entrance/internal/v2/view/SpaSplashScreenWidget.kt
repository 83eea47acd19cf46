/*
 * Supplies the auth SPA splash layout as the root layout for a ScreenItemView subclass.
 */
package kz.garroro.mobile.feature_entrance.internal.v2.view

import android.content.Context
import android.util.AttributeSet
import ui.screen.ScreenItemView
import kz.garroro.mobile.R

class SpaSplashScreenWidget(context: Context, attrs: AttributeSet?) : ScreenItemView(context, attrs) {
    override fun getRootLayout(): Int = R.layout.auth_spa_splash_screen_widget
}

package kz.garroro.mobile.feature_entrance.internal.v2.view

import android.content.Context
import android.util.AttributeSet
import widget.BaseSpaWidget
import kz.garroro.mobile.R

/**
 * Widget whose only specialisation is the splash-screen layout supplied through rootLayout.
 */
class SpaSplashScreenWidget(context: Context, attrs: AttributeSet?) : BaseSpaWidget(context, attrs, 0) {
    override val rootLayout: Int
        get() = R.layout.auth_spa_splash_screen_widget
}

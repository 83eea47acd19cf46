/*
 * Declares a LinearLayout subclass taking only a context and adding no behaviour.
 */
package kz.garroro.feature_main_native.shared.widget.items

import android.content.Context
import android.widget.LinearLayout

class MainPageMenuItemWidget(context: Context) : LinearLayout(context) {

}

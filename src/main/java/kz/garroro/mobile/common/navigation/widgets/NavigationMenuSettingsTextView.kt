/*
 * Plain text view for the settings entry of the navigation menu, exposing the localized settings
 * string as its navigation title.
 */
package kz.garroro.mobile.common.navigation.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import kz.garroro.mobile.R

/**
 * Класс отображающий "Настройки" в меню навигации.
 */
class NavigationMenuSettingsTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr), NavigationMenuItem {
    override val navigationTitle: String = context.getString(R.string.settings)
}

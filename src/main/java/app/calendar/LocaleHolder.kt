/*
 * Builds a Locale from the component's language, or uses the JVM default when that language is
 * null; component must be assigned first.
 */
package app.calendar

import app.callback3.AppComponent
import app.dispatch6.SwitchCallable
import java.util.Locale

object LocaleHolder {
    lateinit var component: AppComponent

    val configHolder = SwitchCallable(21)

    fun currentLocale(): Locale {
        val language = component.language()
        return if (language != null) Locale(language) else Locale.getDefault()
    }
}

package app.locale

import java.util.Locale

/**
 * The app language helper a component holds (app.profile.ProfileEnvironment.localeHelper).
 */
interface LocaleHelper {
    /** The locale the app shows dates and texts in. */
    fun locale(): Locale
}

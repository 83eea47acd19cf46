package app.locale

/**
 * The app language helper a component holds (app.profile.ProfileEnvironment.localeHelper).
 */
interface LocaleHelper

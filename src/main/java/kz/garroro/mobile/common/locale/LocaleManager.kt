/*
 * Keeps the app language in preferences and turns it into Android configuration. onAttach returns
 * a context configured for the saved language. recreate stores a new language, sets the JVM
 * default locale, logs analytics, pushes the language to the messenger, clears the transfers,
 * messenger and PCM listeners, then recreates the hosting activity. The messenger sync outcome is
 * stored as a preference flag, which checkMessengerLocaleSync reads to retry the sync.
 */
package kz.garroro.mobile.common.locale

import android.content.Context
import android.content.res.Configuration
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.locale.analytics.LocaleAnalyticsLogger
import kz.garroro.mobile.common.locale.analytics.LocaleChangeAnalyticsEvent
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.pcm.__PcmUnitImpl
import kz.garroro.mobile.modules.messenger.MessengerChangeLocaleAction
import kz.garroro.mobile.modules.messenger.__MessengerUnitImpl
import kz.garroro.mobile.modules.transfers.__TransfersUnitImpl
import kz.garroro.mobile.utils.asActivity

object LocaleManager {
    val locale: Locale
        get() = AppPreferences.locale

    fun onAttach(context: Context?) : Context? {
        return applyLanguage(context, AppPreferences.locale)
    }

    fun recreate(context: Context, locale: Locale, product: String?) {
        // Written first, because syncMessengerLocale reads the language back through the locale
        // property and must see the new value.
        AppPreferences.locale = locale
        setLocale(context, locale)
        sendLocaleAnalytics(locale, product)
        syncMessengerLocale()
        __TransfersUnitImpl.listener.onClear()
        __MessengerUnitImpl.listener.onClear()
        __PcmUnitImpl.listener.onClear()
        // If asActivity yields null, no activity is recreated.
        context.asActivity()?.recreate()
    }

    fun checkMessengerLocaleSync() {
        // Runs only while the stored flag says the messenger has not accepted the current
        // language, for example after a failed call.
        if (!AppPreferences.isMessengerLocaleSynchronized) {
            __MessengerUnitImpl.listener.onClear()
            syncMessengerLocale()
        }
    }

    private fun setLocale(context: Context?, locale: Locale) {
        applyLanguage(context, locale)
    }

    private fun applyLanguage(context: Context?, locale: Locale): Context? {
        val newLocale = java.util.Locale(locale.alias)
        // Changes the process-wide default, so every later java.util.Locale.getDefault call sees
        // the new language.
        java.util.Locale.setDefault(newLocale)

        val configurationOriginal = context?.resources?.configuration
        // Works on a copy, so the context's own configuration object is not modified.
        val configuration = Configuration(configurationOriginal)
        configuration.setLocale(newLocale)

        return context?.createConfigurationContext(configuration)
    }

    private fun sendLocaleAnalytics(locale: Locale, product: String?) {
        Analytics.setAppLocale()
        LocaleAnalyticsLogger.log(
            LocaleChangeAnalyticsEvent(
                locale,
                product
            )
        )
    }

    private fun syncMessengerLocale() {
        try {
            // A synchronous AsyncException is handled below; otherwise the result arrives later on
            // App.actor and sets the flag.
            MessengerChangeLocaleAction.call(locale).onComplete(App.actor) {
                if(it is AsyncResult.Success<*>) {
                    AppPreferences.isMessengerLocaleSynchronized = true
                } else if (it is AsyncResult.Failure<*>) {
                    AppPreferences.isMessengerLocaleSynchronized = false
                }
            }
        } catch (e: AsyncException) {
            AppPreferences.isMessengerLocaleSynchronized = false
        }
    }
}

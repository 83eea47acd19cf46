package app.util3

import android.content.Context
import app.sheet.fromException
import android.content.res.Configuration
import android.graphics.Typeface
import android.util.Log
import app.provider.ValueProvider
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core_common.view.widgets.TextViewWithBadge
import kz.garroro.mobile.modules.payments.search.type.global.view.setBadge
import kz.garroro.mobile.view.Metrics
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

/**
 * Base of the UI events (Destroyed, Scanned, ContactPicked, ...) and of the font callbacks
 * (TextPaintFontCallback, TypefaceResultCallback), with the shared static helpers in the companion.
 */
abstract class AppHelpers {

    /**
     * Font load failed with the given reason code (1 resource not found, -3 other error, -4
     * restricted context). Events never receive font results, so only the font callbacks override
     * it.
     */
    open fun setStyle(reason: Int) {
    }

    /**
     * Font loaded; immediate is true when the typeface was already resolved. Only the font
     * callbacks override it.
     */
    open fun setTypeface(typeface: Typeface?, immediate: Boolean) {
    }

    companion object {

        @JvmStatic
        fun logDebug(tag: String, message: String) {
            // Debug output only when the tag is enabled for DEBUG, so release builds stay quiet.
            if (Log.isLoggable(tag, Log.DEBUG)) {
                Log.d(tag, message)
            }
        }

        /**
         * The bucket name used in icon URLs ("{dpi}"), from the display density.
         */
        @JvmStatic
        fun getDensityBucket(): String = Metrics.displayDensityName

        /** The error a failed request's exception stands for (the factory's fromException). */
        @JvmStatic
        fun mapNetworkError(factory: base.error.BaseError.Companion, context: Context, exception: Exception): base.error.BaseError =
            factory.fromException(context, exception)

        /**
         * Index key of a bean definition: class name, qualifier value and scope qualifier joined
         * by ':'. A missing qualifier gives an empty middle part, as in "Name::scope".
         */
        @JvmStatic
        fun createQualifiedKey(clazz: Class<*>?, qualifier: ValueProvider?, scopeQualifier: Any?): String {
            val prefix = qualifier?.value ?: ""
            return "${clazz?.name}:$prefix:$scopeQualifier"
        }

        /**
         * A Koin application configured by appDeclaration (context, modules); its eager instances
         * are created before it is returned.
         */
        @JvmStatic
        fun createEagerInstances(appDeclaration: (KoinApplication) -> Any?): KoinApplication {
            return koinApplication { appDeclaration(this) }
        }

        /**
         * Binds the badge of a search row: the image at badgeUrl is appended after the text.
         */
        @JvmStatic
        fun setBadgeText(view: TextViewWithBadge, badgeUrl: String?) {
            view.setBadge(badgeUrl)
        }

        /**
         * Same binding for the search sections; a null or blank URL leaves the text as it is.
         */
        @JvmStatic
        fun loadBadgeImage(view: TextViewWithBadge, badgeUrl: String?) {
            view.setBadge(badgeUrl)
        }

        /**
         * The string in the app's chosen language, whatever the locale of the given context.
         */
        @JvmStatic
        fun getLocalizedString(context: Context, resId: Int): String {
            val locale = java.util.Locale(LocaleManager.locale.alias)
            // The configuration is copied so the context's own resources keep their locale.
            val config = Configuration(context.resources.configuration).apply {
                setLocale(locale)
            }
            return context.createConfigurationContext(config).resources.getString(resId)
        }
    }
}

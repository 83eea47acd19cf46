package com.bumptech.glide

import app.analytics2.ChatScreenBinding
import app.sheets2.AppUtils

/**
 * App helpers that R8 merged under this name (not Glide; inventory B). [A] is the QR component:
 * the ChatScreenBinding variant 5 that QrDependencyInitializer builds and keeps as the static
 * reference AppUtils.appComponent. QrFlow reads its slots by the variant 5 constructor's types
 * (second AwsAnalytics, third AnalyticsTracker, sixth AppConfigManager, eighth NavigationManager,
 * ninth the app router, tenth AppDomainEnvironment, rootView LocalAppConfig).
 */
object e_2 {

    /** The QR component; it exists once QrDependencyInitializer.initialize has run. */
    @JvmStatic
    fun A(): ChatScreenBinding = AppUtils.appComponent!!
}

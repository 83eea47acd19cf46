/*
 * Maps a fixed integer index to one dependency. Most indexes cast one field of the shared
 * WidgetBinding to a zero-argument function type and call it. Others construct a helper around
 * that same binding. The fallback builds a screen analytics tracker from a runtime parameter plus
 * two providers held by the binding.
 */
package app.di9

import analytics2.ScreenAnalyticsTracker
import analytics9.TargetAnalyticData
import app.analytics2.AnalyticsTracker
import aws.AwsManager
import app.di13.ProviderFactory
import network.HttpClientProvider
import app.providers2.AppProvider
import app.providers2.ComponentProvider
import app.providers2.ServiceLookup
import app.util2.AnalyticsKey
import app.util2.ClientFactory
import app.util2.MainPageRouter
import app.util2.RequestHeaders
import app.util2.ScopedFactory
import app.util2.StoreFactory
import app.widgets.binding.WidgetBinding
import kz.garroro.mobile.GarroroKzApp
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.appsettings.updater.AppConfigManager

// Koin factory definition; index selects which dependency is produced.
class DependencyFactory(val context: WidgetBinding, val index: Int) : Function2<Scope, ParametersHolder, Any?> {
  /**
   * The branch runs again on every call, so each provider-backed index invokes its provider each
   * time it is resolved; a field holding another type throws ClassCastException at its cast.
   */
  override fun invoke(scope: Scope, params: ParametersHolder): Any? =

when (index) {
    0 -> {
      val param = context.container as ProviderFactory
      param.invoke()
    }
    1 -> {
      val param = context.rootView as AppProvider
      // The value read from GarroroKzApp.actor is never used, and this branch returns only
      // param.app.
      val instance = GarroroKzApp.actor
      param.app
    }
    2 -> {
      val param = context.inputView as ProviderFactory
      param.invoke()
    }
    3 -> {
      val param = context.extraView as ComponentProvider
      param.invoke()
    }
    4 -> {
      val instance = GarroroKzApp.actor
      HttpClientProvider.httpClient()
    }
    5 -> {
      ScopedFactory(context)
    }
    6 -> {
      val param = context.actionView as () -> AppConfigManager
      param.invoke()
    }
    7 -> {
      val param = context.contentView as ProviderFactory
      param.invoke()
    }
    8 -> {
      val param = context.textView as ProviderFactory
      param.invoke()
    }
    9 -> {
      val param = context.iconView as ServiceLookup
      param.invoke()
    }
    10 -> {
      MainPageRouter(context)
    }
    11 -> {
      StoreFactory()
    }
    12 -> {
      ClientFactory(context)
    }
    13 -> {
      AnalyticsKey()
    }
    14 -> {
      RequestHeaders(context)
    }
    // Unlike the provider indexes, this returns the layoutView function itself, uncalled, and it
    // may be null.
    15 -> {
      (context.layoutView as Function1<*, *>?)
    }
    else -> {
      // Any index above 15 or below 0 lands here, so the caller must pass a TargetAnalyticData as
      // the first parameter.
      val param = params.elementAt<TargetAnalyticData>(0, TargetAnalyticData::class)
      val param2 = context.textView as ProviderFactory
      val param3 = context.contentView as ProviderFactory
      // Reuses the textView and contentView providers of indexes 8 and 7, casting their results to
      // the tracker and AWS types the constructor takes.
      ScreenAnalyticsTracker(param, param2.invoke() as AnalyticsTracker, param3.invoke() as AwsManager)
    }
  }
}

/*
 * Resolves one app-wide object per moduleId by reading it from a component holder, service locator
 * or static accessor at call time; this class caches nothing, so each invoke reflects the current
 * holder state. Several ids point at the same source, for example 1, 9 and 17 give
 * HtmlFormatter.current(), 5, 13, 15 and 19 the retrofitProvider, and 2 shares the else branch.
 * The result type is Any? because id 28 may be null.
 */
package app.providers2

import auth.AuthComponent
import base.BaseServices
import connectivity.ConnectionMonitor
import core.CoreProvider
import feature.FeatureComponentHolder
import app.features.FeatureModule
import formatting.FormatterConfig
import html.HtmlFormatter
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.navigation.NavigationManager
import netcore.ClientProvider
import app.network.NetworkComponentHolder
import app.net.headers.RequestHeaders
import session.SessionComponentHolder
import settings.SettingsProvider
import app.user.session.ServiceLocator
import app.user.session.UserSession
import userevents.UserEventsHandler

class SingletonProvider(
    @JvmField val moduleId: Int,
) : () -> Any? {
    /**
     * Casts with as throw ClassCastException on a type mismatch and NullPointerException if the
     * read property is null, so callers see those instead of a null result.
     */
    override operator fun invoke(): Any? =
        when (moduleId) {
            0 -> {
                GarroroKzApp.Companion
                BaseServices.get()
            }

            1 -> {
                GarroroKzApp.Companion
                HtmlFormatter.current()
            }

            2 -> {
                GarroroKzApp.Companion
                HtmlFormatter.component().config as FormatterConfig
            }

            3 -> {
                GarroroKzApp.Companion
                FeatureComponentHolder.component.featureModule as FeatureModule
            }

            4 -> {
                GarroroKzApp.Companion
                // Ids 4 and 14 read the same clientProvider; edit both when changing where it
                // comes from.
                NetworkComponentHolder.component.clientProvider as ClientProvider
            }

            5 -> {
                GarroroKzApp.Companion
                // The retrofitProvider property is cast to RequestHeaders; ids 13, 15 and 19
                // repeat this same read.
                NetworkComponentHolder.component.retrofitProvider as RequestHeaders
            }

            // Returns whatever profile() gives on the current UserSession, fetched anew on each
            // call.
            6 -> {
                GarroroKzApp.Companion
                (ServiceLocator.get().session as UserSession).profile()
            }

            7 -> {
                GarroroKzApp.Companion
                NetworkComponentHolder.component.connectionMonitor as ConnectionMonitor
            }

            8 -> {
                GarroroKzApp.Companion
                // Returns the network component itself, from which ids 4, 5 and 7 read single
                // properties.
                NetworkComponentHolder.component
            }

            9 -> {
                GarroroKzApp.Companion
                HtmlFormatter.current()
            }

            10 -> {
                GarroroKzApp.Companion
                CoreProvider.get()
            }

            11 -> {
                GarroroKzApp.Companion
                // Ids 11 and 23 both return the locator's current session as UserSession.
                ServiceLocator.get().session as UserSession
            }

            12 -> {
                GarroroKzApp.Companion
                NetworkComponentHolder.component.connectionMonitor as ConnectionMonitor
            }

            13 -> {
                GarroroKzApp.Companion
                NetworkComponentHolder.component.retrofitProvider as RequestHeaders
            }

            14 -> {
                GarroroKzApp.Companion
                NetworkComponentHolder.component.clientProvider as ClientProvider
            }

            15 -> {
                GarroroKzApp.Companion
                NetworkComponentHolder.component.retrofitProvider as RequestHeaders
            }

            16 -> {
                GarroroKzApp.Companion
                NetworkComponentHolder.component.connectionMonitor as ConnectionMonitor
            }

            17 -> {
                GarroroKzApp.Companion
                HtmlFormatter.current()
            }

            18 -> {
                GarroroKzApp.Companion
                // Ids 18 and 21 read the same navigation manager from AuthComponent.
                AuthComponent.get().navigationManager as NavigationManager
            }

            19 -> {
                GarroroKzApp.Companion
                NetworkComponentHolder.component.retrofitProvider as RequestHeaders
            }

            20 -> {
                GarroroKzApp.Companion
                NetworkComponentHolder.component.connectionMonitor as ConnectionMonitor
            }

            21 -> {
                GarroroKzApp.Companion
                AuthComponent.get().navigationManager as NavigationManager
            }

            22 -> {
                GarroroKzApp.Companion
                // Ids 22 and 24 each build a new UserEventsHandler over the session's userEvents,
                // passing 2 and 0; ActionType id 0 passes 1.
                val userEvents = (ServiceLocator.get().session as UserSession).userEvents
                UserEventsHandler(userEvents, 2)
            }

            23 -> {
                GarroroKzApp.Companion
                ServiceLocator.get().session as UserSession
            }

            24 -> {
                GarroroKzApp.Companion
                val userEvents = (ServiceLocator.get().session as UserSession).userEvents
                UserEventsHandler(userEvents, 0)
            }

            25 -> {
                // Id 25 returns GarroroKzApp.context instead of a component lookup.
                GarroroKzApp.context
            }

            26 -> {
                GarroroKzApp.Companion
                CoreProvider.get()
            }

            27 -> {
                GarroroKzApp.Companion
                SettingsProvider.get()
            }

            28 -> {
                GarroroKzApp.Companion
                // The safe call makes the result null when there is no current session, rather
                // than throwing.
                SessionComponentHolder.component.currentSession()?.state
            }

            else -> {
                // Ids past 28 or below 0 return the formatter config, the same value as id 2.
                GarroroKzApp.Companion
                HtmlFormatter.component().config as FormatterConfig
            }
        }
}

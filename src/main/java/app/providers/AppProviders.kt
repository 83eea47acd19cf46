/*
 * Plain holders with no behaviour: each keeps the GarroroKzApp it is given, two also keep a
 * SessionService, one a TrackingService and one an InjectionScope.
 */
package app.providers

import app.inject.InjectionScope
import app.session.SessionService
import app.tracking.TrackingService
import kz.garroro.mobile.GarroroKzApp

// The app components that AppModuleInit builds for its indices 0..6, each over the Application.
class PlatformProvider(val app: GarroroKzApp)

/**
 * Has the same fields as SessionStateProvider, so only the class type tells the two apart.
 */
class SessionProvider(val app: GarroroKzApp, val sessionService: SessionService)

class DeviceProvider(val app: GarroroKzApp)

class SessionStateProvider(val app: GarroroKzApp, val sessionService: SessionService)

class SettingsProvider(val app: GarroroKzApp)

class ScopedProvider(val app: GarroroKzApp, val scope: InjectionScope)

class TrackingProvider(val app: GarroroKzApp, val trackingService: TrackingService)

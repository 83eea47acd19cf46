package app.providers

import app.markers4.ScreenMarker

/**
 * The server-time Koin app's socket entry: CallbackDispatcher 18 registers it (a factory over the
 * connection dependencies' webSocketApi), and the two readers ask that container for a ScreenMarker:
 * serverTime.Analytics (DependencyFactory 3) and ServerTimeReceiver, which casts it to the socket
 * session.
 */
typealias ConfigProvider = ScreenMarker

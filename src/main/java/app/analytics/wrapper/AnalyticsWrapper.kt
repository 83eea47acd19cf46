package app.analytics.wrapper

/**
 * A web unit's lazy provider slot (UnitComponent.analyticsWrapper, awsManager, chatStore,
 * analyticsConfig, websocketApi): its readers invoke it and cast what it gives, e.g.
 * SocketEventQueue's `websocketApi.invoke() as WebSocketApiImpl?`.
 */
typealias AnalyticsWrapper = () -> Any?

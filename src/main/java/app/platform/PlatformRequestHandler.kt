package app.platform

/**
 * See platform.PlatformRequestHandler.
 */
typealias PlatformRequestHandler = platform.PlatformRequestHandler

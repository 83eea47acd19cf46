package app.servertime

import serverTime.Analytics

/**
 * Gives the server clock when it is needed, so it is looked up only on first use.
 */
typealias ServerTimeProvider = () -> Analytics

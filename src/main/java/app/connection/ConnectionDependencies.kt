/*
 * Groups two SingletonProvider values, context and webSocketApi, to be passed together.
 */
package app.connection

import app.providers2.SingletonProvider

class ConnectionDependencies(
    val context: SingletonProvider,
    val webSocketApi: SingletonProvider,
)

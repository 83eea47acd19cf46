/*
 * Closed set of app lifecycle states: created, started, resumed, paused.
 */
package kz.garroro.mobile.core.app

internal sealed class AppState {
    object Created : AppState()
    object Started : AppState()
    object Resumed : AppState()
    object Paused : AppState()
}

package app.player

import app.util.date.PreferenceCache

/**
 * The messenger's preferences gateway (the chat's service factory resolves it by its class; the
 * pinned-messages loader reads the pin tooltip flag through [PreferenceCache.preferences]): the
 * app's [PreferenceCache] under the name the messenger code uses.
 */
typealias PreferencesGateway = PreferenceCache

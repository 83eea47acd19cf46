package app.core

import app.loader.WebStorageHolder

/**
 * A host that gives access to the web storage gateway its pages' cached values are read from
 * (expireWebStorage reads the badge count through it).
 */
interface HostNavigator {
    val webPreferencesGateway: WebStorageHolder
}

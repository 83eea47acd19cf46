package app.metadata

import app.actions.ActionWithCode

/**
 * Only platformType and appBuild are kept as properties; the other constructor arguments are
 * accepted but not stored.
 */
class AppMetadata(
    installId: ActionWithCode,
    val platformType: ActionWithCode,
    appVersion: ActionWithCode,
    platformVersion: ActionWithCode,
    val appBuild: ActionWithCode
) {
    /** The platform type provider, under the name the app settings fetcher reads. */
    val platform: ActionWithCode
        get() = platformType

    /** The app build provider, under the name the app settings fetcher reads. */
    val build: ActionWithCode
        get() = appBuild
}

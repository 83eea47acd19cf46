package app.metadata

import e5.ActionWithCode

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
)

package subscription.ui

import app.miniapp.domain.DsEnvironment

/** [DsEnvironment.baseUrl] in the call form MainTransfersFragment's companion reads it by. */
internal fun DsEnvironment.getBaseUrl(): String = baseUrl

package app.auth

import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep

/** The sign-in funnel step that "auth_funnel_error" reports as its "step". */
typealias AuthStep = EntranceSignInStep

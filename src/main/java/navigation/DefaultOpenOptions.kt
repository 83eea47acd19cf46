package navigation

import app.model4.OuterMode
import miniapp.core.RouteDefaults

/**
 * The options a link opens with when its caller stands in no container mode (the older backdrop
 * dialog's fallback beside fragments.getCallerMode): RouteDefaults.DEFAULT, as CommonBackDropDialog
 * opens the same routes.
 */
val DefaultOpenOptions: OuterMode
    get() = RouteDefaults.DEFAULT

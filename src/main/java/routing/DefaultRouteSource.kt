package routing

import app.model4.EnablableItem
import app.model4.OuterMode

/**
 * The navigation source a route opens with when the activity shows no flow to take one from (app.dispatch
 * ActionDispatcher kind 19): the plain outer container mode with no parent (navigation.DefaultCallerMode).
 */
val DefaultRouteSource: EnablableItem = OuterMode()

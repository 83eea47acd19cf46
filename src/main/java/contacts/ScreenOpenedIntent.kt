/*
 * A stateless BaseEvent singleton; every use is the same instance.
 */
package contacts

import app.base2.BaseEvent

object ScreenOpenedIntent : BaseEvent()

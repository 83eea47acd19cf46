package request

import kz.garroro.mobile.core.serverlogs.model.EventSendType

/** How often a server analytics event is sent (always, or once per session): the server logs' [EventSendType]. */
typealias SendType = EventSendType

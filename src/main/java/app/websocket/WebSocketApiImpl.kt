package app.websocket

import app.model4.WebsocketConfig

/**
 * The unit's websocket API, as UnitComponent.websocketApi gives it. It holds the global socket
 * [options], which a mini-app's web page falls back on when its own flow configuration sets no
 * websocket section (SocketEventQueue's event limit: the flow's maxStackCount, then these options',
 * then 3).
 */
class WebSocketApiImpl(val options: Options?) {

    /** The global socket settings: [websocketOptions] is the websocket section, null when none is set. */
    class Options(val websocketOptions: WebsocketConfig?)
}

package app.websocket

/**
 * The WebSocket API object of the core dependency bundle (SessionStateBinding, variant 5, keeps it in
 * metadataMap). Nothing reads a member of it, so it holds nothing yet.
 */
class WebSocketApi

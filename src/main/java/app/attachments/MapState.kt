package app.attachments

/**
 * The chat's location-attachment state: one shared instance in the chat's container, registered
 * under its class by the messages bootstrap (MessagesDepsResolver) and built there with no
 * dependencies (ServiceFactory2 kind 3). ChatViewModel reads it lazily (mapState), and the
 * location-sending step (RouteRequestAction) reads it before it sends a GeoMessage. None of its
 * users calls a member.
 */
class MapState

package messageactions

/**
 * The chat's "open this location" action: a geo message's click hands it to the message
 * ActionHandler (transfers.ui.ActionClickListener kind 2, from ChatGeoAttachmentWidget). It is
 * app.action.GeoPoint (latitude, longitude), which the chat's action handler opens on the map.
 */
typealias OpenGeoLocation = app.action.GeoPoint

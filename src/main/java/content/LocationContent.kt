package content

/** A location item of a payment form (FormActionLambda kind 15). */
class LocationContent(val latitude: Double, val longitude: Double)

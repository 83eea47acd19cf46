package action

/** A location item's tap, carrying its coordinates (FormActionLambda kind 15). */
class LocationResult(val latitude: Double, val longitude: Double) : FormResult

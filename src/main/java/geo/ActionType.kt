package geo

/**
 * The outcome of a geolocation request, as the payment and parking location handlers receive it:
 * a position ([Point2], latitude and longitude) or one of the outcomes without one ([Unknown],
 * [Origin], [Unset], each a single INSTANCE). Handlers tell them apart by type.
 */
abstract class ActionType

/** The same outcome under the name the location result callback casts to. */
typealias Location2 = ActionType

package app.flow.dispatch

/**
 * Holds the animatable that the float animation helpers drive.
 */
class AnimationHolder(@JvmField val animatable: Any)

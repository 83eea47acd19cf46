package app.model9

/**
 * Gives the push and the mini app it is meant for, for each subclass.
 */
abstract class ModelDescriptor {
    abstract val push: Push

    abstract val miniApp: String
}

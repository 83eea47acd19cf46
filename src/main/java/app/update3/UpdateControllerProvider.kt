package app.update3

/**
 * Hands out the one [UpdateController] (an object) under the two names its callers ask for it by:
 * app.transfers.history.ActionRunner calls get(), app.di3.SwitchLambda calls current().
 */
object UpdateControllerProvider {
    @JvmStatic
    fun get(): UpdateController = UpdateController

    @JvmStatic
    fun current(): UpdateController = UpdateController
}

package app.services

import app.di12.AppComponent
import kz.garroro.mobile.GarroroKzApp

/**
 * Builds the application component for AppServicesHolder, in the factory form its caller uses
 * (`DaggerAppComponent.factory().create(app)`). The graph is the app layer's composition root,
 * AppComponent, which wires its own modules.
 */
class DaggerAppComponent private constructor() {

    /**
     * Creates one component per call; AppServicesHolder keeps it behind its lazy. [context] is not
     * used: AppComponent takes no arguments. No Dagger code stands behind this; it is written by hand.
     */
    class Factory {
        fun create(context: GarroroKzApp): AppComponent = AppComponent()
    }

    companion object {
        @JvmStatic
        fun factory(): Factory = Factory()
    }
}

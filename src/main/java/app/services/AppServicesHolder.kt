/*
 * Creates the app-wide component from the application object only once, when appComponent is first
 * read.
 */
package app.services

import kz.garroro.mobile.GarroroKzApp

class AppServicesHolder(context: GarroroKzApp) {
    val appComponent by lazy {
        DaggerAppComponent.factory().create(context)
    }
}

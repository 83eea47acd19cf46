/*
 * Holds the application instance passed to the constructor, exposed as app.
 */
package app.tracking

import kz.garroro.mobile.GarroroKzApp

class TrackingService(val app: GarroroKzApp)

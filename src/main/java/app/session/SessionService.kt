/*
 * Carries the application object as its only field, with no behaviour.
 */
package app.session

import kz.garroro.mobile.GarroroKzApp

class SessionService(val app: GarroroKzApp)

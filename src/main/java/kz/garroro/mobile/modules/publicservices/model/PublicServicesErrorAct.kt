/*
 * Declares a single callback, onWillRetry, for a listener to implement.
 */
package kz.garroro.mobile.modules.publicservices.model

interface PublicServicesErrorAct {
    fun onWillRetry()
}

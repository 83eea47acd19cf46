package location

import android.app.Activity
import app.location4.Repository

/**
 * Makes the location source of one activity: the payments component's location gateway, which
 * its readers invoke with the screen's activity (LorsaRiaFragment casts the component's
 * locationGateway to it; the parking and charging screens and the payment page request their
 * geolocation through the Repository it gives).
 */
typealias LocationClientFactory = (Activity?) -> Repository

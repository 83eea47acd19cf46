/*
 * Verdict NetworkAvailabilityManager keeps on whether its probe hosts are reachable.
 */
package kz.garroro.mobile.core.network

enum class NetworkAvailability {

    AVAILABLE,
    UNAVAILABLE
}

package api.endpoints

import api.config.EndpointList

/**
 * Hands out a unit's endpoint list (its services dictionary from the API configuration).
 */
interface EndpointListProvider {
    fun getEndpointList(): EndpointList
}

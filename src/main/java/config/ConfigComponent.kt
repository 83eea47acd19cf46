package config

import api.config.EndpointList

/**
 * The payments unit's endpoint source as the geo URL holders (app.geo SytaRelUrl, LorsaRiaUrl) read it from the
 * payments component: the endpoint list they look their service URL up in. endpoints.EndpointRegistry is one.
 */
interface ConfigComponent {
    fun getEndpoints(): EndpointList
}

package app.miniapp.domain

import api.config.EndpointList

/** Builds a mini app's endpoint list (short and full URLs) from its API config (app.miniapp.api.GroupsChatApiConfig, GroupsMessengerApiConfig). */
interface ApiConfigFactory : DomainEnvironment {
    fun createApiConfig(): EndpointList
}

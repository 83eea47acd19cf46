package app.module.env

import api.config.ApiConfProvider
import app.miniapp.domain.AppDomain
import app.url.UrlResolver
import environments.ChatWebSocketEnvironment

/**
 * The environment ModuleFactory builds for the domains that have no environment of their own
 * (the generic ordinals): the domain's URL resolver, the apiConf lookups of the provider it is
 * given, and the [domain] it was built for.
 */
class ModuleEnvironment(
    val urlProvider: UrlResolver,
    private val apiConfProvider: ApiConfProvider,
    val domain: AppDomain,
) : ApiConfProvider by apiConfProvider, ChatWebSocketEnvironment

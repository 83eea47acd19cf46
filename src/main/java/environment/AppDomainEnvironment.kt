package environment

import app.miniapp.domain.DomainEnvironment
import app.url.UrlResolver

/**
 * The environment of the AppDomain module (ModuleFactory builds it at AppDomain's ordinal 0 from
 * the module's URL resolver alone): the app's own main domain. Its readers open that url as a
 * deep link (the main page), resolve launch urls against it, take it as a service's base url, and
 * check whether a link stands on the app's domain (same scheme and host).
 */
class AppDomainEnvironment(val urlProvider: UrlResolver) : DomainEnvironment {

    /**
     * The app's main domain url: the AppDomain module's "Scheme" entry, the scheme and host that
     * every module's paths are joined to (as TransfersDsEnvironmentImpl falls back to it for its
     * base url). A module configuration without it throws ModuleFailure, as every resolver miss.
     */
    fun mainUrl(): String = urlProvider.getScheme()

    /** [mainUrl] under its R8 name, as the settings flow reads it for the sign-in page. */
    fun a(): String = mainUrl()

    /** [mainUrl] under the name the settings auth callback reads. */
    fun currentUrl(): String = mainUrl()

    /** [mainUrl] under the name the messenger's "back to main page" reads it by (urlSource.current()). */
    fun current(): String = mainUrl()
}

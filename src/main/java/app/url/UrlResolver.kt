package app.url

import app.miniapp.domain.AppDomain
import app.miniapp.domain.ModuleFailure
import util.Closeables
import java.net.MalformedURLException

/**
 * Resolves endpoint URLs from a key-to-value environment; every lookup miss throws ModuleFailure
 * tagged with this module name and the key.
 */
class UrlResolver(
    private val moduleName: String,
    private val serviceMap: Map<String, String>,
    private val getExternalEnvironment: (String) -> Map<String, String>
) {

    fun buildUrl(endPoint: String, environment: Map<String, String>): String {
        // Both "Scheme" and the endpoint key must be present; the scheme is checked first, so a
        // map missing both reports the endpoint key.
        val scheme = environment["Scheme"] ?: throw ModuleFailure(moduleName, endPoint)
        val path = environment[endPoint] ?: throw ModuleFailure(moduleName, endPoint)
        return try {
            Closeables.buildUrl(moduleName, endPoint, scheme, path)
        } catch (e: MalformedURLException) {
            // The failure carries scheme and path joined as-is, so the rejected text can be seen.
            throw ModuleFailure(moduleName, endPoint, scheme + path)
        }
    }
    fun resolve(key: String): String = buildUrl(key, serviceMap)
    fun resolveInModule(module: AppDomain, key: String): String {
        // Uses the environment returned for the other module's name, not serviceMap.
        val env = getExternalEnvironment.invoke(module.name)
        return buildUrl(key, env)
    }
    fun resolveModuleValue(module: AppDomain, key: String): String {
        val env = getExternalEnvironment.invoke(module.name)
        return env[key] ?: throw ModuleFailure(moduleName, key)
    }
    fun getScheme(): String = serviceMap["Scheme"] ?: throw ModuleFailure(moduleName, "Scheme")
    fun getServiceValue(key: String): String    = serviceMap[key] ?: throw ModuleFailure(moduleName, key)

    /** The path of [key] in this module's environment (an endpoint's url). */
    fun getPath(key: String): String = getServiceValue(key)

    /** The scheme joined with the path of [key] (an endpoint's absolute url). */
    fun getFullPath(key: String): String = resolve(key)

    /** [getScheme], the module's base url (scheme and host), under the name the services flow resolves launch links against. */
    fun baseUrl(): String = getScheme()
}

package api.config

import org.json.JSONObject

/**
 * Looks up a mini app's service configuration ("apiConf" of the mini app's settings) and parses
 * that object. The environments of the mini apps implement it by delegating to the provider Koin
 * holds (miniapp.config.MiniAppModuleResolver), so they can ask for their own service by name.
 */
interface ApiConfProvider {

    /** The service whose id is [module] in the apiConf of [miniAppName]; null when there is none. */
    fun getService(miniAppName: String, module: String): Service2?

    /** Parses an "apiConf" object: its headers and its services. */
    fun JSONObject.parseApiConf(): ApiConfData?

    // The same lookup under the other names its callers use.

    fun findModule(miniAppName: String, module: String): Service2? = getService(miniAppName, module)

    fun findMiniApp(miniAppName: String, module: String): Service2? = getService(miniAppName, module)

    fun createMiniApp(miniAppName: String, module: String): Service2? = getService(miniAppName, module)

    fun createModule(miniAppName: String, module: String): Service2? = getService(miniAppName, module)

    fun createService(miniAppName: String, module: String): Service2? = getService(miniAppName, module)

    fun getConfig(miniAppName: String, module: String): Service2? = getService(miniAppName, module)

    fun getModuleConfig(miniAppName: String, module: String): Service2? = getService(miniAppName, module)

    fun getApiConf(miniAppName: String, module: String): Service2? = getService(miniAppName, module)

    /** Under the name the Family Guard path loader (melrelio.MelreLioPathLoader) asks by. */
    fun getMiniAppUrlDictionary(miniAppName: String, module: String): Service2? = getService(miniAppName, module)

    fun getAppModule(miniAppName: String, module: String): Service2? = getService(miniAppName, module)

    fun getMiniAppModule(miniAppName: String, module: String): Service2? = getService(miniAppName, module)

    /** Under the name the set-pin-code flow asks by for its return link's base. */
    fun findEndpoint(miniAppName: String, module: String): Service2? = getService(miniAppName, module)

    fun apiEndpoint(miniAppName: String, module: String): Service2? = getService(miniAppName, module)

    fun miniAppConfig(miniAppName: String, module: String): Service2? = getService(miniAppName, module)

    fun resolveMiniApp(miniAppName: String, module: String): Service2? = getService(miniAppName, module)

    fun resolveService(miniAppName: String, module: String): Service2? = getService(miniAppName, module)

    fun moduleConfiguration(miniAppName: String, module: String): Service2? = getService(miniAppName, module)

    fun createMiniAppConfig(miniAppName: String, module: String): Service2? = getService(miniAppName, module)
}

/*
 * Resolves settings mini-app endpoint keys to paths and absolute URLs through a UrlResolver, and
 * forwards every ApiConfProvider member to the given apiConfProvider. buildItems builds the
 * mini-app named by MINI_APP_NAME in MODULE_NAME and hands getDefaultPath and
 * getDefaultAbsoluteUrl to toUrlDictionary, which yields the EndpointList. Both lookups share one
 * key table: the three pincode keys go to EntranceServices, the family guard key to
 * MelreLioServices, the photo upload key to ProfilePhotoServices, and any other key takes the
 * resolver's plain lookup.
 */
package app.settings2

import api.config.ApiConfProvider
import api.config.EndpointList
import app.miniapp.domain.AppDomain
import app.url.UrlResolver
import app.call.status.toUrlDictionary

class SettingsDsEnvironmentImpl(
    val urlProvider: UrlResolver,
    val apiConfProvider: ApiConfProvider,
) : ApiConfProvider by apiConfProvider,
    AppModule {
    fun buildItems(): EndpointList =
        createMiniApp(
            miniAppName = MINI_APP_NAME,
            module = MODULE_NAME,
        ).toUrlDictionary(
            ::getDefaultPath,
            ::getDefaultAbsoluteUrl,
        )

    /**
     * Path form: module keys go through resolveInModule, others through resolve; keep its key list
     * in step with getDefaultAbsoluteUrl's so a key maps to the same module in both.
     */
    fun getDefaultPath(url: String): String =
        when (url) {
            AUTH_PINCODE_SET_PATH,
            AUTH_PINCODE_DISABLE_PATH,
            PINCODE_SET_PATH,
            -> urlProvider.resolveInModule(
                AppDomain.EntranceServices,
                url,
            )

            FAMILY_GUARD_PATH -> urlProvider.resolveInModule(
                AppDomain.MelreLioServices,
                url,
            )

            PROFILE_PHOTO_UPDATE_PATH -> urlProvider.resolveInModule(
                AppDomain.ProfilePhotoServices,
                url,
            )

            else -> urlProvider.resolve(url)
        }

    /**
     * Absolute counterpart: module keys use resolveModuleValue, and any other key uses
     * getServiceValue.
     */
    fun getDefaultAbsoluteUrl(url: String): String =
        when (url) {
            AUTH_PINCODE_SET_PATH,
            AUTH_PINCODE_DISABLE_PATH,
            PINCODE_SET_PATH,
            -> urlProvider.resolveModuleValue(
                AppDomain.EntranceServices,
                url,
            )
            FAMILY_GUARD_PATH -> urlProvider.resolveModuleValue(
                AppDomain.MelreLioServices,
                url,
            )
            PROFILE_PHOTO_UPDATE_PATH -> urlProvider.resolveModuleValue(
                AppDomain.ProfilePhotoServices,
                url,
            )
            else -> urlProvider.getServiceValue(url)
        }

    /**
     * Value equality over both constructor properties, so two instances wrapping equal providers
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingsDsEnvironmentImpl) return false

        if (urlProvider != other.urlProvider) return false
        if (apiConfProvider != other.apiConfProvider) return false

        return true
    }

    /**
     * Combines both hashes with the usual 31 multiplier, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = urlProvider.hashCode()
        result = 31 * result + apiConfProvider.hashCode()
        return result
    }

    override fun toString(): String = "SettingsDsEnvironmentImpl(urlProvider=$urlProvider, apiConfProvider=$apiConfProvider)"

    /**
     * A key takes a module branch only when it equals one of these strings exactly; any other
     * string falls to the plain lookups.
     */
    companion object {
        private const val MINI_APP_NAME = "authMiniApp"
        private const val MODULE_NAME = "Entrance Services"
        private const val AUTH_PINCODE_SET_PATH = "Auth2.0 Pincode Set Path"
        private const val AUTH_PINCODE_DISABLE_PATH = "Auth2.0 Pincode Disable Path"
        private const val PINCODE_SET_PATH = "Pincode Set Path"
        private const val FAMILY_GUARD_PATH = "Family Guard Path"
        private const val PROFILE_PHOTO_UPDATE_PATH = "Profile Photo Upload Path"
    }
}

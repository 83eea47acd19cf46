package app.models.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How the transfers' server shows an account (the "viewType" of [AccountData]), by its serial name
 * ([value]): the three kinds that ProviderFactory's AccountViewTypeData serializer names.
 */
@Serializable
enum class AccountType(val value: String) {
    @SerialName("own-product") OWN_PRODUCT("own-product"),
    @SerialName("ext-garroro-gold") EXT_GARRORO_GOLD("ext-garroro-gold"),
    @SerialName("saved-ext-garroro-gold") SAVED_EXT_GARRORO_GOLD("saved-ext-garroro-gold"),
}

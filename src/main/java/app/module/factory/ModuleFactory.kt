/*
 * Builds the per-module environment object for a given AppDomain from a map of service settings
 * keyed by module key. createModule looks up the module's own settings and wraps them in a
 * UrlResolver, together with a lookup into every other module's settings. It then picks the
 * environment class by the enum's ordinal. A missing module key raises MissingVariable, a resolver
 * that fails to build raises InvalidConfiguration, and an ordinal with no branch gets an
 * EmptyEnvironment. The map passed in is held and exposed as is, so later changes to it are seen
 * by later calls.
 */
package app.module.factory

import app.chat6.ChatEnvironmentImpl
import app.chat6.ChatEnvironmentSwapped
import app.chat6.ChatMediaEnvironmentImpl
import app.config4.DelegatingApiConf
import app.config4.MessengerMiniAppProvider
import app.entrance.EntranceEnvironmentImpl
import app.entrance.EntranceProxyEnvironmentImpl
import app.facecheck.FaceCheckEnvironmentImpl
import app.miniapp.api.GroupsChatApiConfig
import app.miniapp.api.GroupsMessengerApiConfig
import app.miniapp.domain.AppDomain
import app.miniapp.domain.DomainEnvironment
import app.miniapp.domain.InvalidConfiguration
import app.miniapp.domain.MissingVariable
import app.navigation3.NavigationEnvironmentImpl
import app.push2.PushServiceProvider
import app.url.UrlResolver
import app.settings2.SettingsDsEnvironmentImpl
import app.personaldata.PersonalDataChangeEnvironmentImpl
import app.welvolin.WelvoLinEnvironmentImpl
import app.services3.ServicesEnvironmentImpl
import app.transfers.environment.TransfersEnvironmentImpl
import app.links.LinksEnvironmentImpl
import app.wallet.WalletEnvironmentImpl
import alipay.environment.AlipayEnvironmentImpl
import analytics8.AwsAnalyticsEnvironment
import miniapp.callservices.CallInitServiceProvider
import miniapp.callservices.UrlServiceProvider
import opay.environment.OPayEnvironmentImpl
import app.talrarel.PcmV2EnvironmentImpl
import pincode2.PincodeEnvironmentImpl
import qrpay.env.QrPayEnvironmentImpl
import region.environment.RegionEnvironmentImpl
import router.environment.AppRouterEnvironmentImpl
import search.env.SearchEnvironmentImpl
import sms.SmsProcessEnvironmentImpl as SmsProcessEnvironment
import privozo.PrivoZoEnvironmentImpl
import transfers.environment.TransfersDsEnvironmentImpl
import ers.environment.ErsEnvironmentImpl as ErsEnvironment
import userprofile.env.UserProfileEnvironmentImpl
import environment.AppDomainEnvironment
import app.module.env.ModuleEnvironment
import api.config.ApiConfProvider

/**
 * Keeps the caller's LinkedHashMap by reference, so the module keys iterate in insertion order and
 * every createModule call reads the map's current contents.
 */
class ModuleFactory(private val services: LinkedHashMap<String, Map<String, String>>) {

    /**
     * The per-module service maps by module key, under the name DispatchFunction kind 23 reads them
     * by: its lookup of one key is [createModule]'s (a missing key throws MissingVariable).
     */
    val variables: Map<String, Map<String, String>>
        get() = services

    /** [createModule] under the name the transfers' and QR scan's dependency initializers call it by. */
    fun create(moduleName: AppDomain, apiConfProvider: ApiConfProvider): DomainEnvironment =
        createModule(moduleName, apiConfProvider)

    /**
     * Resolves the module's settings, builds its resolver and returns the matching environment;
     * nothing is cached, so each call builds fresh objects.
     */
    fun createModule(moduleName: AppDomain, apiConfProvider: ApiConfProvider): DomainEnvironment {
        val key = moduleName.key
        // This local shadows the property: from here on, `services` means only this module's
        // settings.
        val services = services[key] ?: throw MissingVariable(key)
        val urlResolver = try {
            // `this.services` reaches the full map so the resolver can read other modules'
            // settings; an unknown key there yields an empty map instead of throwing.
            UrlResolver(key, services) { this.services[it] ?: emptyMap() }
        } catch (e: Exception) {
            // Any failure while building the resolver is rethrown as InvalidConfiguration carrying
            // the original message, or an empty string when there is none.
            throw InvalidConfiguration(e.message ?: "")
        }
        // The choice rests on the enum's declaration order, so inserting or reordering AppDomain
        // constants silently changes which class each module gets. Ordinals 3, 8, 23 to 29, 32,
        // 33, 40, 49, 50 and anything above 53 take the else branch.
        return when (moduleName.ordinal) {
            // Ordinal 0 receives only the resolver, without the ApiConfProvider.
            0 -> AppDomainEnvironment(urlResolver)
            // Ordinals 1, 2, 10 and 36 share ModuleEnvironment; each call passes moduleName, so
            // the shared class can still tell the four modules apart.
            1 -> ModuleEnvironment(urlResolver, apiConfProvider, moduleName)
            2 -> ModuleEnvironment(urlResolver, apiConfProvider, moduleName)
            4 -> FaceCheckEnvironmentImpl(urlResolver, apiConfProvider)
            5 -> EntranceEnvironmentImpl(urlResolver, apiConfProvider)
            6 -> EntranceProxyEnvironmentImpl(urlResolver, apiConfProvider)
            7 -> PushServiceProvider(urlResolver, apiConfProvider)
            9 -> SettingsDsEnvironmentImpl(urlResolver, apiConfProvider)
            10 -> ModuleEnvironment(urlResolver, apiConfProvider, moduleName)
            11 -> GroupsChatApiConfig(urlResolver, apiConfProvider)
            12 -> ChatEnvironmentImpl(urlResolver, apiConfProvider)
            13 -> ChatMediaEnvironmentImpl(urlResolver, apiConfProvider)
            14 -> MessengerMiniAppProvider(urlResolver, apiConfProvider)
            15 -> DelegatingApiConf(urlResolver, apiConfProvider)
            16 -> GroupsMessengerApiConfig(urlResolver, apiConfProvider)
            17 -> ChatEnvironmentSwapped(urlResolver, apiConfProvider)
            // Like ordinals 0 and 21, this environment is built from the resolver alone.
            18 -> PersonalDataChangeEnvironmentImpl(urlResolver)
            19 -> UrlServiceProvider(urlResolver, apiConfProvider)
            20 -> CallInitServiceProvider(urlResolver, apiConfProvider)
            21 -> WelvoLinEnvironmentImpl(urlResolver)
            22 -> ServicesEnvironmentImpl(urlResolver, apiConfProvider)
            30 -> TransfersEnvironmentImpl(urlResolver, apiConfProvider)
            31 -> AlipayEnvironmentImpl(urlResolver, apiConfProvider)
            34 -> AwsAnalyticsEnvironment(urlResolver, apiConfProvider)
            35 -> OPayEnvironmentImpl(urlResolver, apiConfProvider)
            36 -> ModuleEnvironment(urlResolver, apiConfProvider, moduleName)
            37 -> PcmV2EnvironmentImpl(urlResolver, apiConfProvider)
            38 -> PincodeEnvironmentImpl(urlResolver, apiConfProvider)
            39 -> QrPayEnvironmentImpl(urlResolver, apiConfProvider)
            41 -> RegionEnvironmentImpl(urlResolver, apiConfProvider)
            42 -> AppRouterEnvironmentImpl(urlResolver, apiConfProvider)
            43 -> SearchEnvironmentImpl(urlResolver, apiConfProvider)
            44 -> SmsProcessEnvironment(urlResolver, apiConfProvider)
            45 -> PrivoZoEnvironmentImpl(urlResolver, apiConfProvider)
            46 -> TransfersDsEnvironmentImpl(urlResolver, apiConfProvider)
            47 -> ErsEnvironment(urlResolver, apiConfProvider)
            48 -> UserProfileEnvironmentImpl(urlResolver, apiConfProvider)
            51 -> NavigationEnvironmentImpl(urlResolver, apiConfProvider)
            52 -> LinksEnvironmentImpl(urlResolver, apiConfProvider)
            53 -> WalletEnvironmentImpl(urlResolver, apiConfProvider)
            else -> EmptyEnvironment()
        }
    }
}

package app.miniapp.domain

/**
 * The app's service domains, one per module environment. ModuleFactory.createModule looks the
 * domain's service map up by [key] and then picks the environment it builds by the constant's
 * ordinal, so each constant stands at the ordinal whose environment its callers expect (for
 * example EntranceServices at 5, where the entrance environment is built).
 *
 * PcmV2Services stands at 37, where the PCM v2 environment is built (QrDeps' provider,
 * app.dispatch6.SwitchCallable kind 14, names it and casts the result to PcmV2Environment).
 *
 * TorneRixServices stands at 15 and ChatGuideServices at 17: their users hold the environments
 * built there (DelegatingApiConf, ChatEnvironmentSwapped) under those names.
 *
 * The constants named `UnnamedN` hold ordinals that no file of the tree names: ModuleFactory
 * builds an environment for some of them (4 face check, 7 push, 18-22, 31, 34, 36, 38, 41-43,
 * 47, 48, 51-53) and falls through to its empty environment for the others. They keep the named
 * constants at the ordinals ModuleFactory dispatches on.
 *
 * ChatWebSocket, MelreLioServices and ProfilePhotoServices are given three of the ordinals where
 * ModuleFactory builds the generic module environment (1, 2, 10, 36); which of them stands at
 * which of these ordinals is not given anywhere.
 */
enum class AppDomain {
    AppDomain,
    MelreLioServices,
    ProfilePhotoServices,
    Unnamed3,
    Unnamed4,
    EntranceServices,
    EntranceProxyServices,
    Unnamed7,
    Unnamed8,
    SettingsDs,
    ChatWebSocket,
    GroupsChatServices,
    ChatServices,
    ChatMediaServices,
    MessengerServices,
    TorneRixServices,
    GroupsMessengerServices,
    ChatGuideServices,
    Unnamed18,
    Unnamed19,
    Unnamed20,
    Unnamed21,
    Unnamed22,
    Unnamed23,
    Unnamed24,
    Unnamed25,
    Unnamed26,
    Unnamed27,
    Unnamed28,
    Unnamed29,
    TransferServices,
    Unnamed31,
    Unnamed32,
    Unnamed33,
    Unnamed34,
    OPayServices,
    Unnamed36,
    PcmV2Services,
    Unnamed38,
    QrPayServices,
    Unnamed40,
    Unnamed41,
    Unnamed42,
    Unnamed43,
    SmsServices,
    PrivoZoServices,
    TransferDsServices,
    Unnamed47,
    Unnamed48,
    Unnamed49,
    Unnamed50,
    Unnamed51,
    Unnamed52,
    Unnamed53;

    /**
     * The key of the domain's service map. It is the constant's name: UrlResolver reads the same
     * map (through ModuleFactory's lookup) by `module.name`.
     */
    val key: String
        get() = name

    /** The environments open `with(AppDomain) { ... }` blocks around their apiConf lookups. */
    companion object
}

/** Other names of [AppDomain] that the environments use. */
typealias DomainType = AppDomain

typealias ServiceDomain = AppDomain

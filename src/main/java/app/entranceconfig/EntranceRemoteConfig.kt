package app.entranceconfig

/**
 * The entrance's remote config (MiniAppAuthBinding, entrance constructor, stored in the
 * paymentsEnvironment slot). Nothing reads a member of it; it is only the slot's type.
 */
interface EntranceRemoteConfig

package permission.banner

/**
 * How often permission banners are shown; [key] is the `permissionBannersShowFrequency` value in the
 * `groupsMiniapp` remote config.
 */
enum class ShowFrequency(val key: String) {
    ONE_TIME("one_time"),
    RARE("rare"),
    ALWAYS("always"),
    NONE("none");
}

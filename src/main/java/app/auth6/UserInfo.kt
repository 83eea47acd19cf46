package app.auth6

/**
 * Only shortName, personName, userRoleType, ssoHash, orgId and profileId may be null; the rest are
 * always present.
 */
data class UserInfo(
    val login: String,
    val id: String,
    val shortName: String?,
    val personName: String?,
    val ssoTicket: String,
    val showHowTo: Boolean,
    val userIdHash: String,
    val authType: AuthType,
    val userRoleType: UserRoleType?,
    val userType: UserType,
    val ssoHash: String?,
    val orgId: String?,
    val profileId: String?
) {
    /** The user's phone, which is the [login] (the older payment controller fills USER_PHONE from the login). */
    val phone: String
        get() = login
}

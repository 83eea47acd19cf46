package app.auth6

/**
 * The role the server gives a signed-in user ("role" of the sign-in response, [UserInfo.userRoleType]).
 * Its callers only look a role up by [code] (AuthResolver's findByCode, AppBootstrap's roleOf over
 * entries); none names a role, so no constant is known yet and every lookup gives null (no role).
 */
enum class UserRoleType(val code: String) {
    ;

    companion object {
        /** The role whose code is [code]; null for null or no match. */
        @JvmStatic
        fun findByCode(code: String?): UserRoleType? = entries.firstOrNull { it.code == code }
    }
}

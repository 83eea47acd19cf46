package app.auth6

import kz.garroro.mobile.core.user.UserPreferences

/**
 * A user-type lookup picked by [id], run lazily by the DI actions. Id 6 reads the signed-in user's
 * type from the user preferences ("UserType"; PRIVILEGED_USER when none is stored).
 */
class UserTypeFunction(@JvmField val id: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (id) {
            6 -> {
                val stored = UserPreferences.getUserType()
                UserType.entries.first { it.code == stored.value }
            }
            else -> throw IllegalArgumentException("No user-type lookup for id $id")
        }
    }
}
